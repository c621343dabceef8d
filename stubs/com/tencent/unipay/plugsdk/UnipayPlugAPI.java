// Stand-in for Tencent Unipay's top-up cashier: a paid top-up adds game coins on the stand-in
// mpay server.
package com.tencent.unipay.plugsdk;

import java.util.Arrays;

import android.content.Context;
import android.os.RemoteException;

import standin.StandIn;
import standin.TencentServer;

public class UnipayPlugAPI {
	/** The coins the stand-in player picks on the cashier. */
	private static final int PICKED = 100;
	private String offerId;
	private IUnipayServiceCallBack callBack;
	private boolean bound;

	public UnipayPlugAPI(Context context) {
	}

	public void setEnv(String env) {
	}

	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}

	public void setCallBack(IUnipayServiceCallBack callBack) {
		this.callBack = callBack;
	}

	public void bindUnipayService() {
		bound = true;
	}

	public void unbindUnipayService() {
		bound = false;
	}

	/**
	 * Keeps the call as "unipay.save" and the app icon as "unipay.icon". A pay token never issued
	 * asks for a login; otherwise a paid top-up adds PICKED coins to the openid's balance and
	 * answers 0, an unpaid one answers 2.
	 */
	public void SaveGameCoinsWithoutNum(String openid, String payToken, String sessionId, String sessionType,
			String zoneId, String pf, String pfKey, String acctType, byte[] resData) throws RemoteException {
		if (!bound) {
			throw new RemoteException("unipay service not bound");
		}
		StandIn.given.put("unipay.save",
				Arrays.asList(offerId, openid, payToken, sessionId, sessionType, zoneId, pf, pfKey, acctType));
		StandIn.given.put("unipay.icon", resData);
		final IUnipayServiceCallBack back = callBack;
		final boolean known = StandIn.account(payToken) != null;
		final boolean paid = known && StandIn.paid;
		if (paid) {
			TencentServer.topUp(openid, PICKED);
		}
		StandIn.post(() -> {
			try {
				if (!known) {
					back.UnipayNeedLogin();
				} else {
					back.UnipayCallBack(paid ? 0 : 2, 0, paid ? 0 : 1, 0, paid ? PICKED : 0,
							paid ? "paid" : "cancelled", "");
				}
			} catch (RemoteException e) {
				throw new IllegalStateException(e);
			}
		});
	}
}
