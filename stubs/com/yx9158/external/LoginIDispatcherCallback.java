// Stand-in for YLYX's game SDK: the answer of its sign-in screen for an existing account.
package com.yx9158.external;

import android.content.Context;
import android.content.Intent;

public interface LoginIDispatcherCallback {
	void onFinished(Context context, Intent intent);
}
