/*
 * Wraps the nearme GameCenterSDK behind the PlatformBase contract. callCreate configures and
 * initialises the SDK, and init then reports success at once. callLogin runs doLogin followed by
 * doGetUserInfo to fill login_info, with login state kept in the inherited mIsLogined. callResume
 * shows the floating sprite, whose success either asks for a restart when already in game or
 * reloads the user as a new login; callPause hides it. callPayRecharge builds a FixedPayInfo with
 * an attach string, a generated order id and the price in cents.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.nearme.gamecenter.open.api.ApiCallback;
import com.nearme.gamecenter.open.api.FixedPayInfo;
import com.nearme.gamecenter.open.api.GameCenterSDK;
import com.nearme.gamecenter.open.api.GameCenterSettings;
import com.nearme.oauth.model.UserInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;

import java.util.Date;
import java.util.Random;

/**
 * Oppo平台的SDK包装类，设置接口为公共platform-api封装接口
 * 
 */
public class PlatformOppo extends PlatformBase {

	@Override
	public void init(Activity ctx, PlatformInfo pInfo,
			YASdkInterface sdkInterface) {
		super.init(ctx, pInfo, sdkInterface);
		sdkInterface.onInitComplete(1);
	}

	@Override
	public void unInit() {
		super.unInit();
		mIsLogined = false;
	}

	@Override
	public void callCreate(Activity ctx, PlatformInfo pInfo) {
		// The anonymous settings subclass ignores forced re-login and ends the process when a
		// forced upgrade is cancelled.
		GameCenterSettings gameCenterSettings = new GameCenterSettings(
				pInfo.appkey, pInfo.appsecret) {

			@Override
			public void onForceReLogin() {

			}

			@Override
			public void onForceUpgradeCancel() {
				System.exit(0);
			}

		};
		// These static switches are set after the settings object is built but before
		// GameCenterSDK.init reads it.
		GameCenterSettings.isDebugModel = false;
		GameCenterSettings.isOritationPort = true;
		GameCenterSettings.proInnerSwitcher = false;
		GameCenterSDK.init(gameCenterSettings, ctx);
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
		// Only the local flag is cleared; the SDK itself is not asked to log out.
		mIsLogined = false;
	}

	@Override
	public void reserve() {
		super.reserve();
		isEnteredGame = false;
		mIsLogined = false;
	}

	@Override
	public void callCheckVersionUpate() {
	}

