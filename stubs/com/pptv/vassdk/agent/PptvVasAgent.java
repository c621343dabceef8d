// Stand-in for PPTV's game SDK: sign-in answers with StandIn's account, pay with its paid flag.
package com.pptv.vassdk.agent;

import android.app.Activity;
import android.content.Context;

import com.pptv.vassdk.agent.listener.LoginListener;
import com.pptv.vassdk.agent.listener.PayListener;
import com.pptv.vassdk.agent.model.LoginResult;
import com.pptv.vassdk.agent.model.PayResult;

import standin.StandIn;

/**
 * Sign-in and pay answer from StandIn's fields and are posted back through StandIn.post, where the
 * real SDK shows its own screens and asks its servers.
 */
public class PptvVasAgent {
	private static String userId;

	public static void init(Context context, String appId, boolean debug, String channel, String subChannel,
			boolean landscape) {
		userId = null;
	}

	/** The sign-in screen: a null StandIn.id is a player who backs out of it. */
	public static void startLoginActivity(Activity activity, final LoginListener listener) {
		final LoginResult result = StandIn.id == null ? null
				: new LoginResult(StandIn.id, StandIn.name, StandIn.issue());
		if (result != null) {
			userId = StandIn.id;
		}
		StandIn.post(new Runnable() {
			public void run() {
				if (result == null) {
					listener.onLoginCancel();
				} else {
					listener.onLoginSuccess(result);
				}
			}
		});
	}

	public static void startPayActivity(Activity activity, String serverId, String roleId, String extra, int count,
			String amount, final PayListener listener) {
		StandIn.given.put("pptv.pay", new String[] { serverId, roleId, extra, amount });
		final PayResult result = new PayResult(userId != null && StandIn.paid, amount);
		StandIn.post(new Runnable() {
			public void run() {
				if (result.paid) {
					listener.onPaySuccess(result);
				} else {
					listener.onPayFail(result);
				}
				listener.onPayFinish();
			}
		});
	}
}
