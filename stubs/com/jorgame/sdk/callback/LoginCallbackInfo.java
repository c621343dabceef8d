// Stand-in for Zhuoran's game SDK: the answer of its sign-in view (0 is signed in).
package com.jorgame.sdk.callback;

public class LoginCallbackInfo {
	public int statusCode;
}
