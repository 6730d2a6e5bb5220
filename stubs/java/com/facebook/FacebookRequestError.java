// Stands in for the Facebook SDK 3 (com.facebook.FacebookRequestError): why a Graph request failed.
package com.facebook;

public class FacebookRequestError {

	private final int statusCode;
	private final String message;

	FacebookRequestError(int statusCode, String message) {
		this.statusCode = statusCode;
		this.message = message;
	}

	@Override
	public String toString() {
		return "{HttpStatus: " + statusCode + ", errorMessage: " + message + "}";
	}
}
