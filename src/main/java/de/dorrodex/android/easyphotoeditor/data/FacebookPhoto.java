/*
 * Serializable holder for a photo's image URL, read from a JSON object's "source" field.
 */
package de.dorrodex.android.easyphotoeditor.data;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class FacebookPhoto implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String src;

	public static FacebookPhoto createFromJSON(JSONObject json) {
		FacebookPhoto photo = new FacebookPhoto();
		try {
			// optString with a null default leaves src null when "source" is absent.
			photo.src = json.optString("source", null);
		} catch(Exception e) {
			Log.e("FacebookPhoto", "Error creating", e);
		}
		return photo;
	}

}
