/*
 * Reads the array under key from a JSON object text, giving an empty array when parsing or lookup
 * fails.
 */
package com.dallavio.light.helpers;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONHandler {
	public static JSONArray loadFromJSON(String response, String key){
		try {
			return new JSONObject(response).getJSONArray(key);
		} catch (Exception e) {
			e.printStackTrace();
			return new JSONArray();
		}
	}
}
