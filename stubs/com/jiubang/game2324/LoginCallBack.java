// Stand-in for 2324's game SDK: the answer to Login, 1 = signed in.
package com.jiubang.game2324;

public interface LoginCallBack {
	void callback(int result, String uid, String sessionID);
}
