// Stand-in for Sogou's game center SDK: the answer to an account switch.
package com.sogou.gamecenter.sdk.listener;

import com.sogou.gamecenter.sdk.bean.UserInfo;

public interface SwitchUserListener {
	void switchSuccess(int loginType, UserInfo userInfo);

	void switchFail(int errorCode, String errorMsg);
}
