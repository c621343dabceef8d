// Stand-in for YLYX's game SDK: its sign-in screen answers with StandIn's account name.
package com.yx9158.external;

import android.content.Context;
import android.content.Intent;

import standin.StandIn;

public class ChangeActivity {
	private static final ChangeActivity instance = new ChangeActivity();

	public static ChangeActivity getInstance() {
		return instance;
	}

	/** A null StandIn.id is a player who never gets past the screen: neither callback comes. */
	public void toLogin(final Context context, final LoginIDispatcherCallback login,
			RegisterIDispatcherCallback register) {
		if (StandIn.id == null) {
			return;
		}
		final Intent intent = new Intent().putExtra("用户名", StandIn.name);
		StandIn.post(new Runnable() {
			public void run() {
				login.onFinished(context, intent);
			}
		});
	}
}
