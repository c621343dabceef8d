/*
 * Adapts the Kuwo game SDK to PlatformBase. init starts the SDK and its floating window, whose
 * logout callback either asks the host to switch accounts (once the game is entered) or opens
 * login again. callLogin checks the SDK's login result against a locally computed signature before
 * reporting success, and it sets mIsLogined, which isLogin, callAccountManage and callLogout read.
 * callPayRecharge puts login_info.uId into its pass-through string, so login should come before
 * payment. unInit closes the floating window and tells the SDK the game has exited before the base
 * cleanup runs.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import cn.kuwo.game.KuwoGameSDK;
import cn.kuwo.game.callback.CallBackListener;

import com.zalrilin.sdks.beans.LoginInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;
import com.zalrilin.sdks.utils.MD5;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：酷我适配类
 */

public class PlatformKuWo extends PlatformBase {

	@Override
	public void init(Activity context, PlatformInfo platformInfo,
			YASdkInterface sdkInterface) {
		super.init(context, platformInfo, sdkInterface);

		KuwoGameSDK.getInstance().init(context);

		KuwoGameSDK.getInstance().openFloat(context, new CallBackListener() {

			@Override
			public void onLogout() {
				// After the game has been entered, a logout from the floating window becomes a
				// restart-style account switch for the host instead of a new login prompt.
				if (isEnteredGame()) {
					// 先退出游戏，切换账户
					PlatformKuWo.this.sdkInterface
							.onSwitchAccount(PlatformContacts.SwitchAccount.USER_SWITCH_ACCOUNT_RESTART);

				} else {
					callLogin(PlatformKuWo.this.context);
				}

			}
		});
		// Completion is reported as soon as setup returns, without waiting for any SDK callback.
		sdkInterface.onInitComplete(1);
	}

	@Override
	public void unInit() {
		KuwoGameSDK.getInstance().closeFloat(context);
		KuwoGameSDK.getInstance().exitGame(context);
		super.unInit();
	}

	@Override
	public void setDebugMode(boolean is_open) {
	}

	@Override
	public void setEnteredGame(boolean isEnteredGame, JSONObject jsonObject) {
		super.setEnteredGame(isEnteredGame, jsonObject);
		// Leaving the game only updates base state. On entry, a missing "zoneId" key is caught and
		// only logged, so entryGame is skipped.
		if (!isEnteredGame) {
			return;
		}
		try {
			KuwoGameSDK.getInstance().entryGame(context,
					jsonObject.getString("zoneId"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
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
	public LoginInfo getLoginInfo() {
		return super.getLoginInfo();
	}

	@Override
	public void callLogout(Activity context) {
		// Only local state and the host are updated, and the Kuwo SDK is not called.
		mIsLogined = false;
		sdkInterface.finishLogoutProcess(PlatformContacts.LoginState.Login_Not, "注销成功!");
	}

	@Override
	public void callCheckVersionUpate() {
	}

	@Override
	public void callAccountManage(Activity context) {
		// In game, only a toast is shown. Out of game, a logged-in user gets the SDK account
		// center, whose logout callback reports logout, clears the flag and reopens login. A user
		// who is not logged in goes straight to login.
		if (isEnteredGame()) {
			Toast.makeText(context, "暂未开通!", Toast.LENGTH_SHORT).show();
		} else {
			if (mIsLogined) {

				KuwoGameSDK.getInstance().accountCenter(context,
						new CallBackListener() {

							@Override
							public void onLogout() {
								sdkInterface
										.finishLogoutProcess(
												PlatformContacts.LoginState.Login_Not,
												"注销成功!");
								mIsLogined = false;
								callLogin(PlatformKuWo.this.context);
							}

						});
			} else {
				callLogin(this.context);
			}

		}

	}

	@Override
	public int callPlatformFeedback(Activity context,
			YALastLoginHelp yaLastLoginHelp) {
		return 0;
	}

	@Override
	public void callPlatformSupportThirdShare(Activity context,
			final ShareInfo share_info) {
		// 未提供图片对象时，从本地图片路径加载
		if (share_info.bitmap == null) {
			// If the path cannot be decoded, BitmapFactory returns null and the bitmap stays null.
			share_info.bitmap = BitmapFactory.decodeFile(share_info.img_path);
		}
	}

	@Override
	public void callPlatformGameBBS(Activity context, String url) {

	}

	@Override
	public boolean isLogin() {
		return mIsLogined;
	}

	@Override
	public void setScreenOrientation(PlatformContacts.ScreenOrientation orientation) {
	}

	@Override
	public void callLogin(Activity context) {
		KuwoGameSDK.getInstance().login(context, new CallBackListener() {

			@Override
			public void onLogin(cn.kuwo.game.beans.LoginInfo info) {
				// These fields are filled before the signature check. On a mismatch they keep the
				// new values, but loginState and mIsLogined are left unchanged.
				login_info.uId = info.getUserid();
				login_info.uName = info.getUsername();
				login_info.sessionId = info.getSign();
				// 初始化各个参数后在本地校验签名
				String signSource = info.getUserid() + info.getTimestamp()
						+ platformInfo.appkey;// 用户ID+时间戳+appkey的值
				// Example: userid "42" and timestamp "1700" give the MD5 of "421700" followed by
				// appkey, lowercased, which must equal getSign() exactly.
				String sign = MD5.get(signSource).toLowerCase();
				if (sign.equals(info.getSign())) {
					login_info.loginState = PlatformContacts.LoginState.Login_Success;
					mIsLogined = true;
					sdkInterface.finishLoginProcess(
							PlatformContacts.LoginState.Login_Success, "登录成功!");

				} else {
					sdkInterface.finishLoginProcess(
							PlatformContacts.LoginState.Login_Error, "游戏ID不符合!");
				}

			}
		});
	}

	@Override
	public int callPayRecharge(final Activity context,
			final PayInfo pay_info_in) {
		this.pay_info = null;
		this.pay_info = pay_info_in;
		// 透传参数，备注格式：描述-游戏内商品id-渠道号+用户id
		String cp_info = pay_info.description + "-" + pay_info.product_id + "-"
				+ platformInfo.enShortName + login_info.uId;
		// The price is passed as a string built by concatenation. Only onPay is overridden, so the
		// host only ever hears of success, and the method returns 0 at once.
		KuwoGameSDK.getInstance().pay(context, cp_info, pay_info.price + "",
				pay_info.order_serial, new CallBackListener() {

					@Override
					public void onPay(String order) {
						sdkInterface.finishPayProcess(
								PlatformContacts.PayState.Pay_Success, "支付成功!");
					}
				});

		return 0;
	}

}
