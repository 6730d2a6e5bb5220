/*
 * Downloads the promotion list for the running app on a new thread, parses the JSON array reply
 * into Promotion objects, sorts them and passes them to the listener. The query carries the app's
 * package name and the default locale's language code. Both listener callbacks run on that worker
 * thread, not the caller's, so any UI work must be posted back by the listener.
 */
package de.dorrodex.android.promo.async;

import android.content.Context;
import android.util.Log;

import de.dorrodex.android.promo.data.Promotion;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class PromotionsLoader {
	public interface PromotionsLoaderListener {
		void onPromotionsLoaded(List<Promotion> promotions);

		void onLoadFailed();
	}

	public static void loadPromotions(final Context context,
			final PromotionsLoaderListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream is = new URL(
							"https://promo.example/android/promo/promo.php?packagename="
									+ context.getPackageName() + "&locale="
									+ Locale.getDefault().getLanguage())
							.openStream();
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int len;
					try {
						while ((len = is.read(buffer)) != -1) {
							baos.write(buffer, 0, len);
						}
					} finally {
						is.close();
					}
					String s = baos.toString("UTF-8");
					Log.d(getClass().getSimpleName(), "Response: " + s);
					JSONArray arr = new JSONArray(s);
					List<Promotion> promotions = new ArrayList<Promotion>();
					for (int i = 0; i < arr.length(); i++) {
						promotions.add(Promotion.createFromJsonObject(
								arr.getJSONObject(i)));
					}
					// Higher priority first, ties ordered by title
					Collections.sort(promotions, new Comparator<Promotion>() {
						@Override
						public int compare(Promotion p1, Promotion p2) {
							if (p1.priority == p2.priority) {
								return p1.title.compareToIgnoreCase(p2.title);
							} else {
								// Negating Integer.compareTo, which yields -1, 0 or 1, reverses
								// the order without overflow: priorities 5 and 2 give -(1) = -1,
								// so 5 comes first. A promotion with no priority gets
								// Integer.MAX_VALUE and sorts ahead of all others.
								return -Integer.valueOf(p1.priority)
										.compareTo(p2.priority);
							}
						}
					});
					listener.onPromotionsLoaded(promotions);
				} catch (Exception e) {
					Log.e(getClass().getSimpleName(), "Error loading promotions", e);
					listener.onLoadFailed();
				}
			}
		}).start();
	}
}
