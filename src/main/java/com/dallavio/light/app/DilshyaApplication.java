package com.dallavio.light.app;

import org.json.JSONArray;

import roboguice.application.GuiceApplication;

public class DilshyaApplication extends GuiceApplication{
	private JSONArray questionsJsonArray;

	public JSONArray getQuestionsJsonArray() {
		return questionsJsonArray;
	}

	public void setQuestionsJsonArray(JSONArray questionsJsonArray) {
		this.questionsJsonArray = questionsJsonArray;
	}
	
	
}
