// Stand-in for Gionee's pay SDK: pays an order the game's server made, answering StandIn.paid.
package com.gionee.gsp;

import org.json.JSONException;
import org.json.JSONObject;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gionee.gsp.service.account.sdk.listener.IGnUiListener;

import standin.StandIn;

public class AmigoPayer {
	private final Activity activity;

	/** The end of a payment; the game extends it. */
	public class MyPayCallback {
		public void payEnd(String stateCode) {
		}
	}

	public AmigoPayer(Activity activity) {
		this.activity = activity;
	}

	/** True when an account is signed in; otherwise signs one in and answers the listener. */
	public boolean check(IGnUiListener listener) {
		if (GnCommplatform.account != null) {
			return true;
		}
		GnCommplatform.getInstance(activity).loginAccount(activity, 0, false, listener);
		return false;
	}

	public void onResume() {
	}

	public void onDestroy() {
	}

	public Bitmap getBitmap(int resId) {
		return BitmapFactory.decodeResource(activity.getResources(), resId);
	}

	/** Pays the order ("0" paid, "-1" not paid); an order made for another app key is refused. */
	public void pay(String orderInfo, final MyPayCallback callback, Bitmap icon) throws GnException {
		try {
			if (!new JSONObject(orderInfo).getString("api_key").equals(GnCommplatform.appKey)) {
				throw new GnException("order for another app key");
			}
		} catch (JSONException e) {
			throw new GnException(e.getMessage());
		}
		StandIn.given.put("jl.pay", orderInfo);
		final boolean paid = StandIn.paid && GnCommplatform.account != null;
		StandIn.post(() -> callback.payEnd(paid ? "0" : "-1"));
	}
}
