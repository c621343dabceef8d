// Stand-in for UC's game SDK: init, sign-in, pay and exit answer from StandIn.
package cn.uc.gamesdk;

import android.app.Activity;

import org.json.JSONObject;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import standin.StandIn;

public class UCGameSDK {
	private static final UCGameSDK SDK = new UCGameSDK();
	/** The logout listener the game set, for the tests to call as the SDK's user center would. */
	public UCCallbackListener<String> logoutListener;
	private boolean inited;
	private boolean floatButton;
	private String sid;

	public static UCGameSDK defaultSDK() {
		return SDK;
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		logoutListener = check(listener);
	}

	public void setOrientation(UCOrientation orientation) {
	}

	public void setLoginUISwitch(UCLoginFaceType type) {
	}

	/** Answers 0 for a game registered with a cp id and a game id, -100 otherwise. */
	public void initSDK(Activity activity, UCLogLevel level, boolean debug, GameParamInfo info,
			final UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		inited = info.cpId > 0 && info.gameId > 0;
		floatButton = false;
		sid = null;
		final int code = inited ? 0 : -100;
		StandIn.post(() -> listener.callback(code, code == 0 ? "init ok" : "init failed"));
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		check(listener);
		if (!inited) {
			throw new UCFloatButtonCreateException();
		}
		floatButton = true;
	}

	/** Keeps whether the float button shows in StandIn.given as "uc.float". */
	public void showFloatButton(Activity activity, double x, double y, boolean visible)
			throws UCCallbackListenerNullException {
		if (floatButton) {
			StandIn.given.put("uc.float", visible);
		}
	}

	public void destoryFloatButton(Activity activity) {
		floatButton = false;
		StandIn.given.remove("uc.float");
	}

	public void enterUserCenter(Activity activity, final UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		StandIn.given.put("uc.userCenter", sid);
		StandIn.post(() -> listener.callback(0, "user center closed"));
	}

	/** Answers -10 before a good init and -600 (closed) without an account; 0 hands out a sid. */
	public void login(Activity activity, final UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		final int code = !inited ? -10 : StandIn.id == null ? -600 : 0;
		if (code == 0) {
			sid = StandIn.issue();
		}
		StandIn.post(() -> listener.callback(code, code == 0 ? "login ok" : "login failed"));
	}

	public String getSid() {
		return sid;
	}

	/** Ends the session. Needs the logout listener set, as UC's logout does. */
	public void logout() throws UCCallbackListenerNullException {
		check(logoutListener);
		sid = null;
	}

	/** Keeps the payment as "uc.pay"; answers 0 with the order when paid, -500 (cancel) if not. */
	public void pay(Activity activity, final PaymentInfo info, final UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		StandIn.given.put("uc.pay", info);
		final boolean paid = StandIn.paid && sid != null;
		StandIn.post(() -> listener.callback(paid ? 0 : -500, paid ? new OrderInfo(info.amount) : null));
	}

	/** Answers -702 (leave) when StandIn says quit, otherwise -703 (go on playing). */
	public void exitSDK(Activity activity, final UCCallbackListener<String> listener) {
		StandIn.given.put("uc.exit", activity);
		final int code = StandIn.quit ? -702 : -703;
		StandIn.post(() -> listener.callback(code, "exit"));
	}

	/** Keeps the data as "uc.<type>". */
	public void submitExtendData(String type, JSONObject data) {
		StandIn.given.put("uc." + type, data);
	}

	private static <T> UCCallbackListener<T> check(UCCallbackListener<T> listener)
			throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		return listener;
	}
}
