// Stand-in for PPS's game SDK: the answers to its login, logout and pay, each empty until overridden.
package com.pps.sdk.listener;

import com.pps.sdk.services.PPSUser;

public class PPSPlatformListener {
	public void leavePlatform() {
	}

	public void loginResult(int resultCode, PPSUser user) {
	}

	public void paymentResult(int resultCode) {
	}
}
