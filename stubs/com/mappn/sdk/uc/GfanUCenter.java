// Stand-in for Gfan's SDK: sign-in answers from StandIn's account.
package com.mappn.sdk.uc;

import android.app.Activity;

import standin.StandIn;

public class GfanUCenter {
	/** The signed-in account, or null. */
	public static User user;

	public static void login(Activity activity, final GfanUCCallback callback) {
		user = StandIn.id == null ? null : new User(StandIn.id, StandIn.name, StandIn.issue());
		StandIn.post(new Runnable() {
			public void run() {
				if (user != null) {
					callback.onSuccess(user, 1);
				} else {
					callback.onError(0);
				}
			}
		});
	}

	public static void logout(Activity activity) {
		user = null;
	}
}
