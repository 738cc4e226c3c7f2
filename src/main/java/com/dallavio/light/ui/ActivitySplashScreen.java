/*
 * Shows the splash layout, waits on a background thread, then opens the dashboard and finishes
 * itself.
 */
package com.dallavio.light.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.dallavio.light.R;

public class ActivitySplashScreen extends Activity{
	
	/**
	 * Delay in milliseconds passed to Thread.sleep.
	 */
	private static final int SPLASH_TIME = 2000;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splashscreen);
		new AsyncTaskSplashScreen().execute(null,null,null);
	}
	
	class AsyncTaskSplashScreen extends AsyncTask<Object, Object, Object>{
		@Override
		protected Object doInBackground(Object... params) {
			try {
				Thread.sleep(SPLASH_TIME);
				// These calls run on the background thread after the sleep; if the sleep is
				// interrupted, both are skipped and the splash stays open.
				startActivity(new Intent(ActivitySplashScreen.this,ActivityDashboard.class));
				ActivitySplashScreen.this.finish();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}
	}
}
