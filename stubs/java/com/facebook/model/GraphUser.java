// Stands in for the Facebook SDK 3 (com.facebook.model.GraphUser): the user object that Graph "me" answers.
package com.facebook.model;

import org.json.JSONObject;

public class GraphUser extends GraphObject {

	public GraphUser(JSONObject json) {
		super(json);
	}

	public String getId() {
		return json.optString("id", null);
	}

	public String getName() {
		return json.optString("name", null);
	}
}
