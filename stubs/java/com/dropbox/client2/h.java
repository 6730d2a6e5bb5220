// Stand-in for the Dropbox SDK's thumbnail format (scrambled name com.dropbox.client2.h).
package com.dropbox.client2;

/** The image format a thumbnail is sent in. */
public enum h {
	JPEG
}
