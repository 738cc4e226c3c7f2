// Plain stand-in for AdMob's ad view (an ad service, not rebuilt): an empty view that shows no ad.
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View{
	public AdView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	/**
	 * Empty here, whereas AdMob's version requests a new ad.
	 */
	public void requestFreshAd(){
	}
}
