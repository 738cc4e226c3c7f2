/*
 * Shows a finished quiz one question at a time, with the question text, the correct answer, the
 * chosen answer, an optional explanation and a tick or cross image. The question list comes from
 * the application object. The injected extras carry the overall percentage and, for each question,
 * the index of the correct answer and of the given answer inside that question's answers array.
 * The field currentQuestion holds the position on screen: Next and Previous move it by one and
 * redraw through loadQuestion, which also hides whichever button would step past either end. A
 * new-quiz button asks for confirmation before going back to the dashboard.
 */
package com.dallavio.light.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

///////////////////////////////////////////////////
// ActivityViewAnswers
// Creates Answer View
///////////////////////////////////////////////////

public class ActivityViewAnswers extends DilshyaActivity{
	
	@Inject
	DilshyaApplication applicationContext;
	
	/**
	 * Indexed by question position, and each value is an index into that question's answers array,
	 * so it needs an entry for every question that is shown.
	 */
	@InjectExtra("correctAnswers")
	int[] correctAnswers;
	
	@InjectExtra("givenAnswers")
	int[] givenAnswers;
	
	/**
	 * Overall score as a whole percentage, written once in onCreate.
	 */
	@InjectExtra("average")
	int average;
	
	@InjectView(R.id.activity_view_answers_textview_questionNumber)
	TextView textViewQuestionNumber;
	
	@InjectView(R.id.activity_view_answers_textview_question)
	TextView textViewQuestion;
	
	@InjectView(R.id.activity_view_answers_textview_score)
	TextView textViewQuestionScore;
	
	@InjectView(R.id.activity_view_answers_textview_correct_answer)
	TextView textViewCorrectAnswer;
	
	@InjectView(R.id.activity_view_answers_textview_explenation)
	TextView textViewExplanation;
	
	@InjectView(R.id.activity_view_answers_textview_your_answer)
	TextView textViewYourAnswer;
	
	@InjectView(R.id.activity_view_image_view_right_wrong)
	ImageView imageViewRightWrong;
	
	@InjectView(R.id.activity_view_answers_button_next)
	Button buttonNext;
	
	@InjectView(R.id.activity_view_answers_button_previous)
	Button buttonPrevious;
	
	JSONArray questionsJSON;
	
	/**
	 * Set from the question list length in onCreate, while currentQuestion is the zero-based
	 * position on screen.
	 */
	int questionCount = 0;
	int currentQuestion = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_answers);
		
		questionsJSON = applicationContext.getQuestionsJsonArray();
		questionCount = questionsJSON.length();
		textViewQuestionScore.setText("Your Marks: " + average + "%");
		loadQuestion(currentQuestion);
	}

	/**
	 * Fills every answer view for question id. Callers pass currentQuestion, because the button
	 * checks and the heading read that field rather than id.
	 */
	private void loadQuestion(int id) {
		buttonNext.setVisibility(View.VISIBLE);
		buttonPrevious.setVisibility(View.VISIBLE);
		
		// With 10 questions, position 9 hides Next and position 0 hides Previous, and a single
		// question hides both.
		if (currentQuestion >= questionCount - 1) {
			buttonNext.setVisibility(View.GONE);
		}
		if (currentQuestion <= 0) {
			buttonPrevious.setVisibility(View.GONE);
		}
		
		try {
			JSONObject question = questionsJSON.getJSONObject(id);
			JSONArray answersJSON = question.getJSONArray("answers");
			textViewQuestionNumber.setText("Question " + (currentQuestion + 1));
			textViewQuestion.setText(question.getString("name"));
			// The stored index picks an answer object whose name is shown, and an index past the
			// array makes getJSONObject throw.
			textViewCorrectAnswer.setText("Correct Answer: " + answersJSON.getJSONObject(correctAnswers[id]).getString("name"));
			// An empty reason hides the explanation view so no blank row is left.
			if(question.getString("answer_reason").equals("")){
				textViewExplanation.setVisibility(View.GONE);
			}else{
				textViewExplanation.setVisibility(View.VISIBLE);
				textViewExplanation.setText(question.getString("answer_reason"));
			}
			textViewYourAnswer.setText("Your Answer: "  + answersJSON.getJSONObject(givenAnswers[id]).getString("name"));
			
			// Matching indices mean the chosen answer was the correct one.
			if(correctAnswers[id] == givenAnswers[id]){
				imageViewRightWrong.setImageResource(R.drawable.tick);
			}else{
				imageViewRightWrong.setImageResource(R.drawable.wrong);
			}

		} catch (JSONException e) {
			// A bad or missing key only logs the trace, so views set before the failure show the
			// new question while later ones keep the previous one.
			e.printStackTrace();
		}
	}
	
	///////////////////////////////////////////////////
	// On Next Button Click
	///////////////////////////////////////////////////
	public void onButtonNextClick(View v) {
		// The position moves first and is reloaded only while it is in range, and the ad is
		// refreshed on every click either way.
		currentQuestion++;
		if(currentQuestion < questionCount){
			loadQuestion(currentQuestion);
		}
		final AdView adView = (AdView) findViewById(R.id.ad);
		adView.requestFreshAd();
	}
	
	///////////////////////////////////////////////////
	// On Previous Button Click
	///////////////////////////////////////////////////
	public void onButtonPreviousClick(View v) {
		currentQuestion--;
		if(currentQuestion >= 0){
			loadQuestion(currentQuestion);
		}
		final AdView adView = (AdView) findViewById(R.id.ad);
		adView.requestFreshAd();
	}
	
	///////////////////////////////////////////////////
	// On New Button Click
	///////////////////////////////////////////////////
	public void onButtonNewClick(View v) {
		// Yes opens the dashboard and finishes this screen so Back does not return to it, while No
		// only closes the dialog.
		AlertDialog.Builder dialogBuilder = DialogHelper.createDialog(this, this.getResources().getString(R.string.activity_view_answer_new_quiz), null, 0, false);
		dialogBuilder.setPositiveButton(this.getResources().getString(R.string.dialog_yes), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				startActivity(new Intent(ActivityViewAnswers.this, ActivityDashboard.class));
				finish();
			}
		});
		dialogBuilder.setNegativeButton(this.getResources().getString(R.string.dialog_no), null);
		DialogHelper.showDialog(dialogBuilder);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_view_answers, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The back item acts like the Back key, and the call still falls through to the
		// superclass.
		switch (item.getItemId()) {
		case R.id.menu_view_answers_back:
			onBackPressed();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
