// Stand-in for 5gwan's game SDK: sign-in, account switch and pay answer from StandIn's account and paid flag.
package com.fgwansdk;

import android.app.Activity;
import android.os.Bundle;

import com.fivegwan.multisdk.api.ResultListener;

import standin.StandIn;

public class FGwan {
	/** The listener the game set, for the tests to call as the SDK's own switch screen would. */
	public static ResultListener switchListener;
	private String user;

	public FGwan(Activity activity, String appId, String appKey) {
	}

	public void setSwitchAccountListener(ResultListener listener) {
		switchListener = listener;
	}

	public void onResume() {
	}

	public void onStop() {
	}

	public void login(ResultListener listener) {
		signIn(listener);
	}

	public void changeAccount(Activity activity, ResultListener listener) {
		signIn(listener);
	}

	/** Answers with StandIn's account name; a null StandIn.id fails and keeps the account. */
	private void signIn(final ResultListener listener) {
		final String name = StandIn.id == null ? null : StandIn.name;
		if (name != null) {
			user = name;
		}
		StandIn.post(new Runnable() {
			public void run() {
				if (name == null) {
					listener.onFailture(-1, "login failed");
				} else {
					Bundle data = new Bundle();
					data.putString("username", name);
					listener.onSuccess(data);
				}
			}
		});
	}

	public void pay(String productName, int price, String pext, String serverId, final ResultListener listener) {
		StandIn.given.put("fg.pay", new Object[] { productName, price, pext, serverId });
		final boolean paid = user != null && StandIn.paid;
		StandIn.post(new Runnable() {
			public void run() {
				if (paid) {
					listener.onSuccess(new Bundle());
				} else {
					listener.onFailture(-2, "unpaid");
				}
			}
		});
	}
}
