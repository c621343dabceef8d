// Stand-in for the 51 game center SDK: sign-in answers from StandIn's account to the init listener.
package com.fiveone.gamecenter.sdk;

import android.app.Activity;

import com.fiveone.gamecenter.netconnect.bean.UserInfo;
import com.fiveone.gamecenter.netconnect.listener.AccountStatusListener;

import standin.StandIn;

public class GameCenterService {
	private static AccountStatusListener listener;

	public static void initSDK(Activity activity, String channelId, AccountStatusListener l) {
		listener = l;
	}

	public static void startLoginActivity(Activity activity) {
		final AccountStatusListener l = listener;
		final String id = StandIn.id;
		final String name = StandIn.name;
		StandIn.post(() -> {
			if (id == null) {
				l.onFailed();
			} else {
				l.onLoginSuccess(new UserInfo(Long.parseLong(id), name));
			}
		});
	}

	public static void setLoginServer(Activity activity, String serverId, String serverName) {
		StandIn.given.put("fo.server", serverId + "/" + serverName);
	}

	public static void setGameRoleNameAndGameLevel(Activity activity, String role, String level) {
		StandIn.given.put("fo.role", role + "/" + level);
	}

	/** The SDK's pay screen: it takes the order and gives the game no answer. */
	public static void startGamePayActivity(Activity activity, String orderExtra, String amount) {
		StandIn.given.put("fo.pay", orderExtra + "/" + amount);
	}
}
