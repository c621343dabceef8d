// Stand-in for Nduo's pay SDK: login from StandIn's account, pay unpaid unless StandIn.paid.
package com.nduo.pay.lib;

import java.io.Serializable;
import java.util.HashMap;

import android.app.Activity;

import standin.StandIn;

public class NduoPay {
	/** The token of the signed-in account, or null. */
	private static String token;

	public static void showLogin(final Activity activity, final ICallback callback) {
		token = StandIn.id == null ? null : StandIn.issue();
		final HashMap<String, Serializable> params = new HashMap<String, Serializable>();
		if (token != null) {
			params.put("userToken", token);
			params.put("username", StandIn.name);
		}
		StandIn.post(new Runnable() {
			public void run() {
				callback.onCallback(activity, "login", params, token != null, token != null ? 0 : -1,
						token != null ? "" : "登录失败");
			}
		});
	}

	public static void pay(final Activity activity, String userToken, String username, String productName,
			String description, int amount, String appkey, String exOrderNo, int server, String servername,
			final ICallback callback) {
		StandIn.given.put("nduo.pay", amount + "|" + exOrderNo + "|" + server + "|" + servername);
		final boolean paid = userToken != null && userToken.equals(token) && StandIn.paid;
		StandIn.post(new Runnable() {
			public void run() {
				callback.onCallback(activity, "pay", new HashMap<String, Serializable>(), paid, paid ? 0 : -1,
						paid ? "" : "支付未完成");
			}
		});
	}
}
