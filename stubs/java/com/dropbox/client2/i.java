// Stand-in for the Dropbox SDK's thumbnail size (scrambled name com.dropbox.client2.i).
package com.dropbox.client2;

/** The box a thumbnail is scaled to fit in. */
public enum i {
	ICON_64x64(64);

	final int size;

	i(int size) {
		this.size = size;
	}
}
