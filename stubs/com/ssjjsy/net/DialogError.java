// Stand-in for 4399's game SDK: a failed sign-in.
package com.ssjjsy.net;

public class DialogError extends Exception {
	public DialogError(String message) {
		super(message);
	}
}
