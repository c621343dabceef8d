// Stand-in for Sogou's game center SDK: told when the player leaves through its exit dialog.
package com.sogou.gamecenter.sdk.listener;

import android.app.Activity;

public abstract class OnExitListener {
	public OnExitListener(Activity activity) {
	}

	public abstract void onCompleted();
}
