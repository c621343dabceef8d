// Stand-in for the 360 game SDK (Matrix): each screen answers by its function_code from StandIn.
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import standin.StandIn;

public class Matrix {

	/** Nothing to set up: the stand-in keeps no session of its own. */
	public static void init(Activity activity) {
	}

	public static void destroy(Context context) {
	}

	public static String getAppKey(Context context) {
		return StandIn.appKey;
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		invokeActivity(context, intent, callback);
	}

	/** Keeps the intent in StandIn.given as "360.<function_code>" and posts the screen's answer. */
	public static void invokeActivity(Context context, Intent intent, final IDispatcherCallback callback) {
		int code = intent.getIntExtra("function_code", -1);
		StandIn.given.put("360." + code, intent);
		try {
			final String answer = answer(code).toString();
			if (callback != null) {
				StandIn.post(() -> callback.onFinished(answer));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONObject answer(int code) throws JSONException {
		switch (code) {
		case 257: // login
			if (StandIn.id == null) {
				return new JSONObject().put("errno", 4010201).put("errmsg", "login failed");
			}
			JSONObject userMe = new JSONObject().put("id", StandIn.id).put("name", StandIn.name);
			JSONObject res = new JSONObject().put("data", new JSONObject().put("accessinfo",
					new JSONObject().put("user_me", userMe)));
			return new JSONObject().put("errno", 0).put("data",
					new JSONObject().put("access_token", StandIn.issue()).put("user_login_res", res));
		case 1025: // pay
			return new JSONObject().put("error_code", StandIn.paid ? 0 : -1)
					.put("error_msg", StandIn.paid ? "paid" : "cancelled");
		case 2050: // quit: which 1 leaves the game, 0 goes back to it
			return new JSONObject().put("which", StandIn.quit ? 1 : 0)
					.put("label", StandIn.quit ? "exit" : "back to game");
		default:
			return new JSONObject().put("errno", 0);
		}
	}
}
