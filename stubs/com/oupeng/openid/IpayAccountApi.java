// Stand-in for Oupeng's account SDK: sign-in answers from StandIn's account, signed over the game's login sign.
package com.oupeng.openid;

import android.app.Activity;

import org.apache.commons.codec.digest.DigestUtils;

import com.oupeng.mpay.ifmgr.ILoginCallback;

import standin.StandIn;

public class IpayAccountApi {
	private static IpayAccountApi api;

	public static IpayAccountApi getInstance() {
		if (api == null) {
			api = new IpayAccountApi();
		}
		return api;
	}

	public String buildLoginSign(String appId, String time, String appKey) {
		return DigestUtils.md5Hex(appId + time + appKey);
	}

	/** 0x8886 with openID, token and md5(openID+token+sign); 2183 when there is no account. */
	public void loginUI(Activity activity, String appId, String time, String sign, final ILoginCallback cb, boolean auto) {
		final String openId = StandIn.id;
		final String token = openId == null ? null : StandIn.issue();
		final String back = openId == null ? null : DigestUtils.md5Hex(openId + token + sign);
		StandIn.post(() -> cb.onCallBack(openId == null ? 2183 : 0x8886, openId, token, back));
	}

	public boolean checkSignValue(String appId, String time, String openId, String token, String appKey, String sign) {
		return DigestUtils.md5Hex(openId + token + buildLoginSign(appId, time, appKey)).equals(sign);
	}
}
