// Stand-in for Sogou's game center SDK: the answer to completing a guest account.
package com.sogou.gamecenter.sdk.listener;

public interface PerfectAccountListener {
	void success();

	void failure(int msg);
}
