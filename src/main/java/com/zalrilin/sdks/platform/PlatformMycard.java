/*
 * Wraps the SdkCommplatform singleton behind the PlatformBase contract. init builds an SdkAppInfo
 * from PlatformInfo and starts the SDK, whose callbacks set initOk and report 1 or 0 to the
 * YASdkInterface. callLogin works only after a successful init and copies the user's name and uid
 * into login_info. setEnteredGame caches the game's platform, game, zone and puid values, which
 * callPayRecharge copies into SdkPayInfo, so payment expects setEnteredGame and a login to have
 * run first. Logout, login state and the trial-user check all ask the singleton.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.nuclear.sdk.SdkCommplatform;
import com.nuclear.sdk.bean.SdkAppInfo;
import com.nuclear.sdk.bean.SdkPayInfo;
import com.nuclear.sdk.bean.SdkUser;
import com.nuclear.sdk.constant.SdkConfig;
import com.nuclear.sdk.exception.SdkError;
import com.nuclear.sdk.listener.OnInitCompleteListener;
import com.nuclear.sdk.listener.OnLoginCompleteListener;
import com.nuclear.sdk.listener.OnPayCommpleteListener;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformMycard extends PlatformBase {

	/**
	 * Written only by the SDK init callbacks and read by callLogin; stays false until onComplete
	 * arrives.
	 */
	private boolean initOk = false;
	private static String currencyType = "twd";

	/**
	 * These ids are filled by setEnteredGame and sent with every payment; they stay null until
	 * then.
	 */
	private String platformId;
	private String gameId;
	private String serverId;
	private String puid;
	private String filesPath;

	private SdkAppInfo zalrilinAppInfo; // mycard的应用信息

	/**
	 * The Activity from init, used to post the init-complete callback onto the UI thread.
	 */
	private Activity game_ctx = null;

	/**
	 * Set in init and used by the login callbacks; its name matches the inherited field that other
	 * platforms use directly.
	 */
	private YASdkInterface sdkInterface;

	@Override
	public void init(Activity ctx, PlatformInfo pInfo,
			final YASdkInterface sdkInterface) {
		super.init(ctx, pInfo, sdkInterface);
		this.sdkInterface = sdkInterface;
		game_ctx = ctx;
		zalrilinAppInfo = new SdkAppInfo();
		// Integer.valueOf throws NumberFormatException on a non-numeric appID before the SDK init
		// starts, so no init callback would then fire.
		zalrilinAppInfo.setAppId(Integer.valueOf(pInfo.appID));
		zalrilinAppInfo.setAppKey(pInfo.appkey);
		zalrilinAppInfo.setAppSecret(pInfo.appsecret);

		// initOk is set only from these callbacks, so a callLogin that runs before onComplete
		// arrives just shows the init-failure toast. Completion is forwarded on the UI thread. A
		// failed init is reported as 0.
		SdkCommplatform.getInstance().init(ctx, zalrilinAppInfo,
				new OnInitCompleteListener() {

					// Unlike onComplete, the failure is reported directly on whatever thread the
					// SDK calls back on.
					@Override
					public void onFailed(int code, String msg) {
						initOk = false;
						sdkInterface.onInitComplete(0);
					}

					@Override
					public void onComplete(int code) {
						initOk = true;
						game_ctx.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (sdkInterface != null) {
									sdkInterface.onInitComplete(1);
								}
							}
						});

					}
				});
	}

	@Override
	public void setEnteredGame(boolean enteredGame, JSONObject jsonObject) {
		super.setEnteredGame(enteredGame, jsonObject);
		try {
			// getString throws on the first missing key, so the fields after it keep their earlier
			// values; e.g. a missing "gameId" leaves gameId, serverId and platformId unchanged
			// while filesPath and puid are updated. The JSON key "zoneId" feeds serverId.
			filesPath = jsonObject.getString("filesPath");
			puid = jsonObject.getString("puid");
			gameId = jsonObject.getString("gameId");
			serverId = jsonObject.getString("zoneId");
			platformId = jsonObject.getString("platformId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void unInit() {
		super.unInit();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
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
		SdkCommplatform.getInstance().logout();
	}

	@Override
	public void callCheckVersionUpate() {
	}

	@Override
	public void callAccountManage(Activity ctx) {
		// Acts only before entering the game: a logged-in user is logged out first so that
		// callLogin starts a fresh login; once in game the call does nothing.
		if (!isEnteredGame()) {
			if (SdkCommplatform.getInstance().isLogined()) {
				callLogout(ctx);
			}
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
	public boolean isTryUser() {
		// A trial user is one whose type equals the third entry of SdkConfig.USERTYPE.
		return SdkConfig.USERTYPE[2].equals(SdkCommplatform
				.getInstance().getLoginUser().getUserType());
	}

	@Override
	public boolean isLogin() {
		return SdkCommplatform.getInstance().isLogined();
	}

	@Override
	public void setScreenOrientation(PlatformContacts.ScreenOrientation screenOrientation) {
	}

	@Override
	public void callLogin(Activity ctx) {
		if (initOk) {
			SdkCommplatform.getInstance().login(
					new OnLoginCompleteListener() {
						@Override
						public void onLoginSuccess(SdkUser sdkuser) {
							// A success callback with a null user is reported as a login error.
							if (sdkuser != null) {
								login_info.loginState = PlatformContacts.LoginState.Login_Success;
								login_info.uName = sdkuser.getUsername();
								login_info.uId = sdkuser.getUidStr();
								sdkInterface
										.finishLoginProcess(PlatformContacts.LoginState.Login_Success,
												"登陸成功");
							} else {
								sdkInterface.finishLoginProcess(
										PlatformContacts.LoginState.Login_Error, "登陸失敗");
							}
						}

						@Override
						public void onLoginError(SdkError error) {
							sdkInterface.finishLoginProcess(
									PlatformContacts.LoginState.Login_Error, "登陸失敗");
						}
					});
		} else {
			Toast.makeText(ctx, "初始化失敗，請重新初始化", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public int callPayRecharge(Activity context, PayInfo pInfo) {
		pay_info = null;
		pay_info = pInfo;

		SdkPayInfo payParams = new SdkPayInfo();
		payParams.setOrderId(pay_info.order_serial);
		payParams.setDesc(platformInfo.gameName);
		payParams.setMoney(pay_info.price);
		// Format is product_id-description-enShortName followed directly by uId with no separator;
		// e.g. "p1", "gem", "ab" and uid "42" give "p1-gem-ab42".
		String extraInfo = pay_info.product_id + "-" + pay_info.description
				+ "-" + platformInfo.enShortName + login_info.uId;
		payParams.setExtraInfo(extraInfo);
		payParams.setGameId(gameId);
		payParams.setPlatformId(platformId);
		payParams.setPuid(puid);
		payParams.setServerId(serverId);
		payParams.setProductId(pInfo.product_id);
		// Neither pay callback reports to the interface, and the method returns 0 as soon as the
		// recharge is started.
		SdkCommplatform.getInstance().enterRecharge(payParams,
				new OnPayCommpleteListener() {

					@Override
					public void onPaySuccess() {
						// 支付成功
					}

					@Override
					public void onPayError() {
						// 支付失败
					}
				});
		return 0;
	}

}
