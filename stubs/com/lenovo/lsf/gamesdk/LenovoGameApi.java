// Stand-in for Lenovo's game SDK: sign-in hands out a passport token, pay answers from StandIn.
package com.lenovo.lsf.gamesdk;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;

import android.app.Activity;

import standin.StandIn;

public class LenovoGameApi {

	public interface IAuthResult {
		void onFinished(boolean ret, String data);
	}

	public interface IPayResult {
		void onPayResult(int resultCode, String signValue, String resultInfo);
	}

	/** An order; the result of a paid one comes signed with MD5 of its data and the app's key. */
	public static class GamePayRequest {
		final Map<String, Object> params = new LinkedHashMap<String, Object>();

		public void addParam(String name, Object value) {
			params.put(name, value);
		}

		public static boolean isLegalSign(String signValue, String key) {
			int at = signValue == null || key == null ? -1 : signValue.lastIndexOf("&sign=");
			return at >= 0 && signValue.substring(at + 6).equals(DigestUtils.md5Hex(signValue.substring(0, at) + key));
		}
	}

	public static void doInit(Activity activity, String appId) {
	}

	/** Answers with a passport token (lpsust) for StandIn's account, or fails without one. */
	public static void doAutoLogin(Activity activity, final IAuthResult result) {
		final String token = StandIn.id == null ? null : StandIn.issue();
		StandIn.post(new Runnable() {
			public void run() {
				result.onFinished(token != null, token);
			}
		});
	}

	public static void doPay(Activity activity, String key, GamePayRequest request, final IPayResult result) {
		StandIn.given.put("lenovo.pay", request.params);
		String data = "exorderno=" + request.params.get("exorderno") + "&price=" + request.params.get("price") + "&result=0";
		final String sign = StandIn.paid ? data + "&sign=" + DigestUtils.md5Hex(data + key) : null;
		StandIn.post(new Runnable() {
			public void run() {
				result.onPayResult(sign != null ? 1001 : 1003, sign, sign != null ? "paid" : "cancelled");
			}
		});
	}
}
