/*
 * Static helpers for the app's dialogs. One returns a spinner progress dialog that is already
 * shown. The other returns an alert builder with a default title and icon and an optional OK
 * button, which callers can extend before passing it to showDialog.
 */
package com.dallavio.light.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.dallavio.light.R;

public class DialogHelper {
	public static ProgressDialog getProgressDialog(Context mContext, String message){
		ProgressDialog progressDialog = new ProgressDialog(mContext);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(message);
		// The dialog is shown before it is returned, so callers only need to dismiss it.
		progressDialog.show();
		return progressDialog;
	}
	
	public static AlertDialog.Builder createDialog(Activity mContext, String message, String title, int icon, boolean positiveButton){
		// Passing null for the title gives the app name, and passing 0 for the icon gives the app
		// icon.
		if(title==null)
			title = mContext.getResources().getString(R.string.app_name);
		if(icon==0){
			icon=R.drawable.icon;
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(title);
		builder.setIcon(icon);
		builder.setMessage(message);
		if(positiveButton)
			builder.setPositiveButton(mContext.getResources().getString(R.string.dialog_ok), null);
		return builder;
	}
	
	public static void showDialog(AlertDialog.Builder builder){
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
