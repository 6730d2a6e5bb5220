// Stand-in for the Dropbox SDK's entry metadata (scrambled name com.dropbox.client2.e).
package com.dropbox.client2;

import java.util.List;

/**
 * One file or folder: d is set for folders, g is the path from the root ("/" itself, "/a/b.jpg"
 * below it), j the mime type of a file, l whether a thumbnail can be had, n the entries of a
 * listed folder.
 */
public class e {

	public boolean d;
	public String g;
	public String j;
	public boolean l;
	public List<e> n;
}
