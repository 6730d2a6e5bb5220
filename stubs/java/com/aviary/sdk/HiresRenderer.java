// Stand-in for the photo editor SDK's full-size renderer: keeps a record of the editor's sessions
// and renders a session onto the original image at full size into a JPEG file.
package com.aviary.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class HiresRenderer {

	private static final String SESSIONS = "com.aviary.sdk.sessions";

	/** Records a session for the image at input; returns its name. */
	static String startSession(Context context, Uri input) {
		String name = UUID.randomUUID().toString();
		sessions(context).edit().putString(name, input.toString()).commit();
		return name;
	}

	/**
	 * Renders the session's edits onto the original at full size and writes the result to out as
	 * JPEG; the session is used up. The stand-in editor makes no edits, so the image stays as it is.
	 */
	public static void render(Context context, String session, File original, File out) throws IOException {
		SharedPreferences sessions = sessions(context);
		if(session == null || !sessions.contains(session)) {
			throw new IllegalArgumentException("Unknown session "+session);
		}
		Bitmap bitmap = BitmapFactory.decodeFile(original.getAbsolutePath());
		if(bitmap == null) {
			throw new IOException("Cannot decode "+original);
		}
		FileOutputStream stream = new FileOutputStream(out);
		try {
			if(!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream)) {
				throw new IOException("Cannot write "+out);
			}
		} finally {
			stream.close();
			bitmap.recycle();
		}
		sessions.edit().remove(session).commit();
	}

	private static SharedPreferences sessions(Context context) {
		return context.getSharedPreferences(SESSIONS, Context.MODE_PRIVATE);
	}
}
