// Stand-in for the nuclear channel SDK: the answer to init.
package com.nuclear.sdk.listener;

public interface OnInitCompleteListener {
	void onFailed(int code, String msg);

	void onComplete(int code);
}
