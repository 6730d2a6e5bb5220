/*
 * Data holder for one promotion parsed from the server's JSON, with public fields and
 * Serializable.
 */
package de.dorrodex.android.promo.data;

import java.io.Serializable;

import org.json.JSONObject;

public class Promotion implements Serializable {
	public String title;
	public String description;
	public String icon;
	public String packageName;
	public String feature;
	public int priority;
	
	public float rating;
	public int ratingCount;
	public int downloads;
	
	public String localizedTitle;
	public String localizedDescription;
	
	public static Promotion createFromJsonObject(JSONObject obj) {
		Promotion p = new Promotion();
		p.title = obj.optString("title");
		p.packageName = obj.optString("packagename");
		p.description = obj.optString("description");
		p.icon = obj.optString("icon");
		p.feature = obj.optString("feature");
		// A missing priority becomes Integer.MAX_VALUE, which the loader's descending sort puts
		// first. Missing strings become empty, missing ints 0 and a missing rating NaN.
		p.priority = obj.optInt("priority", Integer.MAX_VALUE);
		p.rating = (float) obj.optDouble("rating");
		p.ratingCount = obj.optInt("ratingcount");
		p.downloads = obj.optInt("downloads");
		// A null default, unlike the empty strings above, lets callers tell an absent translation
		// from an empty one.
		p.localizedTitle = obj.optString("localized_title", null);
		p.localizedDescription = obj.optString("localized_description", null);
		return p;
	}
}
