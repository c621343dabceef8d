// Stand-in for the maker's own channel SDK: a failed sign-in.
package com.zalrilin.sdk.android;

public class ZalrilinError {
	private final String message;

	public ZalrilinError(String message) {
		this.message = message;
	}

	public String getMErrorMessage() {
		return message;
	}
}
