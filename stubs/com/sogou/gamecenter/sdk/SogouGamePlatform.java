// Stand-in for Sogou's game center SDK: sign-in and switch answer with StandIn's account, pay with
// StandIn's paid flag, exit with its exit answer.
package com.sogou.gamecenter.sdk;

import java.util.Map;

import android.app.Activity;

import com.sogou.gamecenter.sdk.bean.SogouGameConfig;
import com.sogou.gamecenter.sdk.bean.UserInfo;
import com.sogou.gamecenter.sdk.listener.InitCallbackListener;
import com.sogou.gamecenter.sdk.listener.LoginCallbackListener;
import com.sogou.gamecenter.sdk.listener.OnExitListener;
import com.sogou.gamecenter.sdk.listener.PayCallbackListener;
import com.sogou.gamecenter.sdk.listener.PerfectAccountListener;
import com.sogou.gamecenter.sdk.listener.RefreshUserListener;
import com.sogou.gamecenter.sdk.listener.SwitchUserListener;

import standin.StandIn;

/**
 * The SDK's screens are not shown: each call answers from StandIn's fields through StandIn.post.
 */
public class SogouGamePlatform {
	private static final SogouGamePlatform instance = new SogouGamePlatform();
	/** The listener the game set, for the tests to call as the float menu's account page would. */
	public static RefreshUserListener refreshUserListener;
	private SogouGameConfig config;
	private UserInfo user;
	private int orders;

	public static SogouGamePlatform getInstance() {
		return instance;
	}

	public void prepare(Activity activity, SogouGameConfig config) {
		this.config = config;
		user = null;
		orders = 0;
		refreshUserListener = null;
	}

	public void setPushEnable(boolean enable) {
	}

	public void init(Activity activity, final InitCallbackListener listener) {
		final boolean ok = config != null && config.gid > 0 && config.appKey != null;
		StandIn.post(new Runnable() {
			public void run() {
				if (ok) {
					listener.initSuccess();
				} else {
					listener.initFail(-1, "bad gid or app key");
				}
			}
		});
	}

	public FloatMenu createFloatMenu(Activity activity, boolean right) {
		return new FloatMenu();
	}

	public void addRefreshUserListener(RefreshUserListener listener) {
		refreshUserListener = listener;
	}

	public void loginout(Activity activity) {
		user = null;
	}

	public boolean isLogin(Activity activity) {
		return user != null;
	}

	public void login(Activity activity, final LoginCallbackListener listener) {
		user = signIn();
		final UserInfo u = user;
		StandIn.post(new Runnable() {
			public void run() {
				if (u != null) {
					listener.loginSuccess(1, u);
				} else {
					listener.loginFail(-1, "login failed");
				}
			}
		});
	}

	public void switchUser(Activity activity, final SwitchUserListener listener) {
		user = signIn();
		final UserInfo u = user;
		StandIn.post(new Runnable() {
			public void run() {
				if (u != null) {
					listener.switchSuccess(1, u);
				} else {
					listener.switchFail(-1, "switch failed");
				}
			}
		});
	}

	private static UserInfo signIn() {
		return StandIn.id == null ? null : new UserInfo(Long.parseLong(StandIn.id), StandIn.name, StandIn.issue());
	}

	/** The guest names the account; StandIn.name is the name given. */
	public void perfectAccount(Activity activity, final PerfectAccountListener listener) {
		final boolean ok = user != null && StandIn.name != null;
		StandIn.post(new Runnable() {
			public void run() {
				if (ok) {
					listener.success();
				} else {
					listener.failure(-1);
				}
			}
		});
	}

	public void goFeedBack(Activity activity) {
		StandIn.given.put("sg.feedback", activity);
	}

	public void onTerminate() {
	}

	/** The exit dialog: it closes the game only when StandIn says quit. */
	public void exit(final OnExitListener listener) {
		if (StandIn.quit) {
			StandIn.post(new Runnable() {
				public void run() {
					listener.onCompleted();
				}
			});
		}
	}

	public void pay(Activity activity, final Map<String, Object> order, final PayCallbackListener listener,
			boolean landscape) {
		StandIn.given.put("sg.pay", order);
		final boolean paid = user != null && StandIn.paid;
		// The order id is counted here, starting over at each prepare, where the real SDK gets its
		// order ids from its servers.
		final String orderId = "sg-" + (++orders);
		StandIn.post(new Runnable() {
			public void run() {
				if (paid) {
					listener.paySuccess(orderId, (String) order.get("app_data"));
				} else {
					listener.payFail(10002, orderId, (String) order.get("app_data"));
				}
			}
		});
	}
}
