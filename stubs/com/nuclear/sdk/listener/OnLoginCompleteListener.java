// Stand-in for the nuclear channel SDK: the answer to login.
package com.nuclear.sdk.listener;

import com.nuclear.sdk.bean.SdkUser;
import com.nuclear.sdk.exception.SdkError;

public interface OnLoginCompleteListener {
	void onLoginSuccess(SdkUser user);

	void onLoginError(SdkError error);
}
