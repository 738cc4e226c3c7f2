/*
 * Holds the downloaded quiz questions for the whole process and also saves their JSON text to a
 * private preferences file. The setter writes both copies, and the getter can rebuild the array
 * from the saved text.
 */
package com.dallavio.light.app;

import org.json.JSONArray;
import org.json.JSONException;

import roboguice.application.GuiceApplication;

public class DilshyaApplication extends GuiceApplication{
	private JSONArray questionsJsonArray;

	public JSONArray getQuestionsJsonArray() {
		// When the process was killed in the background, a restored screen reads the questions saved at the last download
		if(questionsJsonArray == null){
			try {
				String savedQuestions = getSharedPreferences("questions", MODE_PRIVATE).getString("questions", null);
				if(savedQuestions != null)
					questionsJsonArray = new JSONArray(savedQuestions);
			} catch (JSONException e) {
				// If the saved text fails to parse, the field stays null and the getter returns
				// null.
				e.printStackTrace();
			}
		}
		return questionsJsonArray;
	}

	public void setQuestionsJsonArray(JSONArray questionsJsonArray) {
		this.questionsJsonArray = questionsJsonArray;
		// Calling toString on a null array throws, so only a real array may be passed. The field
		// is updated at once, while apply writes the preference in the background.
		getSharedPreferences("questions", MODE_PRIVATE).edit().putString("questions", questionsJsonArray.toString()).apply();
	}
	
	
}
