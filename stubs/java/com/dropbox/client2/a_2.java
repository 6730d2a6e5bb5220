// Stand-in for the Dropbox SDK's API (scrambled name com.dropbox.client2.a_2), working on the folder stubs/data/dropbox.
package com.dropbox.client2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * The Dropbox calls over a signed-in session. The account's files are the folder "dropbox" in the
 * stand-in data (system property stubs.data, else stubs/data).
 */
public class a_2<S extends com.dropbox.client2.android.a_2> {

	private final S mSession;
	private final File mRoot;

	public a_2(S session) {
		mSession = session;
		File root = new File(System.getProperty("stubs.data", "stubs/data"), "dropbox");
		try {
			root = root.getCanonicalFile();
		} catch (IOException ex) {
			root = root.getAbsoluteFile();
		}
		mRoot = root;
	}

	/** The session. */
	public S a() {
		return mSession;
	}

	/** The metadata of path; with list set, a folder's entries are in n. */
	public e a(String path, int fileLimit, String hash, boolean list, String rev) throws com.dropbox.client2.a.a_2 {
		File file = file(path);
		e entry = entry(file);
		if (list && entry.d) {
			entry.n = new ArrayList<e>();
			for (File child : file.listFiles()) {
				entry.n.add(entry(child));
			}
		}
		return entry;
	}

	/** Copies the file at path into out, telling listener the progress; returns its metadata. */
	public e a(String path, String rev, OutputStream out, j listener) throws com.dropbox.client2.a.a_2 {
		File file = file(path);
		if (file.isDirectory()) throw new com.dropbox.client2.a.a_2("Not a file: " + path);
		try {
			InputStream in = new FileInputStream(file);
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				for (int read; (read = in.read(buffer)) != -1; ) {
					out.write(buffer, 0, read);
					done += read;
					if (listener != null) listener.onProgress(done, file.length());
				}
			} finally {
				in.close();
			}
		} catch (IOException ex) {
			throw new com.dropbox.client2.a.a_2(ex);
		}
		return entry(file);
	}

	/** A thumbnail of the image at path, scaled to fit in size, in format. */
	public InputStream a(String path, i size, h format) throws com.dropbox.client2.a.a_2 {
		File file = file(path);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		if (file.isDirectory() || options.outWidth <= 0 || options.outHeight <= 0) {
			throw new com.dropbox.client2.a.a_2("No thumbnail for " + path);
		}
		int longest = Math.max(options.outWidth, options.outHeight);
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		while (longest / (options.inSampleSize * 2) >= size.size) options.inSampleSize *= 2;
		Bitmap image = BitmapFactory.decodeFile(file.getPath(), options);
		if (image == null) throw new com.dropbox.client2.a.a_2("No thumbnail for " + path);
		float scale = Math.min(1f, (float) size.size / Math.max(image.getWidth(), image.getHeight()));
		Bitmap thumb = Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * scale)),
				Math.max(1, Math.round(image.getHeight() * scale)), true);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		thumb.compress(Bitmap.CompressFormat.valueOf(format.name()), 90, bytes);
		return new ByteArrayInputStream(bytes.toByteArray());
	}

	private File file(String path) throws com.dropbox.client2.a.a_2 {
		if (!mSession.b()) throw new com.dropbox.client2.a.a_2("Not signed in");
		try {
			File file = new File(mRoot, path == null ? "" : path).getCanonicalFile();
			if (!file.toPath().startsWith(mRoot.toPath()) || !file.exists()) {
				throw new com.dropbox.client2.a.a_2("Not found: " + path);
			}
			return file;
		} catch (IOException ex) {
			throw new com.dropbox.client2.a.a_2(ex);
		}
	}

	private e entry(File file) {
		e entry = new e();
		String path = file.getPath().substring(mRoot.getPath().length()).replace(File.separatorChar, '/');
		entry.g = path.length() == 0 ? "/" : path;
		entry.d = file.isDirectory();
		if (!entry.d) {
			String type = URLConnection.guessContentTypeFromName(file.getName().toLowerCase());
			entry.j = type == null ? "application/octet-stream" : type;
			entry.l = entry.j.startsWith("image/");
		}
		return entry;
	}
}
