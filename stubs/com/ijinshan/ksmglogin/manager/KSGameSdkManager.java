// Stand-in for JinShan's game SDK: sign-in, pay and the exit dialog answer from StandIn.
package com.ijinshan.ksmglogin.manager;

import android.app.Activity;

import com.ijinshan.ksmglogin.inteface.IKSGameSdkCallback;

import standin.StandIn;

public class KSGameSdkManager {
	private static final KSGameSdkManager instance = new KSGameSdkManager();
	private IKSGameSdkCallback callback;
	private String uid;

	public static KSGameSdkManager getInstance() {
		return instance;
	}

	public void init(Activity activity, IKSGameSdkCallback callback) {
		this.callback = callback;
		uid = null;
	}

	public boolean isLogin() {
		return uid != null;
	}

	public void login(Activity activity) {
		uid = StandIn.id;
		final String id = uid;
		final String mutk = id != null ? StandIn.issue() : null;
		StandIn.post(new Runnable() {
			public void run() {
				callback.onLoginResult(id != null, id, id, mutk);
			}
		});
	}

	/** Signs out at once; the callback hears of it after the call returns. */
	public void logout(Activity activity) {
		uid = null;
		StandIn.post(new Runnable() {
			public void run() {
				callback.onLogout();
			}
		});
	}

	public void pay(String cpparam, String amount, String name, String desc) {
		StandIn.given.put("ks.pay", new String[] { cpparam, amount, name, desc });
		final boolean paid = uid != null && StandIn.paid;
		StandIn.post(new Runnable() {
			public void run() {
				callback.onPayResult(paid);
			}
		});
	}

	public void entryGame(Activity activity) {
		StandIn.given.put("ks.entryGame", uid);
	}

	public void destory() {
		uid = null;
	}

	/** The exit dialog: the player stays in the game unless StandIn says quit. */
	public void quit(Activity activity) {
		StandIn.given.put("ks.quit", activity);
		if (StandIn.quit) {
			StandIn.post(new Runnable() {
				public void run() {
					callback.onQuitGame();
				}
			});
		}
	}
}
