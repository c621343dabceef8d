/*
 * Wraps the NduoPay library behind the PlatformBase contract. init reports success at once, and
 * callLogin opens the NduoPay login, keeping the returned token and name both in fields for
 * payment and in login_info. Login state lives only in isLogin, cleared by callLogout and reserve.
 * setEnteredGame reads the zone name and numeric zone id into servername and server, which
 * callPayRecharge passes to NduoPay.pay together with the price in cents.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.nduo.pay.lib.ICallback;
import com.nduo.pay.lib.NduoPay;
import com.zalrilin.sdks.beans.LoginInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformNduo extends PlatformBase {
	private YASdkInterface sdkListener;
	/**
	 * Token and name come from the login callback; the token is also stored as login_info.uId and
	 * both are passed to NduoPay.pay.
	 */
	private String userToken;
	private String username;
	private boolean isLogin = false;
	/**
	 * Defaults sent with payments when setEnteredGame has not supplied zoneName or a numeric
	 * zoneId.
	 */
	String servername = "";
	int server = 1;

	public PlatformNduo() {

	}

	@Override
	public void init(Activity ctx, PlatformInfo pInfo,
			final YASdkInterface sdkInterface) {
		sdkListener = sdkInterface;
		super.init(ctx, pInfo, sdkInterface);
		// No SDK call is made, so init always reports success synchronously.
		sdkListener.onInitComplete(1);
	}

	@Override
	public void unInit() {
		super.unInit();
	}

	@Override
	public void setDebugMode(boolean debug) {
	}

	@Override
	public int isSupportInSDKGameUpdate() {
		return 0;
	}

	@Override
	public PlatformInfo getPlatformInfo() {
		return platformInfo;
	}

	@Override
	public void callLogout(Activity ctx) {
		isLogin = false;
		isEnteredGame = false;
		// After this, a payment needs a new login first, because callPayRecharge reads
		// login_info.uId; callLogin recreates login_info when it is null.
		login_info = null;
	}

	@Override
	public void reserve() {
		super.reserve();
		isLogin = false;
		isEnteredGame = false;
	}

	@Override
	public void callCheckVersionUpate() {

	}

	@Override
	public void callAccountManage(Activity ctx) {
		Log.e("callAccountManage", "callAccountManage==" + isEnteredGame());
		if (isEnteredGame()) {
			Toast.makeText(ctx, "暂未开通", Toast.LENGTH_SHORT).show();
		} else {
			callLogin(ctx);
		}

	}

	@Override
	public int callPlatformFeedback(Activity ctx, YALastLoginHelp loginHelp) {
		return 0;
	}

	@Override
	public void callPlatformSupportThirdShare(Activity ctx, ShareInfo share_info) {
	}

	@Override
	public void callPlatformGameBBS(Activity ctx, String url) {
	}

	@Override
	public boolean isLogin() {
		return isLogin;
	}

	@Override
	public void setScreenOrientation(PlatformContacts.ScreenOrientation screenOrientation) {
	}

	@Override
	public void callLogin(Activity ctx) {
		// The login is shown on the base class's context field, not on the ctx argument.
		NduoPay.showLogin(this.context, new ICallback() {
			@Override
			public void onCallback(Context context, String optionName,
					HashMap<String, Serializable> params, boolean success, int status,
					String message) {
				// On failure only a non-empty message is shown; finishLoginProcess is not called.
				if (!success) {
					if (message != null && !"".equals(message)) {
						Toast.makeText(PlatformNduo.this.context, message,
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// Values from the params map are cast to String, so a non-String value would
					// throw ClassCastException here.
					userToken = (String) params.get("userToken");
					username = (String) params.get("username");
					Toast.makeText(PlatformNduo.this.context,
							username + " 登录成功", Toast.LENGTH_SHORT).show();
					isLogin = true;
					if (null == login_info) {
						login_info = new LoginInfo();
					}
					login_info.loginState = PlatformContacts.LoginState.Login_Success;
					login_info.uId = userToken;
					login_info.uName = username;
					sdkListener.finishLoginProcess(PlatformContacts.LoginState.Login_Success, "");
				}
			}

		});

	}

	@Override
	public int callPayRecharge(Activity context, PayInfo pInfo) {
		pay_info = null;
		pay_info = pInfo;
		// Format is description-product_id-enShortName followed directly by uId; e.g. "gem", "p1",
		// "ab", "42" give "gem-p1-ab42".
		String exOrderNo = pay_info.description + "-" + pInfo.product_id + "-"
				+ platformInfo.enShortName + login_info.uId;
		// The price is scaled by 100 and rounded to the cent, so 6 becomes 600.
		int amount = Math.round(pay_info.price * 100);
		NduoPay.pay(context, userToken, username, pay_info.product_name,
				pInfo.description, amount, platformInfo.appkey, exOrderNo, server,
				servername, new ICallback() {

					@Override
					public void onCallback(Context context, String optionName,
							HashMap<String, Serializable> params,
							boolean success, int status, String message) {
						// Only success reaches the interface, with result set to 0; a failure just
						// shows the SDK's message.
						if (success) {
							Toast.makeText(context, "订单提交成功！",
									Toast.LENGTH_SHORT).show();
							pay_info.result = 0;
							sdkListener.finishPayProcess(
									PlatformContacts.PayState.Pay_Success, "");
						} else {
							Toast.makeText(context, message, Toast.LENGTH_SHORT)
									.show();
						}
					}

				});
		return 0;
	}

	@Override
	public void setEnteredGame(boolean enteredGame, JSONObject jsonObject) {
		super.setEnteredGame(enteredGame, jsonObject);
		// Each key is optional, and a value that fails to parse is ignored, keeping the previous
		// one; e.g. zoneId "s1" throws NumberFormatException and server stays 1.
		if (jsonObject.has("zoneName")) {
			try {
				servername = jsonObject.getString("zoneName");
			} catch (JSONException e) {
			}
		}
		if (jsonObject.has("zoneId")) {
			try {
				server = Integer.valueOf(jsonObject.getString("zoneId"));
			} catch (JSONException | NumberFormatException e) {
			}
		}
	}

}
