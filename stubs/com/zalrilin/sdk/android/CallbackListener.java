// Stand-in for the maker's own channel SDK: the answers to sign-in, the account screens and pay.
package com.zalrilin.sdk.android;

public class CallbackListener {
	public void onLoginSuccess(String userInfo) {
	}

	public void onLoginError(ZalrilinError error) {
	}

	public boolean onLoginOutAfter() {
		return false;
	}

	public void onPaymentSuccess() {
	}

	public void onPaymentError() {
	}
}
