// Stand-in for Kuwo's game SDK: sign-in answers with StandIn's account, signed with the key the game
// registered (its manifest's appkey); pay answers only when StandIn says paid.
package cn.kuwo.game;

import org.apache.commons.codec.digest.DigestUtils;

import android.app.Activity;
import android.content.pm.PackageManager;

import cn.kuwo.game.beans.LoginInfo;
import cn.kuwo.game.callback.CallBackListener;

import standin.StandIn;

public class KuwoGameSDK {
	private static final KuwoGameSDK instance = new KuwoGameSDK();
	/** The float menu's listener, for the tests to call as its logout button would. */
	public static CallBackListener floatListener;
	private String userid;
	private int orders;

	public static KuwoGameSDK getInstance() {
		return instance;
	}

	public void init(Activity activity) {
		userid = null;
		orders = 0;
		floatListener = null;
	}

	public void openFloat(Activity activity, CallBackListener listener) {
		floatListener = listener;
	}

	public void closeFloat(Activity activity) {
		floatListener = null;
	}

	public void exitGame(Activity activity) {
		userid = null;
	}

	public void entryGame(Activity activity, String zoneId) {
		StandIn.given.put("kw.zone", zoneId);
	}

	/** The account center: the player logs out there. */
	public void accountCenter(Activity activity, final CallBackListener listener) {
		userid = null;
		StandIn.post(new Runnable() {
			public void run() {
				listener.onLogout();
			}
		});
	}

	/** A failed sign-in stays on the SDK's own screen and tells the game nothing. */
	public void login(Activity activity, final CallBackListener listener) {
		userid = StandIn.id;
		if (userid == null) {
			return;
		}
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		final LoginInfo info = new LoginInfo(userid, StandIn.name, timestamp,
				DigestUtils.md5Hex(userid + timestamp + appkey(activity)));
		StandIn.post(new Runnable() {
			public void run() {
				listener.onLogin(info);
			}
		});
	}

	private static String appkey(Activity activity) {
		try {
			return activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("appkey");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** Unpaid leaves the player on the pay screen: the game hears nothing. */
	public void pay(Activity activity, String cpInfo, String price, String orderSerial, final CallBackListener listener) {
		StandIn.given.put("kw.pay", price + ":" + orderSerial + ":" + cpInfo);
		if (userid == null || !StandIn.paid) {
			return;
		}
		final String order = "kw-" + (++orders);
		StandIn.post(new Runnable() {
			public void run() {
				listener.onPay(order);
			}
		});
	}
}
