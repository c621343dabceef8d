// Stand-in for Gionee's game SDK: a refused call.
package com.gionee.gsp;

public class GnException extends Exception {
	public GnException(String message) {
		super(message);
	}
}
