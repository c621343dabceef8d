// Stand-in for YLYX's game SDK: the answer of its sign-in screen for a new account.
package com.yx9158.external;

import android.content.Context;
import android.content.Intent;

public interface RegisterIDispatcherCallback {
	void onFinished(Context context, Intent intent);
}
