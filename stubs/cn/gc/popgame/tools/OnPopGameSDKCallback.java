// Stand-in for the PopGame SDK: the answers to init, sign-in, sign-out and pay.
package cn.gc.popgame.tools;

import android.os.Bundle;

public interface OnPopGameSDKCallback {
	void onPayment(int paymentFlag, Bundle data);

	void onLogin(int loginFlag, Bundle data);

	void onInit(int initFlag);

	void onCancel(int cancelFlag);
}
