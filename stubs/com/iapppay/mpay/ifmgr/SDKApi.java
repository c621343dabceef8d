// Stand-in for iapppay's pay SDK: sign-in and pay answer from StandIn's account and paid flag.
package com.iapppay.mpay.ifmgr;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;

import android.app.Activity;

import com.iapppay.mpay.tools.PayRequest;

import standin.StandIn;

public class SDKApi {

	public static void init(Activity activity, int type, String appId) {
	}

	public static void preGettingData(Activity activity) {
	}

	public static void loginUI(Activity activity, final IAccountExCallback callback, boolean auto) {
		final String id = StandIn.id;
		final String name = StandIn.name;
		StandIn.post(new Runnable() {
			public void run() {
				callback.onCallBack(id == null ? -1 : 0, id == null ? null : name, id == null ? 0 : Long.parseLong(id));
			}
		});
	}

	/** Pays the signed order: 1002 for an order whose sign fails, else 1001 only when StandIn.paid. */
	public static void startPay(Activity activity, String signed, final IPayResultCallback callback) {
		Map<String, String> order = new LinkedHashMap<String, String>();
		for (String pair : signed.split("&")) {
			int eq = pair.indexOf('=');
			order.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		StandIn.given.put("iapppay.pay", order);
		String key = PayRequest.keys.get(order.get("appid"));
		final int code = !PayRequest.isLegalSign(signed, key) ? 1002 : StandIn.paid ? 1001 : 1003;
		String result = "exorderno=" + order.get("exorderno") + "&price=" + order.get("price") + "&result=0";
		final String sign = code == 1001 ? result + "&sign=" + DigestUtils.md5Hex(result + key) : null;
		StandIn.post(new Runnable() {
			public void run() {
				callback.onPayResult(code, sign, code == 1001 ? "paid" : code == 1003 ? "cancelled" : "bad sign");
			}
		});
	}
}
