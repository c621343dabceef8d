// Stand-in for Zhuoran's game SDK: the answer of its pay view (0 is paid).
package com.jorgame.sdk.callback;

public class PaymentCallbackInfo {
	public int statusCode;
}
