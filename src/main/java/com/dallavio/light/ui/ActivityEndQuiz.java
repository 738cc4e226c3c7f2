/*
 * Scores the finished quiz from the two answer-index arrays it receives, shows the percentage, and
 * saves one results row with the date, percentage and question count. Its buttons lead either to
 * the answer review, which gets the same arrays plus the percentage, or back to the dashboard.
 */
package com.dallavio.light.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.dallavio.light.R;
import com.dallavio.light.app.DilshyaActivity;
import com.dallavio.light.helpers.DataBaseHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

public class ActivityEndQuiz extends DilshyaActivity{
	
	@InjectView(R.id.activity_end_quiz_textview_results)
	TextView textViewResults;
	
	@InjectExtra("correctAnswers")
	int correctAnswers[];
	
	@InjectExtra("givenAnswers")
	int givenAnswers[];
	
	int marks = 0;
	int average = 0;
	Handler calculateMarksHandler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_end_quiz);
		
		int i=0;
		// Answers are compared position by position, so givenAnswers must be at least as long as
		// correctAnswers.
		for(int correctAnswer : correctAnswers){	
			if(correctAnswer==givenAnswers[i++])
				marks++;
		}
		
		int totalMarks = correctAnswers.length;
		// Integer division truncates the score: 7 of 9 gives 700/9 = 77. An empty array would
		// divide by zero.
		average = ((100*marks)/totalMarks);
		textViewResults.setText("Your Marks " + average + "%");
		DataBaseHelper dataBaseHelper = new DataBaseHelper(this);
        SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
        
        ContentValues cv = new ContentValues();
        
        // The date is stored as formatted text in the default locale, not as a sortable timestamp.
        SimpleDateFormat datetimeFormat = new SimpleDateFormat("d, MMM yyyy");
	    String todayDate = datetimeFormat.format(Calendar.getInstance().getTime());
        
		cv.put("created", todayDate);
		cv.put("marks", average);
		cv.put("questions",totalMarks);
		
		// The "created" column is only used by the insert if cv were empty. The database is closed
		// right after this single insert.
		db.insert("results", "created", cv);
		db.close();
	}
	
	public void onButtonViewClick(View v){
		Intent nextActivity = new Intent(this, ActivityViewAnswers.class);
		nextActivity.putExtra("givenAnswers", givenAnswers);
		nextActivity.putExtra("correctAnswers", correctAnswers);
		nextActivity.putExtra("average", average);
		startActivity(nextActivity);
	}
	
	public void onButtonEndClick(View v){
		startActivity(new Intent(this,ActivityDashboard.class));
		finish();
	}
	
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this,ActivityDashboard.class));
		finish();
	}
}
