// Stand-in for PPTV's game SDK: the answer of its sign-in screen.
package com.pptv.vassdk.agent.listener;

import com.pptv.vassdk.agent.model.LoginResult;

public interface LoginListener {
	void onLoginSuccess(LoginResult result);

	void onLoginCancel();
}
