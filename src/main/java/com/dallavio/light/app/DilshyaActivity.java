/*
 * Base class for the app's screens: it runs the injecting framework's creation step, then locks
 * the screen to portrait.
 */
package com.dallavio.light.app;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import roboguice.activity.GuiceActivity;

public class DilshyaActivity extends GuiceActivity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

}