	@Override
	public void callAccountManage(Activity ctx) {
		// In game this opens the forum; otherwise the flag is cleared so that callLogin's guard
		// lets a new login through.
		if (isEnteredGame()) {
			GameCenterSDK.getInstance().doShowForum(ctx);
		} else {

			callLogout(ctx);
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
		return mIsLogined;
	}

	@Override
	public void setScreenOrientation(PlatformContacts.ScreenOrientation screenOrientation) {
	}

	@Override
	public void callResume(Activity ctx) {
		// The current context must be set before the sprite is shown.
		GameCenterSDK.setmCurrentContext(ctx);
		GameCenterSDK.getInstance().doShowSprite(new ApiCallback() {

			@Override
			public void onSuccess(String content, int code) {
				// In game, an account change asks for a restart; only confirming the dialog sends
				// USER_SWITCH_ACCOUNT_RESTART, and there is no cancel button.
				if (isEnteredGame()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage("游戏中切换账号需重启游戏");
					builder.setTitle("提示");
					builder.setPositiveButton("确认",
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									sdkInterface
											.onSwitchAccount(PlatformContacts.SwitchAccount.USER_SWITCH_ACCOUNT_RESTART);
								}
							});
					builder.create().show();
					return;
				} else {
					// Outside the game, a sprite success is treated as an account change: the user
					// info is reloaded and reported as a successful login.
					GameCenterSDK.getInstance().doGetUserInfo(
							new ApiCallback() {

								@Override
								public void onSuccess(String content, int code) {
									UserInfo userInfo = new UserInfo(content);
									login_info.loginState = PlatformContacts.LoginState.Login_Success;
									login_info.uId = userInfo.id;
									login_info.uName = userInfo.nickname;
									mIsLogined = true;
									sdkInterface.finishLoginProcess(
											PlatformContacts.LoginState.Login_Success, "登录成功!");
								}

								@Override
								public void onFailure(String content, int code) {
									sdkInterface
											.finishLoginProcess(
													PlatformContacts.LoginState.Login_Error,
													" 获取用户信息失败:" + content);
								}
							}, context);
				}
			}

			@Override
			public void onFailure(String content, int code) {
				// A sprite failure is reported as a cancelled account switch.
				sdkInterface
						.onSwitchAccount(PlatformContacts.SwitchAccount.USER_SWITCH_ACCOUNT_CANCEL);
				Toast.makeText(context, "切换账号失败", Toast.LENGTH_SHORT).show();
			}
		}, ctx);
	}

	@Override
	public void callPause(Activity ctx) {
		GameCenterSDK.getInstance().doDismissSprite(ctx);
	}

	@Override
	public void callLogin(final Activity ctx) {
		// When already logged in, nothing happens and no login callback is sent.
		if (!mIsLogined) {
			// doLogin gets the base context field, while the inner doGetUserInfo gets the ctx
			// argument.
			GameCenterSDK.getInstance().doLogin(new ApiCallback() {

				@Override
				public void onSuccess(String content, int code) {
					GameCenterSDK.getInstance().doGetUserInfo(
							new ApiCallback() {

								@Override
								public void onSuccess(String content, int code) {
									mIsLogined = true;
									UserInfo userInfo = new UserInfo(content);
									login_info.loginState = PlatformContacts.LoginState.Login_Success;
									login_info.uName = userInfo.nickname;
									login_info.uId = userInfo.id;
									sdkInterface.finishLoginProcess(
											PlatformContacts.LoginState.Login_Success, "登录成功!");
								}

								@Override
								public void onFailure(String content, int code) {
									sdkInterface
											.finishLoginProcess(
													PlatformContacts.LoginState.Login_Error,
													"登录失败!");
								}
							}, ctx);
				}

				@Override
				public void onFailure(String content, int code) {
					sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Error, "");
				}
			}, context);
		}
	}

	@Override
	public int callPayRecharge(Activity context, PayInfo pInfo) {
		pay_info = null;
		pay_info = pInfo;
		// product_id must contain a dot, since substring(0, -1) throws otherwise; the part before
		// the first dot is used. E.g. "gem", "p6.gold", "ab", uid "42" and T seconds give
		// "gem-p6-ab42-T".
		String attach = pay_info.description
				+ "-"
				+ pay_info.product_id
						.substring(0, pay_info.product_id.indexOf("."))
				+ "-" + platformInfo.enShortName + login_info.uId + "-"
				+ (int) (new Date().getTime() / 1000);
		// The order id is the current milliseconds plus a random 0 to 999, as a decimal string;
		// the amount is the price times 100, rounded, so 6.5 becomes 650.
		FixedPayInfo payInfo = new FixedPayInfo(
				(System.currentTimeMillis() + new Random().nextInt(1000)) + "",
				attach, Math.round(pay_info.price * 100));
		payInfo.setProductDesc(pay_info.description);
		payInfo.setProductName(pay_info.product_name);
		payInfo.setCallbackUrl(platformInfo.payaddr);
		// The goods count is the price with its fraction cut off, so 6.5 gives 6.
		payInfo.setGoodsCount((int) pay_info.price);
		GameCenterSDK.getInstance().doFixedKebiPayment(new ApiCallback() {

			@Override
			public void onSuccess(String content, int code) {
				// Success is reported only while pay_info is still set, with its result set to 0.
				if (pay_info != null) {
					pay_info.result = 0;
					sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Success,
							"支付成功!");
				}
			}

			@Override
			public void onFailure(String content, int code) {
				// The failure text is the SDK content followed by the code in brackets, e.g.
				// "msg[1004]".
				sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Failure, content+"["+code+"]");
			}
		}, payInfo, context);
		return 0;
	}
}
