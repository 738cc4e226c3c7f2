/*
 * Lists at most fifteen stored quiz results, highest _id first, as one line of text each, and
 * sends Back to the dashboard.
 */
package com.dallavio.light.ui;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dallavio.light.R;
import com.dallavio.light.app.DilshyaActivity;
import com.dallavio.light.helpers.DataBaseHelper;

import java.util.ArrayList;

import roboguice.inject.InjectView;

///////////////////////////////////////////////////
// ActivityViewResults
// Displays user's previous results
///////////////////////////////////////////////////

public class ActivityViewResults extends DilshyaActivity{

	@InjectView(R.id.activity_view_results_listview_results)
	ListView listViewResults;
	
	
	///////////////////////////////////////////////////
	// onCreate
	// Gets results data from database 
	///////////////////////////////////////////////////
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_results);

		DataBaseHelper dataBaseHelper = new DataBaseHelper(this);
		SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
		// Ordering by _id descending with a limit of 15 takes at most the fifteen highest-id rows.
		Cursor cursor = db.query("results", new String[] { "created", "questions", "marks" }, null, null, null, null, "_id desc", "15");

		ArrayList<String> results = new ArrayList<String>();
		
		// On an empty table moveToFirst is false, which leaves an empty list. A row with 10
		// questions and 80 marks reads "created | Questions: 10 | Marks: 80%".
		if (cursor.moveToFirst()) {
		    do {
		    	results.add(cursor.getString(0) + " | Questions: " + cursor.getString(1) + " | Marks: " + cursor.getString(2) + "%");
		    } while(cursor.moveToNext());
		}
		
		// The strings are already copied into the list, so the cursor and database can close
		// before the adapter is set.
		cursor.close();
		db.close();
		
		listViewResults.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, results));
	}
	
	
	///////////////////////////////////////////////////
	// On Back Pressed
	///////////////////////////////////////////////////
	@Override
	public void onBackPressed() {
		// Instead of the default back step, the dashboard is started and this screen finished, so
		// it leaves the back stack.
		startActivity(new Intent(this, ActivityDashboard.class));
		finish();
	}
	
}
