// Stand-in for KuGou's pay SDK: sign-in, the user center and pay answer from StandIn.
package com.kugou.pay.android.ui;

import java.util.HashMap;

import android.app.Activity;
import android.content.Context;

import com.kugou.pay.android.IAccountStateListener;
import com.kugou.pay.android.IClient;
import com.kugou.pay.android.IKugouBackListener;
import com.kugou.pay.android.IRegisterListener;
import com.kugou.pay.android.UserAccount;

import standin.StandIn;

public class KugouPayManager {
	private static final KugouPayManager instance = new KugouPayManager();
	private IClient client;
	private IAccountStateListener accounts;
	private IKugouBackListener back;
	private UserAccount account;

	public static KugouPayManager getInstance() {
		return instance;
	}

	public void init(Activity activity, IClient client, IAccountStateListener accounts, IRegisterListener register,
			IKugouBackListener back) {
		this.client = client;
		this.accounts = accounts;
		this.back = back;
		account = null;
	}

	public void showWelcomMessage(Context context) {
	}

	/** Signs in StandIn's account, or answers the failure when it has none. */
	public void onLoginGame() {
		final UserAccount signed = StandIn.id == null ? null : new UserAccount(StandIn.id, StandIn.issue());
		account = signed;
		StandIn.post(new Runnable() {
			public void run() {
				if (signed != null) {
					accounts.onLoginSuccess(signed);
				} else {
					accounts.onLoginFaile(null, "no such account");
				}
			}
		});
	}

	/** The user center switches to StandIn's account where it is another one, else it is closed. */
	public void userCenter() {
		final boolean other = StandIn.id != null && (account == null || !StandIn.id.equals(account.getUserName()));
		if (other) {
			account = new UserAccount(StandIn.id, StandIn.issue());
		}
		final UserAccount signed = account;
		StandIn.post(new Runnable() {
			public void run() {
				if (other) {
					accounts.onAccountChanged(signed);
				} else {
					back.onUserCenterBack();
				}
			}
		});
	}

	/** Reads the order from the game; pays only when StandIn says paid, else the page is closed. */
	public void recharge() {
		HashMap<String, Object> order = client.getExtendParams();
		order.put("gameId", client.getGameId());
		order.put("serverId", client.getServerId());
		order.put("role", client.getRole());
		order.put("outOrderId", client.createNewOutOrderId());
		StandIn.given.put("kg.pay", order);
		if (account == null || !StandIn.paid) {
			StandIn.post(new Runnable() {
				public void run() {
					back.onRechargeBack();
				}
			});
		}
	}
}
