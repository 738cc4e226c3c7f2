/*
 * Opens the SQLite file results.db at schema version 1 and, on first creation, makes its single
 * results table.
 */
package com.dallavio.light.helpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper{
	public DataBaseHelper(Context context){
		super(context, "results.db", null, 1);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// One row per saved result, holding the date text, the question count and the marks.
		db.execSQL("CREATE TABLE results (_id INTEGER PRIMARY KEY AUTOINCREMENT, created TEXT, questions INTEGER, marks INTEGER)");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
