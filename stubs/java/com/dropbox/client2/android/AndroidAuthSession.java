// Stand-in for the Dropbox SDK's Android session: a plain sign-in stand-in.
package com.dropbox.client2.android;

import android.content.Context;

/**
 * The session the API works over. Its sign-in needs no account: it completes as soon as it is
 * started.
 */
public class AndroidAuthSession {

	private boolean mLinked;

	/** Starts the sign-in. */
	public void startAuthentication(Context context) {
		mLinked = true;
	}

	/** Whether the sign-in has completed. */
	public boolean isLinked() {
		return mLinked;
	}
}
