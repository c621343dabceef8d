// Stand-in for 5gwan's multi-SDK API: the answer to sign-in, account switch and pay.
package com.fivegwan.multisdk.api;

import android.os.Bundle;

public interface ResultListener {
	void onSuccess(Bundle data);

	void onFailture(int code, String msg);
}
