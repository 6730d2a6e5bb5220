// Stands in for the Facebook SDK 3 (com.facebook.SessionState): the states a Session passes through.
package com.facebook;

public enum SessionState {
	CREATED, OPENED, OPENED_TOKEN_UPDATED, CLOSED
}
