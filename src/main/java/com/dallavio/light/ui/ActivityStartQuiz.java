/*
 * Downloads the chosen number of questions before the quiz starts. onCreate shows a progress
 * dialog, creates a handler on the main thread and starts a background task. That task requests
 * the questions, parses the questions array into a shared field and posts an empty message. The
 * handler then updates the label, passes the array to the application object, which also saves it,
 * and dismisses the dialog.
 */
package com.dallavio.light.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.dallavio.light.R;
import com.dallavio.light.app.DilshyaActivity;
import com.dallavio.light.app.DilshyaApplication;
import com.dallavio.light.helpers.DialogHelper;
import com.dallavio.light.helpers.HTTPHandler;
import com.dallavio.light.helpers.JSONHandler;
import com.google.inject.Inject;

import java.util.HashMap;

import org.json.JSONArray;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

public class ActivityStartQuiz extends DilshyaActivity{
	
	@Inject DilshyaApplication applicationContext;
	JSONArray questionsJSON;
	@InjectExtra("noOfQuestions")
	int noOfQuestions;
	
	@InjectView(R.id.activity_start_quiz_textview_numberOfQuestions)
	TextView textViewNoOfQuestions;
	
	ProgressDialog progressDialog;
	Handler webServiceHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_quiz);
		
		progressDialog = DialogHelper.getProgressDialog(this, "Downloading Questions...");
		progressDialog.show();
		
		// The handler must exist before the background task can post to it
		webServiceHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				textViewNoOfQuestions.setText("You have selected " + noOfQuestions + " questions quiz. Press continue..");
				applicationContext.setQuestionsJsonArray(questionsJSON);
				progressDialog.dismiss();
			}
		};
		
		new AsyncTaskWebService().execute(null,null,null);
	}
	
	public void onButtonContinueClick(View v){
		// ActivityDoQuiz reads the array the handler stored, so the quiz depends on the handler
		// having run first.
		startActivity(new Intent(ActivityStartQuiz.this,ActivityDoQuiz.class));
		finish();
	}
	
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this,ActivitySelectQuestion.class));
		finish();
	}
	
	class AsyncTaskWebService extends AsyncTask<Object, Object, Object>{
		@Override
		protected Object doInBackground(Object... params) {
			HashMap<String, String> requestParams = new HashMap<String, String>();
			requestParams.put("task", "getQuestions");
			// The limit is the count chosen on the selection screen; 15 becomes limit=15 in the
			// query.
			requestParams.put("limit", String.valueOf(noOfQuestions));
			requestParams.put("secret", "YOUR_SERVICE_SECRET");
			
			
			StringBuffer url = new StringBuffer("http://service.example/services/android");
			String response = HTTPHandler.sendReqAndGetRes(url, requestParams);
			// The response text and the name of the array key go to JSONHandler; a failed request
			// gives a null response.
			questionsJSON = JSONHandler.loadFromJSON(response, "questions");
			// The message carries no data and only signals completion. It is sent whether or not
			// an array was produced.
			webServiceHandler.sendMessage(webServiceHandler.obtainMessage());
			
			return null;
		}
	}
}
