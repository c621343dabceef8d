// Stand-in for LvDou's game SDK: init, sign-in, user center, logout and pay answer from StandIn.
package co.lvdou.sdk;

import android.app.Activity;

import co.lvdou.sdk.share.GameParamInfo;
import co.lvdou.sdk.share.LDCallbackListener;
import co.lvdou.sdk.share.LDLogLevel;
import co.lvdou.sdk.share.PaymentInfo;
import co.lvdou.sdk.view.OrderInfo;

import standin.StandIn;

public class LDSDK {
	private static LDSDK sdk;
	private boolean inited;
	private String uuid;
	private String ssid;
	private LDCallbackListener<String> logoutNotify;

	public static LDSDK getSDK() {
		if (sdk == null) {
			sdk = new LDSDK();
		}
		return sdk;
	}

	private static <T> void answer(final LDCallbackListener<T> cb, final int status, final T data) {
		StandIn.post(() -> cb.callback(status, data));
	}

	/** Status 0 for a valid app id, 4 otherwise; it starts signed out. */
	public void initLD(Activity activity, LDLogLevel level, boolean debug, GameParamInfo info, LDCallbackListener<String> cb) {
		inited = info.appId > 0;
		uuid = ssid = null;
		answer(cb, inited ? 0 : 4, "");
	}

	public void setLogoutNotifyListener(LDCallbackListener<String> cb) {
		logoutNotify = cb;
	}

	/** Status 2 before init, 9 when the player closes the screen without an account, 0 signed in. */
	public void login(Activity activity, LDCallbackListener<String> cb) {
		int status = !inited ? 2 : StandIn.id == null ? 9 : 0;
		if (status == 0) {
			uuid = StandIn.id;
			ssid = StandIn.issue();
		}
		answer(cb, status, "");
	}

	public String getSsid() {
		return ssid;
	}

	public String getUuid() {
		return uuid;
	}

	/** Signs out, as the user center's logout does, and tells the logout listener. */
	public void logout() {
		int status = !inited ? 2 : uuid == null ? 3 : 0;
		uuid = ssid = null;
		if (logoutNotify != null) {
			answer(logoutNotify, status, "");
		}
	}

	public void enterUserCenter(Activity activity, LDCallbackListener<String> cb) {
		answer(cb, !inited ? 2 : uuid == null ? 3 : 0, "");
	}

	/** Status 0 only when StandIn says paid; 8 (screen closed) otherwise. */
	public void pay(Activity activity, PaymentInfo info, LDCallbackListener<OrderInfo> cb) {
		StandIn.given.put("ld.pay", info);
		int status = !inited ? 2 : uuid == null ? 3 : StandIn.paid ? 0 : 8;
		answer(cb, status, status == 0 ? new OrderInfo() : null);
	}
}
