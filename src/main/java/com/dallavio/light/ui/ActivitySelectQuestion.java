/*
 * Turns the tapped size button into a question count and opens the start screen with it as the
 * noOfQuestions extra. The back button returns to the dashboard.
 */
package com.dallavio.light.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dallavio.light.R;
import com.dallavio.light.app.DilshyaActivity;

public class ActivitySelectQuestion extends DilshyaActivity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectquestion);
	}
	
	public void activitySelectQuestionButtonClick(View v){
		Button button = (Button)v;
		// A button matching none of the six ids sends 0, which becomes the request limit.
		int noOfQuestions = 0;
		
		if(button.getId()==R.id.activity_selectquestion_button_10)
			noOfQuestions = 10;
		else if(button.getId()==R.id.activity_selectquestion_button_15)
			noOfQuestions = 15;
		else if(button.getId()==R.id.activity_selectquestion_button_20)
			noOfQuestions = 20;
		else if(button.getId()==R.id.activity_selectquestion_button_25)
			noOfQuestions = 25;
		else if(button.getId()==R.id.activity_selectquestion_button_30)
			noOfQuestions = 30;
		else if(button.getId()==R.id.activity_selectquestion_button_50)
			noOfQuestions = 50;
		
		// This screen stays on the back stack, unlike the back handler, which finishes it.
		Intent nextActivity = new Intent(this,ActivityStartQuiz.class);
		nextActivity.putExtra("noOfQuestions", noOfQuestions);
		startActivity(nextActivity);
	}
	
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this,ActivityDashboard.class));
		finish();
	}
}
