// Stand-in for the 91 platform SDK: the listeners of sign-in, pay and the platform's own events.
package com.nd.commplatform;

public class NdMiscCallbackListener {
	public interface OnLoginProcessListener {
		void finishLoginProcess(int code);
	}

	public interface OnPayProcessListener {
		void finishPayProcess(int code);
	}

	public interface OnPlatformBackground {
		void onPlatformBackground();
	}

	public interface OnSwitchAccountListener {
		void onSwitchAccount(int code);
	}

	public interface OnSessionInvalidListener {
		void onSessionInvalid();
	}
}
