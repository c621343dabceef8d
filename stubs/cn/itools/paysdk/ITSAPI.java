// Stand-in for iTools' pay SDK: sign-in from StandIn's account, once init has set the SDK up.
package cn.itools.paysdk;

import android.app.Activity;
import android.content.Context;

import standin.StandIn;

public class ITSAPI {
	private static final ITSAPI instance = new ITSAPI();
	private OnLogoutListener logoutListener;
	/** The session: id, user id and user name, or null. */
	private String[] session;

	public static ITSAPI getInstance() {
		return instance;
	}

	public void init(Context context, String appId, String appKey) {
		StandIn.given.put("itools.init", appId);
		session = null;
	}

	public void setLogoutListener(OnLogoutListener listener) {
		logoutListener = listener;
	}

	/** Opens the login view; before init there is no SDK to show it, and nothing answers. */
	public void showLoginView(Activity activity, final OnLoginListener listener) {
		if (!StandIn.given.containsKey("itools.init")) {
			return;
		}
		session = StandIn.id == null ? null : new String[] { StandIn.issue(), StandIn.id, StandIn.name };
		StandIn.post(new Runnable() {
			public void run() {
				listener.onLogin(session != null ? LoginRetCode.LOGIN_SUCESS : LoginRetCode.LOGIN_FAILED);
			}
		});
	}

	/** Ends the session from the SDK's own side, as its float view's logout does. */
	public void logout() {
		session = null;
		StandIn.post(new Runnable() {
			public void run() {
				logoutListener.onLogout();
			}
		});
	}

	public boolean isLogined() {
		return session != null;
	}

	public String getSessionId() {
		return session[0];
	}

	public String getUserId() {
		return session[1];
	}

	public String getUserName() {
		return session[2];
	}

	public void showFloatView(Activity activity) {
		StandIn.given.put("itools.floatView", true);
	}

	public void removeFloatView() {
		StandIn.given.put("itools.floatView", false);
	}

	/** Opens the wallet for the signed-in account; the game hears of the result from its server. */
	public void walletPay(Activity activity, String name, String desc, float price, final OnClosePayViewListener listener) {
		StandIn.given.put("itools.pay", name + "|" + desc + "|" + price + "|" + (StandIn.paid ? "paid" : "unpaid"));
		StandIn.post(new Runnable() {
			public void run() {
				listener.onClose();
			}
		});
	}

	public void onExit() {
		StandIn.given.put("itools.exit", true);
	}

	public void onResume(Activity activity) {
		StandIn.given.put("itools.resume", activity);
	}
}
