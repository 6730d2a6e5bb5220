// Stand-in for the Dropbox SDK's download progress listener (scrambled name com.dropbox.client2.j).
package com.dropbox.client2;

/** Told the bytes copied so far and the total while a file downloads. */
public abstract class j {

	public abstract void onProgress(long bytes, long total);
}
