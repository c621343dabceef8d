/*
 * Adapts a game SDK driven by SDKManager to the PlatformBase contract. Login and payment views are
 * opened with mHandler and a message code, and results come back as Handler messages whose what
 * field selects the branch. Login state is always read from SDKManager through isLogin. init must
 * run first to obtain the static manager and the inherited sdkInterface.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jorgame.sdk.activity.SDKManager;
import com.jorgame.sdk.callback.LoginCallbackInfo;
import com.jorgame.sdk.callback.PaymentCallbackInfo;
import com.zalrilin.sdks.beans.LoginInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;
import com.zalrilin.sdks.utils.YALog;

public class PlatformZhuoran extends PlatformBase {

	/**
	 * Static, so it is shared by all instances; callAccountManage replaces it after recycle.
	 */
	private static SDKManager mSDKManager;
	/**
	 * These codes are given to the SDK views and come back as msg.what, which lets mHandler tell
	 * login results from payment results.
	 */
	private final int MSG_LOGIN_STATUS = 3333;
	private final int MSG_PAY_STATUS = 4444;
	
	@Override
	public void init(Activity context, PlatformInfo platformInfo, final YASdkInterface sdkInterface) {
		// With no listener no result could be reported, so the process exits before any setup is
		// done.
		if(null == sdkInterface){
			YALog.e("没有添加监听接口 init(Activity context, PlatformInfo platformInfo, final YASdkInterface sdkInterface)");
			System.exit(0);
		}
		YALog.i("91平台初始化成功");
		super.init(context, platformInfo, sdkInterface);
		mSDKManager = SDKManager.getInstance(context);
		mSDKManager.setConfigInfo(true , true, true);
		// Reported synchronously as 1; nothing here waits for the SDK.
		sdkInterface.onInitComplete(1);
	}
	
	@Override
	public void unInit() {
		super.unInit();
		mIsLogined = false;
	}
	
	@Override
	public boolean isLogin() {
		// Updates the base mIsLogined from SDKManager on every call, so the SDK decides the login
		// state.
		mIsLogined = SDKManager.isLogined();
		return SDKManager.isLogined();
	}
	
	@Override
	public void setScreenOrientation(PlatformContacts.ScreenOrientation screenOrientation) {
		
	}

	@Override
	public int isSupportInSDKGameUpdate() {
		return 0;
	}

	/**
	 * Created without an explicit Looper, so it dispatches on the looper of the thread that builds
	 * this object. A statusCode of 0 means success for both login and payment, and a null obj
	 * counts as failure. A successful login replaces login_info with a new object whose uId is the
	 * login name.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch(msg.what){
				case MSG_LOGIN_STATUS:
					LoginCallbackInfo loginInfo;
					loginInfo = (LoginCallbackInfo) msg.obj;
					if (loginInfo != null && loginInfo.statusCode == 0){
						LoginInfo login_info = new LoginInfo();
						login_info.loginState = PlatformContacts.LoginState.Login_Success;
						login_info.uName = SDKManager.getLoginName();
						login_info.uId = login_info.uName;
						PlatformZhuoran.this.login_info = login_info;
						sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Success,"登录成功" );
					} else {
						sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Error, "登录失败");
					}
					break;
					
				case MSG_PAY_STATUS:
					PaymentCallbackInfo paymentCallbackInfo = (PaymentCallbackInfo) msg.obj;
					if (paymentCallbackInfo != null && paymentCallbackInfo.statusCode == 0) {
						sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Success, "支付成功");
					} else {
						sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Failure, "支付失败");
					}
					break;
			}
		}
	};
	
	@Override
	public void callLogin(Activity activity) {
		// isLogin asks the SDK, so the login view opens only when the SDK reports no session.
		if(!isLogin()){
			mSDKManager.showLoginView(mHandler, MSG_LOGIN_STATUS);
		}
	}

	@Override
	public LoginInfo getLoginInfo() {
		return super.getLoginInfo();
	}

	@Override
	public void setDebugMode(boolean flag) {
		
	}

	@Override
	public void callLogout(Activity activity) {
		// Clears the local flag and recycles the SDK manager.
		mIsLogined = false;
		mSDKManager.recycle();
	}

	@Override
	public void callCheckVersionUpate() {
	}

	@Override
	public int callPayRecharge(Activity activity, PayInfo pay_info) {
		super.pay_info = pay_info;
		// Joins description and product_id with dashes, then appends enShortName and uId with no
		// separator between them.
		String extraInfo = pay_info.description + "-" + pay_info.product_id+ "-" + platformInfo.enShortName + login_info.uId;
		// The amount is the price truncated to whole units; for example, 12.8 becomes "12".
		mSDKManager.showPaymentView(mHandler, MSG_PAY_STATUS, pay_info.description, extraInfo, String.valueOf((int)pay_info.price));
		return 0;
	}

	@Override
	public void callAccountManage(Activity activity) {
		if(isEnteredGame()){
			Toast.makeText(activity, "暂未开通!", Toast.LENGTH_SHORT).show();
		}else{
			// Before the game is entered, the old manager is recycled and a new one obtained for
			// this activity before the login view opens, so the result still arrives through
			// mHandler.
			mSDKManager.recycle();
			mSDKManager = SDKManager.getInstance(activity);
			mSDKManager.showLoginView(mHandler, MSG_LOGIN_STATUS);
		}
	}

	@Override
	public void callPlatformSupportThirdShare(Activity activity, ShareInfo shareInfo) {
		
	}

	@Override
	public void callPlatformGameBBS(Activity activity, String url) {
		Toast.makeText(activity, "暂未开通", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void callToolBar(boolean status) {
		
	}

	@Override
	public PlatformInfo getPlatformInfo() {
		return platformInfo;
	}

	public void setOnPauseListener() {
		
	}

	public void setOnExitCompleteListener() {
		
	}

	public void setOnPlatformBackListener() {
		
	}

	public void setOnSwitchAccountListener() {
		
	}

	@Override
	public int callPlatformFeedback(Activity activity,
			YALastLoginHelp yaLastLoginHelp) {
		return 0;
	}
}
