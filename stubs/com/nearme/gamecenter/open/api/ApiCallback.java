// Stand-in for Oppo's game center SDK: the answer to each SDK call.
package com.nearme.gamecenter.open.api;

public interface ApiCallback {
	void onSuccess(String content, int code);

	void onFailure(String content, int code);
}
