// Stand-in for the Dropbox SDK's exception, thrown by the API stand-in.
package com.dropbox.client2.exception;

/**
 * An error of a Dropbox call: a missing path, a file that has no thumbnail, a failed copy or a
 * session that has not signed in.
 */
public class DropboxException extends Exception {

	public DropboxException(String message) {
		super(message);
	}

	public DropboxException(Throwable cause) {
		super(cause);
	}
}
