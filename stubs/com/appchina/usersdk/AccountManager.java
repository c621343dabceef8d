// Stand-in for AppChina's user SDK: sign-in and the account center answer from StandIn's account.
package com.appchina.usersdk;

import android.app.Activity;
import android.content.Context;

import com.appchina.model.ErrorMsg;
import com.appchina.model.LoginErrorMsg;

import standin.StandIn;

public class AccountManager {
	/** The account signed in last, as the SDK keeps it. */
	private static Account current;
	/** The status the next login screen breaks off with (a wrong password, say); a test sets it, the screen clears it. */
	public static int loginError;

	public static void initSetting(Context context) {
		current = null;
	}

	public static void openYYHSplash(Activity activity, int orientation, long millis, final SplashListener listener) {
		StandIn.post(new Runnable() {
			public void run() {
				listener.onAnimOver();
			}
		});
	}

	/** Signs in StandIn's account; the SDK's own login screen is handed back for the game to close. */
	public static void openYYHLoginActivity(Context context, int orientation, final CallBackListener listener, boolean auto) {
		final Account account = account();
		final LoginErrorMsg error = new LoginErrorMsg();
		error.status = loginError;
		loginError = 0;
		StandIn.post(new Runnable() {
			public void run() {
				if (error.status != 0) {
					listener.onLoginError(new Activity(), error);
				} else if (account == null) {
					listener.onError(new Activity(), new ErrorMsg());
				} else {
					current = account;
					listener.onLoginSuccess(new Activity(), account);
				}
			}
		});
	}

	/**
	 * The account center: the player leaves it signed out when StandIn has no account, and signed in
	 * as another account when StandIn's differs from the one signed in.
	 */
	public static void openYYHAccountCenter(Activity activity, int orientation, boolean full, final AccountCenterListener listener,
			Object extra) {
		final Account old = current;
		final Account now = account();
		current = now;
		StandIn.post(new Runnable() {
			public void run() {
				if (now == null) {
					listener.onLogout();
				} else if (old == null || !now.userId.equals(old.userId)) {
					listener.onChangeAccount(old, now);
				}
			}
		});
	}

	private static Account account() {
		if (StandIn.id == null) {
			return null;
		}
		Account account = new Account();
		account.userId = StandIn.id;
		account.userName = StandIn.name;
		account.ticket = StandIn.issue();
		return account;
	}
}
