/*
 * Wraps Flurry analytics calls so that each call runs on a new thread and never blocks the caller.
 */
package de.dorrodex.android.easyphotoeditor.helper;

import android.content.Context;

import com.flurry.android.FlurryAgent;

import de.dorrodex.android.easyphotoeditor.R;

import java.util.HashMap;
import java.util.Map;

public class FlurryHelper {

	public static void event(Context context, final String name,
			final String... options) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// options is null only when a caller passes null explicitly, while no options
				// gives an empty array and an empty map.
				if (options == null) {
					FlurryAgent.logEvent(name);
				} else {
					Map<String, String> paramMap = new HashMap<String, String>();
					// Arguments pair up as key and value, and an unpaired last key is dropped,
					// e.g. ("screen", "main", "x") gives {screen=main}.
					for (int i = 0; i + 1 < options.length; i += 2) {
						paramMap.put(options[i], options[i + 1]);
					}
					FlurryAgent.logEvent(name, paramMap);
				}
			}
		}).start();
	}

	public static void start(final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The app key comes from a string resource.
				FlurryAgent.onStartSession(context,
						context.getString(R.string.flurry_app_key));
			}
		}).start();
	}

	public static void stop(final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				FlurryAgent.onEndSession(context);
			}
		}).start();
	}
}
