/*
 * Connects the shared platform contract to the ITSAPI login and wallet SDK, which every method
 * reaches through its singleton. attachBaseContext initialises ITSAPI with the app ID and key.
 * init registers the logout listener and reports initialisation at once. callLogin opens the SDK
 * login view, and its listener fills login_info and sets mIsLogined. The logout listener clears
 * that flag, so the flag is the state that login, logout and account management share. Payment
 * goes through walletPay only while ITSAPI reports a session, and the method returns 0 in every
 * case.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.itools.paysdk.ITSAPI;
import cn.itools.paysdk.LoginRetCode;
import cn.itools.paysdk.OnClosePayViewListener;
import cn.itools.paysdk.OnLoginListener;
import cn.itools.paysdk.OnLogoutListener;

import com.zalrilin.sdks.beans.LoginInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;

import java.util.Locale;
import java.util.UUID;

public class PlatformItools extends PlatformBase {
	private final static String TAG = PlatformItools.class.getSimpleName();

	/**
	 * Registers the logout listener and then reports success; onInitComplete(1) does not wait for
	 * any SDK result.
	 */
	@Override
	public void init(final Activity context, PlatformInfo info, final YASdkInterface sdkInterface) {
		super.init(context, info, sdkInterface);
		// 销毁会话时的监听
		ITSAPI.getInstance().setLogoutListener(new OnLogoutListener() {
			@Override
			public void onLogout() {
				// Clearing the flag first lets a later callLogin open the login view again instead
				// of stopping at its guard.
				mIsLogined = false;
				// 移除悬浮框,
				ITSAPI.getInstance().removeFloatView();
				Toast.makeText(context, "程序注销", Toast.LENGTH_SHORT).show();
				// A logout after the game has been entered is reported as an account switch with
				// restart; before that it is a plain logout with Login_Not.
				if (isEnteredGame()) {
					sdkInterface.onSwitchAccount(PlatformContacts.SwitchAccount.USER_SWITCH_ACCOUNT_RESTART);
				} else {
					sdkInterface.finishLogoutProcess(PlatformContacts.LoginState.Login_Not, "");
				}
			}
		});
		sdkInterface.onInitComplete(1); // 默认初始化成功
	}

	/**
	 * When mIsLogined is already true, this only logs a warning and sends no finishLoginProcess
	 * callback to sdkInterface.
	 */
	@Override
	public void callLogin(final Activity context) {
		if (mIsLogined) {
			Log.w(TAG, "Logined");
		} else {
			// 展示登录界面
			ITSAPI.getInstance().showLoginView(context, new OnLoginListener() {
				@Override
				public void onLogin(LoginRetCode ret) {
					// Only login or register success counts. Any other code is reported as a login
					// error.
					if (ret == LoginRetCode.LOGIN_SUCESS || ret == LoginRetCode.REGISTER_SUCESS) {
						// 显示悬浮框
						ITSAPI.getInstance().showFloatView(context);
						// 返回登录成功或者注册成功的sessionId，用户ID，用户名
						String sessionId = ITSAPI.getInstance().getSessionId();
						String uid = ITSAPI.getInstance().getUserId();
						String userName = ITSAPI.getInstance().getUserName();
						login_info.loginState = PlatformContacts.LoginState.Login_Success;
						login_info.sessionId = sessionId;
						login_info.uId = uid;
						login_info.uName = userName;
						// The flag is set before finishLoginProcess, so isLogin already returns
						// true if the callee checks it.
						mIsLogined = true;
						Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
						sdkInterface.finishLoginProcess(login_info.loginState, "");
					} else {
						Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
						// Every other return code arrives here with Login_Error and a message, and
						// login_info keeps its earlier values.
						sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Error, "登录失败");
					}
				}
			});
		}
	}

	@Override
	public LoginInfo getLoginInfo() {
		return login_info;
	}

	/**
	 * This clears only the local flag and does not call ITSAPI, so the SDK session can outlive it;
	 * the next callLogin still opens the login view.
	 */
	@Override
	public void callLogout(final Activity context) {
		mIsLogined = false;
	}

	@Override
	public void callCheckVersionUpate() {

	}

	/**
	 * Stores the request in pay_info, though nothing in this class reads it later, and no
	 * finishPayProcess is sent from here; the close listener only shows a toast.
	 */
	@Override
	public int callPayRecharge(final Activity context, PayInfo info) {
		pay_info = null;
		pay_info = info; // 保存发起支付信息
		final String productName = "钻石";
		// The random UUID keeps every order description distinct, e.g. description "A1" gives
		// "A1_<uuid>_Android".
		final String productDesc = info.description + "_" + UUID.randomUUID().toString() + "_" + "Android";
		Log.i("vvvvvvvvvvvvvvvvvvv", productDesc);
		if (ITSAPI.getInstance().isLogined()) {
			// Rounds the price to two decimals through US-locale text, so the decimal point is
			// always "."; for example 9.999 becomes "10.00" and then 10.0f.
			final float productPrice = Float.parseFloat(String.format(Locale.US, "%.2f", info.price));
			ITSAPI.getInstance().walletPay(context, productName, productDesc, productPrice, new OnClosePayViewListener() {
				@Override
				public void onClose() {
					Toast.makeText(context, "支付视图关闭", Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
		}
		// 0 is returned whether or not the pay view was shown.
		return 0;
	}

	@Override
	public void callAccountManage(final Activity context) {
		// Clearing the flag first keeps callLogin from stopping at its "Logined" guard.
		callLogout(context);
		callLogin(context);

	}

	@Override
	public void onGameExit() {
		ITSAPI.getInstance().onExit();
	}

	@Override
	public void callToolBar(boolean isShow) {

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
		return platformInfo;
	}

	@Override
	public int callPlatformFeedback(Activity context, YALastLoginHelp help) {
		return 0;
	}

	@Override
	public void callPlatformSupportThirdShare(Activity context, ShareInfo shareInfo) {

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

	/**
	 * The SDK singleton is set up here with appID and appkey from the platform info, and init
	 * later registers its listener on that same instance.
	 */
	@Override
	public void attachBaseContext(Context newBase, PlatformInfo info) {
		super.attachBaseContext(newBase, info);
		ITSAPI.getInstance().init(newBase, info.appID, info.appkey);
	}

	@Override
	public void callResume(Activity context) {
		ITSAPI.getInstance().onResume(context);
	}

	@Override
	public void callDestroy() {
		// Removes the floating view that was shown on login success.
		super.callDestroy();
		ITSAPI.getInstance().removeFloatView();
	}

}
