// Stand-in for the nuclear channel SDK: a failed sign-in.
package com.nuclear.sdk.exception;

public class SdkError extends Exception {
	public SdkError(String message) {
		super(message);
	}
}
