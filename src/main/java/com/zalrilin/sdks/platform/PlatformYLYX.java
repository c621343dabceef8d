/*
 * Connects the PlatformBase contract to the com.yx9158.external login and payment classes. init
 * reports completion at once. Login opens the external login and register flow, and both of its
 * callbacks store the returned user name and report success. Logout changes only local state. A
 * payment builds a recharge URL from the logged-in name and the role data saved by setEnteredGame,
 * then shows it in a full-screen WebView added over the activity.
 */
package com.zalrilin.sdks.platform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zalrilin.sdks.beans.LoginInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts.LoginState;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;
import com.yx9158.external.ChangeActivity;
import com.yx9158.external.LoginIDispatcherCallback;
import com.yx9158.external.Payment;
import com.yx9158.external.RegisterIDispatcherCallback;

import org.json.JSONObject;

public class PlatformYLYX extends PlatformBase {

	/**
	 * Set by setEnteredGame; callPayRecharge reads "zoneId" and "roldName" from it.
	 */
	private JSONObject jsonData = null;
	private WebSettings webSettings = null;
	/**
	 * Created anew on every payment, which replaces the previous reference.
	 */
	private WebView mPay_Show = null;

	@Override
	public void init(Activity context, PlatformInfo platformInfo,
			YASdkInterface sdkInterface) {
		super.init(context, platformInfo, sdkInterface);
		sdkInterface.onInitComplete(1);
	}

	@Override
	public void unInit() {
		super.unInit();
		// Cleared after super.unInit has run.
		mIsLogined = false;
	}

	@Override
	public void setEnteredGame(boolean isEnteredGame, JSONObject jsonData) {
		super.setEnteredGame(isEnteredGame, jsonData);
		this.isEnteredGame = isEnteredGame;
		this.jsonData = jsonData;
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
		mIsLogined = false;
		// Makes no SDK call and reports Login_Not right away.
		sdkInterface.finishLogoutProcess(LoginState.Login_Not, "登出登录");
	}

	@Override
	public void callCheckVersionUpate() {
	}

	@Override
	public void callAccountManage(Activity context) {
		if (isEnteredGame()) {
			Toast.makeText(context, "暂未开通!", Toast.LENGTH_SHORT).show();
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
	}

	@Override
	public void callPlatformGameBBS(Activity context, String url) {
	}

	@Override
	public boolean isLogin() {
		return mIsLogined;
	}

	@Override
	public void setScreenOrientation(
			com.zalrilin.sdks.beans.PlatformContacts.ScreenOrientation orientation) {
	}

	@Override
	public void callLogin(Activity context) {
		ChangeActivity.getInstance().toLogin(context,
				new LoginIDispatcherCallback() {
					public void onFinished(Context context, Intent intent) {
						// Both uId and uName take the extra stored under the key "用户名".
						String userName = intent.getStringExtra("用户名");
						login_info.uId = userName;
						login_info.uName = userName;
						login_info.loginState = LoginState.Login_Success;
						mIsLogined = true;
						sdkInterface.finishLoginProcess(LoginState.Login_Success,"登录成功");
					}
				}, new RegisterIDispatcherCallback() {
					// Finishing a registration logs the user in the same way as the login
					// callback.
					public void onFinished(Context context, Intent intent) {
						String userName = intent.getStringExtra("用户名");
						login_info.uId = userName;
						login_info.uName = userName;
						login_info.loginState = LoginState.Login_Success;
						mIsLogined = true;
						sdkInterface.finishLoginProcess(LoginState.Login_Success,"登录成功");
					}
				});
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public int callPayRecharge(Activity context, PayInfo pay_info) {
		// For example, description "Gems", product_id "p1", enShortName "ab" and uId "u9" give
		// "Gems-p1-abu9", with no separator before uId.
		String extraInfo = pay_info.description + "-" + pay_info.product_id + "-" + platformInfo.enShortName + this.login_info.uId;
		String payurl = null;
		// 订单号最多取前 30 个字符
		String order =  pay_info.order_serial.substring(0, Math.min(30, pay_info.order_serial.length()));
		try {
			// The price is turned into text by plain string concatenation.
			payurl = Payment.getInstance().toRecharge(
					this.login_info.uName, this.jsonData.getString("zoneId"),
					this.jsonData.getString("roldName"), order,
					"" + pay_info.price, extraInfo, context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mPay_Show = new WebView(context);
		mPay_Show.setVisibility(View.VISIBLE);
		mPay_Show.setWebViewClient(new WebViewClient());
		// Clearing the cache and history, together with LOAD_NO_CACHE, makes each payment page
		// load fresh.
		mPay_Show.clearCache(true);
		mPay_Show.clearHistory();
		webSettings = mPay_Show.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setBuiltInZoomControls(true);
		mPay_Show.loadUrl(payurl);
		// Added over the existing content and filling the parent in both directions. Nothing here
		// removes it afterwards.
		context.addContentView(mPay_Show, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return 0;
	}

}
