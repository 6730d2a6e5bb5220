/*
 * Serializable pairing of a Facebook user's name and id. It is built either from a JSON object or
 * from the SDK's GraphUser. toString returns the name, so the object can be shown directly in
 * lists.
 */
package de.dorrodex.android.easyphotoeditor.data;

import android.util.Log;

import com.facebook.model.GraphUser;

import java.io.Serializable;

import org.json.JSONObject;

public class FacebookUser implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String name;
	public String uid;
	
	public static FacebookUser createFromJSON(JSONObject json) {
		FacebookUser facebookUser = new FacebookUser();
		try {
			facebookUser.name = json.getString("name");
			// The JSON form takes the id from "uid", not "id". If "name" is missing, both fields
			// stay null.
			facebookUser.uid = json.getString("uid");
		} catch(Exception e) {
			Log.e("FacebookUser", "Error creating", e);
		}
		
		return facebookUser;
	}

	public static FacebookUser createFromGraphUser(GraphUser fUser) {
		FacebookUser facebookUser = new FacebookUser();
		try {
			facebookUser.name = fUser.getName();
			facebookUser.uid = fUser.getId();
		} catch(Exception e) {
			Log.e("Easy Photo Editor", "Error creating Facebook user", e);
		}
		
		return facebookUser;
	}
	
	@Override
	public String toString() {
		// Returns null if the name was never read.
		return name;
	}
	
}
