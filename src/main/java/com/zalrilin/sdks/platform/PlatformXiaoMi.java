/*
 * Connects the PlatformBase contract to the Xiaomi game center SDK. init registers the app id and
 * key with MiCommplatform in vertical orientation and reports completion at once. Login, logout
 * and payment are handed to MiCommplatform, and their results arrive later in the two listener
 * fields, which turn SDK result codes into LoginState or PayState calls on sdkInterface. Logout
 * results also come back through the login listener. setEnteredGame stores the role JSON that
 * callPayRecharge reads for the purchase extras, so it has to run before a payment.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;
import com.zalrilin.sdks.beans.LoginInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts.LoginState;
import com.zalrilin.sdks.beans.PlatformContacts.PayState;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;

import org.json.JSONObject;

public class PlatformXiaoMi extends PlatformBase {

	/**
	 * Activity taken from init and used to start the community page and the payment, instead of
	 * the context passed to those methods.
	 */
	private Activity game_ctx = null;
	/**
	 * Counts automatic retries after the -102 login result and stops them at 5.
	 */
	private int auto_recalllogin_count = 0;
	/**
	 * Role data saved by setEnteredGame; only callPayRecharge reads it.
	 */
	private JSONObject jsonData;

	@Override
	public void init(Activity context, PlatformInfo platformInfo,
			YASdkInterface sdkInterface) {
		super.init(context, platformInfo, sdkInterface);
		game_ctx = context;
		MiAppInfo appInfo = new MiAppInfo();
		appInfo.setAppId(platformInfo.appID);
		appInfo.setAppKey(platformInfo.appkey);
		appInfo.setOrientation(ScreenOrientation.vertical);
		MiCommplatform.Init(game_ctx, appInfo);
		// Reports 1 straight after Init, without waiting for any result from the SDK.
		sdkInterface.onInitComplete(1);
	}

	@Override
	public void unInit() {
		// Logs out before super.unInit runs, so the flags are cleared and miLogout is sent while
		// the base state is still set.
		callLogout(context);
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
	public LoginInfo getLoginInfo() {
		return super.getLoginInfo();
	}

	@Override
	public void callLogout(Activity context) {
		isEnteredGame = false;
		mIsLogined = false;
		// The result comes back to loginListener as -104 or -103 and is reported through
		// finishLogoutProcess.
		MiCommplatform.getInstance().miLogout(loginListener);
	}

	@Override
	public void reserve() {
		super.reserve();
		isEnteredGame = false;
		mIsLogined = false;
		MiCommplatform.getInstance().miLogout(loginListener);
	}

	@Override
	public void callCheckVersionUpate() {
	}

	@Override
	public void callAccountManage(Activity context) {
		// Once the player is in the game, switching accounts only shows a toast. Before that, any
		// current session is logged out and login starts again.
		if (isEnteredGame()) {
			Toast.makeText(context, "暂未开通,敬请期待!", Toast.LENGTH_SHORT).show();
		} else {
			if (mIsLogined) {
				callLogout(context);
			}
			callLogin(context);
		}
	}

	@Override
	public int callPlatformFeedback(Activity context,
			YALastLoginHelp yaLastLoginHelp) {
		return 0;
	}

	@Override
	public void callPlatformSupportThirdShare(Activity context,
			ShareInfo share_info) {

		if (share_info.bitmap == null) {
			// Decodes img_path only when the caller gave no bitmap. No share request is made.
			share_info.bitmap = BitmapFactory.decodeFile(share_info.img_path);
		}
	}

	@Override
	public void callPlatformGameBBS(Activity context, String url) {

		// Opens the SDK entrance page when it is available; otherwise it views url through
		// ACTION_VIEW.
		boolean canOpen = MiCommplatform.getInstance().canOpenEntrancePage();
		if (canOpen) {
			Intent intent = new Intent();
			intent.setAction("com.xiaomi.sdk.window.SHOW_ACTIVITY");
			game_ctx.startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			game_ctx.startActivity(intent);
		}
	}

	@Override
	public boolean isLogin() {
		return mIsLogined;
	}

	@Override
	public void setEnteredGame(boolean isEnteredGame, JSONObject jsonData) {
		super.setEnteredGame(isEnteredGame, jsonData);
		this.jsonData = jsonData;
	}

	@Override
	public void setScreenOrientation(
			com.zalrilin.sdks.beans.PlatformContacts.ScreenOrientation orientation) {
	}

	@Override
	public void callLogin(Activity context) {

		MiCommplatform.getInstance().miLogin(context, loginListener);
	}

	@Override
	public int callPayRecharge(Activity context, PayInfo pay_info) {

		this.pay_info = null;
		// Kept so that payListener can write the result code back into this PayInfo.
		this.pay_info = pay_info;
		MiBuyInfo miBuyInfo = new MiBuyInfo();
		miBuyInfo.setCpOrderId(pay_info.order_serial);
		// For example, description "Gems" and product_id "p1" give "Gems-p1".
		miBuyInfo.setCpUserInfo(pay_info.description + "-" + pay_info.product_id);
		// The cast drops the fraction, so 6.9 becomes 6.
		miBuyInfo.setAmount((int) pay_info.price);
		Bundle mBundle = new Bundle();
		// getString throws when a key is missing. In that case miUniPay is never called, no pay
		// callback follows, and the method still returns 0.
		try {
			mBundle.putString("vip", this.jsonData.getString("viplvl") );// 设置vip等级
			mBundle.putString("lv", this.jsonData.getString("roldLevel") );// 设置用户角色等级
			mBundle.putString("roleName", this.jsonData.getString("roldName") );// 设置用户角色名字
			mBundle.putString("roleId", this.jsonData.getString("roldId") );// 设置用户角色id
			mBundle.putString("serverName", this.jsonData.getString("zoneId") );// zoneid
			miBuyInfo.setExtraInfo(mBundle);
			MiCommplatform.getInstance().miUniPay(game_ctx, miBuyInfo,
					payListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 登陆回调处理
	 */
	private OnLoginProcessListener loginListener = new OnLoginProcessListener() {
		@Override
		public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
			String toastMsg = "";
			switch (code) {
			case 0:
				toastMsg = "登录成功，点击进入游戏";
				// Only code 0 fills login_info and sets mIsLogined.
				login_info.loginState = LoginState.Login_Success;
				login_info.sessionId = accountInfo.getSessionId();
				login_info.uId = String.valueOf(accountInfo.getUid());
				login_info.uName = accountInfo.getNikename();
				mIsLogined = true;
				sdkInterface.finishLoginProcess(LoginState.Login_Success, toastMsg);
				break;
			case -12:
				toastMsg = "取消登录";
				sdkInterface.finishLoginProcess(LoginState.Login_Cancel, toastMsg);
				break;
			case -18006:
				toastMsg = "登录操作正在进行中";
				sdkInterface.finishLoginProcess(LoginState.Login_Error, toastMsg);
				break;

			case -102:
				// 登录失败时自动重试，最多 5 次
				toastMsg = "小米登录失败，错误代码："+code;
				toastMsg += "，正在重试，请稍后";
				// Each retry waits 2 seconds and then calls callLogin, whose result comes back to
				// this listener. After 5 retries it reports Login_Error. The retry toast text is
				// never sent to sdkInterface.
				if (auto_recalllogin_count < 5) {
					auto_recalllogin_count++;
					try {
						Thread.sleep(2 * 1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					callLogin(context);
				} else {
					toastMsg = "小米登录失败，请检查手机网络，并重新启动游戏";
					sdkInterface.finishLoginProcess(LoginState.Login_Error, toastMsg);
				}
				break;
			// Logout codes reach this switch because miLogout is given this same listener.
			case -104:
				toastMsg = "注销成功";
				sdkInterface.finishLogoutProcess(LoginState.Login_Not, toastMsg);
				break;
			case -103:
				toastMsg = "注销失败";
				// A failed logout reports Login_Success, meaning the session is still active.
				sdkInterface.finishLogoutProcess(LoginState.Login_Success, toastMsg);
				break;
			default:
				toastMsg = "登录失败";
				sdkInterface.finishLoginProcess(LoginState.Login_Error, toastMsg);
				break;
			}
		}
	};

	/**
	 * 支付回调
	 */
	private OnPayProcessListener payListener = new OnPayProcessListener() {

		@Override
		public void finishPayProcess(int payResult) {
			String toastMsg = "";
	        if(payResult == 0) {
	            toastMsg = "购买成功";
	        } else if(payResult == -12 || payResult == -18004) {
	            toastMsg = "取消购买";
	        } else if(payResult == -18003) {
	            toastMsg = "购买失败";
	        } else if(payResult == -18006) {
	            toastMsg = "正在购买，不要重复操作";
	        } else if(payResult == -102) {
	            toastMsg = "您还没有登陆，请先登录";
	        }			
			pay_info.result = payResult;
			sdkInterface.finishPayProcess(payResult == 0 ? PayState.Pay_Success : PayState.Pay_Failure, toastMsg);
		}
	};

}
