/*
 * Adapts the Sjyx SDK to the PlatformBase contract. init keeps the listener and starts Sjyx with
 * the numeric app ID and key from platformInfo. callLogin and callPayRecharge build Sjyx request
 * objects from the same platformInfo and then report through the stored listener. They rely on the
 * inherited platformInfo, login_info, pay_info and mIsLogined, so init must run before either of
 * them.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.widget.Toast;

import com.sjsdk.activity.Sjyx;
import com.sjsdk.info.SjyxLoginInfo;
import com.sjsdk.info.SjyxPaymentInfo;
import com.sjsdk.init.InitData;
import com.zalrilin.sdks.beans.LoginInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;

public class Platform49App extends PlatformBase{
	/**
	 * Set in init; login and payment report through it, so calling them before init throws
	 * NullPointerException.
	 */
	private YASdkInterface zalrilinListener = null;
	@Override
	public void init(final Activity context, PlatformInfo platformInfo,
			YASdkInterface zalrilinListener) {
		super.init(context, platformInfo, zalrilinListener);
		this.zalrilinListener = zalrilinListener;
		// Integer.parseInt throws NumberFormatException when appID is not a decimal integer,
		// before any listener call.
		Sjyx.initInterface(context, Integer.parseInt(platformInfo.appID), platformInfo.appkey, "", true, new InitData.InitListener() {
			
			@Override
			public void fail(String msg) {
				Toast.makeText(context, "初始化失败", Toast.LENGTH_SHORT).show();
				zalrilinListener.onInitComplete(0);
			}
			
			@Override
			public void Success(String result) {
				// Only "success" and "update" reach onInitComplete(1); any other result string
				// produces no init callback.
				if (result.equals("success")) {
					zalrilinListener.onInitComplete(1);
					Toast.makeText(context, "初始化成功", Toast.LENGTH_SHORT).show();
				} else if (result.equals("update")) {
					zalrilinListener.onInitComplete(1);
					Toast.makeText(context, "初始化更新", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	@Override
	public void unInit() {
		super.unInit();
	}
	
	@Override
	public LoginInfo getLoginInfo() {
		return super.getLoginInfo();
	}
	
	@Override
	public void setDebugMode(boolean isDebug) {

	}
	
	@Override
	public int isSupportInSDKGameUpdate() {
		return 0;
	}
	
	@Override
	public PlatformInfo getPlatformInfo() {
		return null;
	}
	
	@Override
	public boolean isLogin() {
		return mIsLogined;
	}
	
	@Override
	public void callLogin(Activity context) {
		System.out.println("Enter CallLogin");
		// Runs the Sjyx login only when the inherited flag is false; callAccountManage clears it
		// first so the flow always runs again.
		if (!mIsLogined) {
			SjyxLoginInfo info = new SjyxLoginInfo();
			info.setAppid(Integer.parseInt(platformInfo.appID));
			info.setAppkey(platformInfo.appkey);
			info.setAgent("");
			info.setServer_id("");
			info.setOritation("1");
			Sjyx.login(context, info);

			zalrilinListener.finishLoginProcess(PlatformContacts.LoginState.Login_Success, "登陆成功");
		}

	}
	
	@Override
	public int callPayRecharge(final Activity context, PayInfo pay_info) {
		// For example, product_id "p1", description "gem", enShortName "ab" and uId "7" give
		// "p1-gem-ab7"; the short name and uId are joined without a separator.
		String extra_info = pay_info.product_id + "-"
				+ pay_info.description + "-" + platformInfo.enShortName+ login_info.uId;
		/** 本地保存 */
		this.pay_info = pay_info;
		SjyxPaymentInfo info = new SjyxPaymentInfo();
		info.setAppId(Integer.valueOf(platformInfo.appID));
		info.setAppKey(platformInfo.appkey);
		info.setAgent("");
		// Appending "" turns the numeric serviceId into the string the payment object takes; price
		// and screenOrientation are converted the same way below.
		info.setServerId(platformInfo.serviceId + "");
		info.setBillNo(pay_info.order_serial);
		info.setAmount(pay_info.price + "");
		info.setOritation(platformInfo.screenOrientation + "");
		info.setSubject("mxhzw");
		info.setExtraInfo(extra_info);
		info.setUid("");
		info.setIsTest("0");
		info.setGameMoney("钻石");
		info.setMultiple(10);
		Sjyx.payment(context, info);
		zalrilinListener.finishPayProcess(PlatformContacts.PayState.Pay_Success, "支付成功");
		return 0;
	}
	
	@Override
	public int callPlatformFeedback(Activity context,
			YALastLoginHelp yaLastLoginHelp) {
		return 0;
	}
	
	@Override
	public void callCheckVersionUpate() {
	}
	
	@Override
	public void callLogout(Activity context) {
	}
	
	@Override
	public void callAccountManage(Activity context) {
		// Clearing the flag forces callLogin past its already-logged-in check, so account
		// management becomes a fresh login.
		mIsLogined = false;
		callLogin(context);
	}
	
	@Override
	public void callPlatformSupportThirdShare(Activity context, ShareInfo share_info) {
	}
	
	@Override
	public void callPlatformGameBBS(Activity context, String lastUserId) {
	}
	
	@Override
	public void setScreenOrientation(PlatformContacts.ScreenOrientation screenOrientation) {
	}
	
	@Override
	public void callToolBar(boolean isShow) {
		super.callToolBar(isShow);
	}
	
}
