// Stand-in for the Dropbox SDK's API, working on the folder stubs/data/dropbox.
package com.dropbox.client2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * The Dropbox calls over a signed-in session. The account's files are the folder "dropbox" in the
 * stand-in data (system property stubs.data, else stubs/data).
 */
public class DropboxAPI<S extends AndroidAuthSession> {

	private final S mSession;
	private final File mRoot;

	public DropboxAPI(S session) {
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
	public S getSession() {
		return mSession;
	}

	/** The metadata of path; with list set, a folder's entries are in contents. */
	public Entry metadata(String path, int fileLimit, String hash, boolean list, String rev) throws DropboxException {
		File file = file(path);
		Entry entry = entry(file);
		if (list && entry.isDir) {
			entry.contents = new ArrayList<Entry>();
			for (File child : file.listFiles()) {
				entry.contents.add(entry(child));
			}
		}
		return entry;
	}

	/** Copies the file at path into out, telling listener the progress; returns its metadata. */
	public Entry getFile(String path, String rev, OutputStream out, ProgressListener listener) throws DropboxException {
		File file = file(path);
		if (file.isDirectory()) throw new DropboxException("Not a file: " + path);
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
			throw new DropboxException(ex);
		}
		return entry(file);
	}

	/** A thumbnail of the image at path, scaled to fit in size, in format. */
	public InputStream getThumbnailStream(String path, ThumbSize size, ThumbFormat format) throws DropboxException {
		File file = file(path);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		if (file.isDirectory() || options.outWidth <= 0 || options.outHeight <= 0) {
			throw new DropboxException("No thumbnail for " + path);
		}
		int longest = Math.max(options.outWidth, options.outHeight);
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		while (longest / (options.inSampleSize * 2) >= size.size) options.inSampleSize *= 2;
		Bitmap image = BitmapFactory.decodeFile(file.getPath(), options);
		if (image == null) throw new DropboxException("No thumbnail for " + path);
		float scale = Math.min(1f, (float) size.size / Math.max(image.getWidth(), image.getHeight()));
		Bitmap thumb = Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * scale)),
				Math.max(1, Math.round(image.getHeight() * scale)), true);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		thumb.compress(Bitmap.CompressFormat.valueOf(format.name()), 90, bytes);
		return new ByteArrayInputStream(bytes.toByteArray());
	}

	private File file(String path) throws DropboxException {
		if (!mSession.isLinked()) throw new DropboxException("Not signed in");
		try {
			File file = new File(mRoot, path == null ? "" : path).getCanonicalFile();
			if (!file.toPath().startsWith(mRoot.toPath()) || !file.exists()) {
				throw new DropboxException("Not found: " + path);
			}
			return file;
		} catch (IOException ex) {
			throw new DropboxException(ex);
		}
	}

	private Entry entry(File file) {
		Entry entry = new Entry();
		String path = file.getPath().substring(mRoot.getPath().length()).replace(File.separatorChar, '/');
		entry.path = path.length() == 0 ? "/" : path;
		entry.isDir = file.isDirectory();
		if (!entry.isDir) {
			String type = URLConnection.guessContentTypeFromName(file.getName().toLowerCase());
			entry.mimeType = type == null ? "application/octet-stream" : type;
			entry.thumbExists = entry.mimeType.startsWith("image/");
		}
		return entry;
	}

	/**
	 * One file or folder: isDir is set for folders, path is the path from the root ("/" itself,
	 * "/a/b.jpg" below it), mimeType the mime type of a file, thumbExists whether a thumbnail can
	 * be had, contents the entries of a listed folder.
	 */
	public static class Entry {

		public boolean isDir;
		public String path;
		public String mimeType;
		public boolean thumbExists;
		public List<Entry> contents;
	}

	/** The box a thumbnail is scaled to fit in. */
	public enum ThumbSize {
		ICON_64x64(64);

		final int size;

		ThumbSize(int size) {
			this.size = size;
		}
	}

	/** The image format a thumbnail is sent in. */
	public enum ThumbFormat {
		JPEG
	}
}
