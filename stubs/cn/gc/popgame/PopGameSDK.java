// Stand-in for the PopGame SDK: init, sign-in, sign-out and pay answer from StandIn.
package cn.gc.popgame;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.gc.popgame.beans.OrderInfo;
import cn.gc.popgame.tools.OnPopGameSDKCallback;

import standin.StandIn;

public class PopGameSDK {
	private static OnPopGameSDKCallback callback;
	/** The session's key; it holds while StandIn knows it (a new test forgets it). */
	private static String userkey;
	private static int orders;

	public static boolean isLogin(Context context) {
		return StandIn.account(userkey) != null;
	}

	public static void initOnPopGameSDKCallback(OnPopGameSDKCallback cb) {
		callback = cb;
	}

	/** 110009 when the app's id, key and secret are there, else 110010. */
	public static void initData(Context context, String appId, String appKey, String appSecret, int mode) {
		final int flag = appId != null && appKey != null && appSecret != null ? 110009 : 110010;
		StandIn.post(new Runnable() {
			public void run() {
				callback.onInit(flag);
			}
		});
	}

	/** 110000 with StandIn's account, or 110001 when it has none. */
	public static void login(Activity activity) {
		final Bundle data = new Bundle();
		if (StandIn.id != null) {
			userkey = StandIn.issue();
			data.putString("userid", StandIn.id);
			data.putString("userkey", userkey);
			data.putInt("pop_at", (int) (System.currentTimeMillis() / 1000));
			data.putString("nick", StandIn.name);
		}
		final int flag = StandIn.id != null ? 110000 : 110001;
		StandIn.post(new Runnable() {
			public void run() {
				callback.onLogin(flag, data);
			}
		});
	}

	/** 110003 signed out, or 110004 when nobody was signed in. */
	public static void cancel(Activity activity) {
		final int flag = isLogin(activity) ? 110003 : 110004;
		userkey = null;
		StandIn.post(new Runnable() {
			public void run() {
				callback.onCancel(flag);
			}
		});
	}

	/** 110006 (signed, checked) when paid, 110008 cancelled, 110007 when nobody is signed in. */
	public static void startPay(Activity activity, OrderInfo order) {
		StandIn.given.put("mc.pay", order);
		final Bundle data = new Bundle();
		int code = !isLogin(activity) ? 110007 : StandIn.paid ? 110006 : 110008;
		data.putInt("result_code", code);
		data.putString("goods_id", order.goodsID);
		data.putString("order_id", "pop" + (++orders));
		if (code == 110006) {
			data.putString("sign_value", Integer.toHexString((order.cpprivateinfo + order.money).hashCode()));
			data.putBoolean("result_flag", true);
		}
		StandIn.post(new Runnable() {
			public void run() {
				callback.onPayment(0, data);
			}
		});
	}
}
