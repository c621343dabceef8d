// Stand-in for Baofeng's game SDK: thrown when a call gets no listener.
package com.baofeng.game.sdk.exception;

public class BFCallbackListenerNullException extends Exception {
	public BFCallbackListenerNullException(String message) {
		super(message);
	}
}
