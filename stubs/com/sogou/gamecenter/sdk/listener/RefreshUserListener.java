// Stand-in for Sogou's game center SDK: told when the signed-in account changes inside the SDK.
package com.sogou.gamecenter.sdk.listener;

import com.sogou.gamecenter.sdk.bean.UserInfo;

public interface RefreshUserListener {
	void refresh(UserInfo userInfo);
}
