// Stands in for the Facebook SDK 3 (com.facebook.model.GraphObject): one JSON object of a Graph answer.
package com.facebook.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class GraphObject {

	final JSONObject json;

	public GraphObject(JSONObject json) {
		this.json = json;
	}

	public JSONObject getInnerJSONObject() {
		return json;
	}

	/** The named array, or null when the object has none. */
	public <T extends GraphObject> GraphObjectList<T> getPropertyAsList(String propertyName, Class<T> graphObjectClass) {
		JSONArray array = json.optJSONArray(propertyName);
		return array == null ? null : new GraphObjectList<T>(array);
	}
}
