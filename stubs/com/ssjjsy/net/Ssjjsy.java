// Stand-in for 4399's game SDK: sign-in answers with StandIn's account, signed with the secret the
// game registered (its manifest's appsecret); pay records the order.
package com.ssjjsy.net;

import org.apache.commons.codec.digest.DigestUtils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import standin.StandIn;

public class Ssjjsy {
	private static Ssjjsy instance;
	private String suid;
	private String serverId;

	public static void init(Activity activity, String appId, String appKey) {
		instance = new Ssjjsy();
	}

	public static Ssjjsy getInstance() {
		return instance;
	}

	public void activityOpenLog(Activity activity) {
	}

	public void exitApp(Activity activity) {
		suid = null;
	}

	public void versionUpdate(Activity activity, final SsjjsyVersionUpdateListener listener) {
		StandIn.post(new Runnable() {
			public void run() {
				listener.onNotNewVersion();
			}
		});
	}

	public void authorize(final Activity activity, final SsjjsyDialogListener listener) {
		final String id = StandIn.id;
		final String name = StandIn.name;
		StandIn.post(new Runnable() {
			public void run() {
				if (id == null) {
					listener.onError(new DialogError("login failed"));
					return;
				}
				suid = id;
				String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
				Bundle values = new Bundle();
				values.putString("suid", id);
				values.putString("username", name);
				values.putString("timestamp", timestamp);
				values.putString("signStr", DigestUtils.md5Hex(id + "&" + timestamp + "&" + secret(activity)));
				listener.onComplete(values);
			}
		});
	}

	private static String secret(Activity activity) {
		try {
			return activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("appsecret");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public boolean isLogin() {
		return suid != null;
	}

	public void switchUser(Activity activity, SsjjsyDialogListener listener) {
		authorize(activity, listener);
	}

	public void cleanLocalData(Activity activity) {
		suid = null;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	/** The store's pay screen: it tells the game nothing back. */
	public void pay(Activity activity, int money, String extra) {
		StandIn.given.put("4399.pay", serverId + ":" + money + ":" + extra);
	}

	public void loginServerLog(Activity activity) {
		StandIn.given.put("4399.serverLog", serverId);
	}

	public void setPluginListener(final SsjjsyPluginListener listener) {
		StandIn.post(new Runnable() {
			public void run() {
				listener.onSuccess();
			}
		});
	}

	public void invokePlugin(Activity activity, int code, String method, Object args) {
	}
}
