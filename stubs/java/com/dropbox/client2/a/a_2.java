// Stand-in for the Dropbox SDK's exception (scrambled name com.dropbox.client2.a.a_2), thrown by the API stand-in.
package com.dropbox.client2.a;

/**
 * An error of a Dropbox call: a missing path, a file that has no thumbnail, a failed copy or a
 * session that has not signed in.
 */
public class a_2 extends Exception {

	public a_2(String message) {
		super(message);
	}

	public a_2(Throwable cause) {
		super(cause);
	}
}
