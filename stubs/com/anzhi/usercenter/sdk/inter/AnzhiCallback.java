// Stand-in for AnZhi's user center SDK: hears sign-in, pay and logout as JSON.
package com.anzhi.usercenter.sdk.inter;

import com.anzhi.usercenter.sdk.item.CPInfo;

public interface AnzhiCallback {
	void onCallback(CPInfo cpInfo, String json);
}
