/*
 * Runs the quiz one question at a time from the array held by the application object. loadQuestion
 * fills up to five radio buttons and records the index of the correct answer. onButtonNextClick
 * stores the chosen index and moves on. After the last question, both index arrays go to the
 * results screen. The currentQuestion field is the cursor both methods share, so it must match the
 * id passed to loadQuestion.
 */
package com.dallavio.light.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.admob.android.ads.AdView;
import com.dallavio.light.R;
import com.dallavio.light.app.DilshyaActivity;
import com.dallavio.light.app.DilshyaApplication;
import com.dallavio.light.helpers.DialogHelper;
import com.google.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.InjectView;

public class ActivityDoQuiz extends DilshyaActivity{
	
	@InjectView(R.id.activity_do_quiz_textview_question)
	TextView textViewQuestion;
	
	@InjectView(R.id.activity_do_quiz_textview_questionNumber)
	TextView textViewQuestionNumber;
	
	@InjectView(R.id.activity_do_quiz_radio_group)
	RadioGroup radioAnswersGroup;
	
	@InjectView(R.id.activity_do_quiz_button_next)
	Button buttonNext;
	
	@Inject DilshyaApplication applicationContext;
	
	JSONArray questionsJSON;
	int questionCount = 0;
	int currentQuestion = 0;
	/**
	 * Both arrays are indexed by question position and hold answer indexes from 0 to 4, taken from
	 * radio button ids.
	 */
	int givenAnswers[];
	int correctAnswers[];
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_do_quiz);
		// Expects the start screen to have already stored the array; a null here would throw on
		// length.
		questionsJSON = applicationContext.getQuestionsJsonArray();
		questionCount = questionsJSON.length();
		givenAnswers = new int[questionCount];
        correctAnswers = new int[questionCount];
		
		loadQuestion(currentQuestion);
	}
	
	private void loadQuestion(int id){
		// Only the last position relabels the button; with 10 questions this happens when
		// currentQuestion is 9.
		if(currentQuestion == questionCount-1){
			buttonNext.setText("End Quiz");
		}
		
		int firstAnswer = R.id.activity_do_quiz_radio_answer1;
		RadioButton questionRadioButton;
		for(int i=0; i<5; i++){
			// Answer buttons are found by adding 0 to 4 to the first id, which relies on the five
			// ids being consecutive.
			questionRadioButton = (RadioButton)findViewById(firstAnswer+i);
			if(i==0){
				// Checking the first button clears the previous pick, so tapping Next without
				// choosing gives answer 0.
				questionRadioButton.setChecked(true);
			}
			if(questionRadioButton.getVisibility()==View.VISIBLE)
				questionRadioButton.setVisibility(View.GONE);
		}
		
		try {
			JSONObject question = questionsJSON.getJSONObject(id);
			JSONArray answersJSON = question.getJSONArray("answers");
			
			// At most five answers are shown because only five buttons exist; any extra answers
			// are ignored.
			int answerCount = Math.min(answersJSON.length(), 5);
			for(int i=0; i<answerCount; i++){
				questionRadioButton = (RadioButton)findViewById(firstAnswer+i);
				questionRadioButton.setText(answersJSON.getJSONObject(i).getString("name"));
				int isCorrect = answersJSON.getJSONObject(i).getInt("is_correct");
				// If several answers are marked 1, the last one wins. If none is, the entry keeps
				// its old value, which is 0 in a fresh array.
				if(isCorrect==1)
					correctAnswers[currentQuestion]=i;
				questionRadioButton.setVisibility(View.VISIBLE);
			}
			
			textViewQuestion.setText(question.getString("name"));
			textViewQuestionNumber.setText("Question " + (currentQuestion+1));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void onButtonNextClick(View v){		
		int firstAnswer = R.id.activity_do_quiz_radio_answer1;
		int selectedAnswer = radioAnswersGroup.getCheckedRadioButtonId();
		// This reverses the id arithmetic: the third button gives index 2.
		int givenAnswer = selectedAnswer-firstAnswer;
		givenAnswers[currentQuestion] = givenAnswer;
		
		currentQuestion++;
		// Once the cursor passes the last index, both arrays go to the results screen and this one
		// finishes.
		if(currentQuestion>=questionCount){
			Intent nextActivity = new Intent(this, ActivityEndQuiz.class);
			nextActivity.putExtra("givenAnswers", givenAnswers);
			nextActivity.putExtra("correctAnswers", correctAnswers);
			startActivity(nextActivity);
			finish();
		}
		else{
			loadQuestion(currentQuestion);
		}
		
		// The ad refresh runs on every click, including the one that ends the quiz.
		AdView adView = (AdView)findViewById(R.id.ad);
		adView.requestFreshAd();
	}
	
	@Override
	public void onBackPressed() {
		AlertDialog.Builder dialogBuilder = DialogHelper.createDialog(this, getResources().getString(R.string.activity_do_quiz_dialog_end), null, 0, false);
		// Yes abandons the quiz and returns to the dashboard; the null listener on No just closes
		// the dialog.
		dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_yes), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int id) {
				startActivity(new Intent(ActivityDoQuiz.this,ActivityDashboard.class));
				finish();
			}
		});
		
		dialogBuilder.setNegativeButton(getResources().getString(R.string.dialog_no), null);
		DialogHelper.showDialog(dialogBuilder);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_do_quiz, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
        // The abandon menu item reuses the same confirmation as the back button.
        case R.id.menu_dashboard_abandon:
            onBackPressed();
            break;
		}
		return super.onOptionsItemSelected(item);
	}
}
