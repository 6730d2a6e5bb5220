/*
 * Serializable album record built from a JSON object's "id", "name" and "count" fields.
 */
package de.dorrodex.android.easyphotoeditor.data;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class FacebookAlbum implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String aid;
	public String name;
	public int size;
	
	public static FacebookAlbum createFromJSON(JSONObject json) {
		// If a key is missing, the error is logged and the album is still returned; fields not yet
		// read stay null or 0.
		FacebookAlbum album = new FacebookAlbum();
		try {
			album.aid = json.getString("id");
			album.name = json.getString("name");
			album.size = json.getInt("count");
		} catch(Exception e) {
			Log.e("FacebookAlbum", "Error creating", e);
		}
		return album;
	}
	
}
