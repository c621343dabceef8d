// Stand-in for Xiaomi's game center SDK: the answer to pay.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
	void finishPayProcess(int code);
}
