/*
 * Main menu screen. Its buttons open the question-length choice, open the saved results list or
 * show an about dialog, and its options menu's exit item closes it.
 */
package com.dallavio.light.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dallavio.light.R;
import com.dallavio.light.app.DilshyaActivity;
import com.dallavio.light.helpers.DialogHelper;

public class ActivityDashboard extends DilshyaActivity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dashboard);
	}
	
	/**
	 * Chooses by the clicked view's id, and a view with any other id does nothing.
	 */
	public void activityDashboardButtonClick(View v){
		if(v.getId()==R.id.activity_dashboard_start_quiz_button)
			startActivity(new Intent(this,ActivitySelectQuestion.class));
		else if(v.getId()==R.id.activity_dashboard_results_button)
			startActivity(new Intent(this,ActivityViewResults.class));
		else if(v.getId()==R.id.activity_dashboard_help_about_button)
			DialogHelper.showDialog(DialogHelper.createDialog(this, getResources().getString(R.string.activity_about_message), null, 0, true));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_dashboard, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_dashboard_exit:
			finish();
			break;
		}
		// Exit only finishes this screen. Every item, exit included, still goes on to the
		// superclass handler, whose result is returned.
		return super.onOptionsItemSelected(item);
	}
}
