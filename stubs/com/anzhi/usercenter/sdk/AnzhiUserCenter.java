// Stand-in for AnZhi's user center SDK: sign-in, pay, the user page and the float icon.
package com.anzhi.usercenter.sdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import android.app.Activity;

import com.anzhi.usercenter.sdk.inter.AnzhiCallback;
import com.anzhi.usercenter.sdk.inter.OfficialLoginCallback;
import com.anzhi.usercenter.sdk.item.CPInfo;

import standin.StandIn;

public class AnzhiUserCenter {
	private static AnzhiUserCenter instance;
	private CPInfo cpInfo;
	private AnzhiCallback callback;
	private String uid;

	public static synchronized AnzhiUserCenter getInstance() {
		if (instance == null) {
			instance = new AnzhiUserCenter();
		}
		return instance;
	}

	public void setCPInfo(CPInfo info) {
		cpInfo = info;
		callback = null;
		uid = null;
	}

	public void setActivityOrientation(int orientation) {
	}

	public void setCallback(AnzhiCallback callback) {
		this.callback = callback;
	}

	public void setOfficialCallback(OfficialLoginCallback callback) {
	}

	public void createFloatView(Activity activity) {
		StandIn.given.put("az.float", "created");
	}

	public void showFloaticon() {
		StandIn.given.put("az.float", "shown");
	}

	public void dismissFloaticon() {
		StandIn.given.put("az.float", "dismissed");
	}

	public void viewUserInfo(Activity activity) {
		StandIn.given.put("az.userInfo", uid);
	}

	public void gameOver(Activity activity) {
		StandIn.given.put("az.gameOver", activity);
	}

	public void login(Activity activity, boolean showLogin) {
		uid = StandIn.id;
		Map<String, Object> json = new HashMap<String, Object>();
		json.put("callback_key", "key_login");
		json.put("code", uid != null ? 200 : 400);
		if (uid != null) {
			json.put("sid", StandIn.issue());
			json.put("uid", uid);
			json.put("login_name", StandIn.name);
		}
		answer(json);
	}

	public void pay(Activity activity, int serverId, float price, String productName, String callBackInfo) {
		StandIn.given.put("az.pay", new Object[] { serverId, price, productName, callBackInfo });
		Map<String, Object> json = new HashMap<String, Object>();
		json.put("callback_key", "key_pay");
		json.put("code", uid != null && StandIn.paid ? 200 : 400);
		json.put("price", price);
		answer(json);
	}

	/** What the user page does when the player logs out there; the tests call it. */
	public void logoutOnPage() {
		uid = null;
		Map<String, Object> json = new HashMap<String, Object>();
		json.put("callback_key", "key_logout");
		answer(json);
	}

	/** Posts the answer to the callback that is set when it arrives. */
	private void answer(Map<String, Object> json) {
		final String text = new JSONObject(json).toString();
		StandIn.post(new Runnable() {
			public void run() {
				callback.onCallback(cpInfo, text);
			}
		});
	}
}
