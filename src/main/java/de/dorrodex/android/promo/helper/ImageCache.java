/*
 * Loads bitmaps by URL and keeps them in a process-wide map of soft references, so the system may
 * reclaim them under memory pressure and they are fetched again later. A hit calls the listener
 * synchronously on the caller's thread; a miss downloads on a new thread and calls back there.
 */
package de.dorrodex.android.promo.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageCache {
	public interface ImageCacheListener {
		void onBitmapLoaded(Bitmap b);

		void onLoadFailed();
	}

	static Map<String, SoftReference<Bitmap>> cache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

	public static void getBitmap(Context context, final String url,
			final ImageCacheListener listener) {
		if (cache.containsKey(url) && cache.get(url).get() != null) {
			listener.onBitmapLoaded(cache.get(url).get());
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						InputStream in = new URL(url).openStream();
						// decodeStream returns null for undecodable data; that null is cached and
						// passed on, and a later call refetches because the reference holds
						// nothing.
						Bitmap b = BitmapFactory.decodeStream(in);
						in.close();
						cache.put(url, new SoftReference<Bitmap>(b));
						listener.onBitmapLoaded(b);
					} catch (Exception e) {
						Log.e(ImageCache.class.getSimpleName(), "Error loading image", e);
						listener.onLoadFailed();
					}
				}
			}).start();
		}
	}
}
