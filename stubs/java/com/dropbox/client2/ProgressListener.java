// Stand-in for the Dropbox SDK's download progress listener.
package com.dropbox.client2;

/** Told the bytes copied so far and the total while a file downloads. */
public abstract class ProgressListener {

	public abstract void onProgress(long bytes, long total);
}
