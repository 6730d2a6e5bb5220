// Stands in for the Facebook SDK 3 (com.facebook.model.GraphObjectList): a JSON array of a Graph answer.
package com.facebook.model;

import org.json.JSONArray;

public class GraphObjectList<T extends GraphObject> {

	private final JSONArray array;

	GraphObjectList(JSONArray array) {
		this.array = array;
	}

	public int size() {
		return array.length();
	}

	public JSONArray getInnerJSONArray() {
		return array;
	}
}
