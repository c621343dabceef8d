/*
 * Holds the states the adapters report through YASdkInterface and the orientation that
 * setScreenOrientation takes.
 */
package com.zalrilin.sdks.beans;

public class PlatformContacts {

	public enum LoginState {
		Login_Success, Login_Error, Login_Cancel, Login_Not
	}

	public enum PayState {
		Pay_Success, Pay_Failure, Pay_Cancel, Pay_Request_Submitted, Pay_Asyn_Sms_Sent
	}

	public enum ScreenOrientation {
		SCREEN_ORIENTATION_PORTRAIT, SCREEN_ORIENTATION_LANDSCAPE, SCREEN_ORIENTATION_AUTO
	}

	/**
	 * onSwitchAccount receives one of these per account change.
	 */
	public enum SwitchAccount {
		USER_SWITCH_ACCOUNT, USER_SWITCH_ACCOUNT_SUCCESS, USER_SWITCH_ACCOUNT_CANCEL, USER_SWITCH_ACCOUNT_RESTART
	}
}
