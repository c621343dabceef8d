/*
 * Connects the shared platform contract to the KSGameSdkManager SDK through one callback object.
 * init registers that object, and login, payment, quitting and logout results all come back
 * through it. The callback writes login_info, pay_info.result and mIsLogined, and it forwards
 * outcomes to sdkInterface. The calling methods (callLogin, callPayRecharge, onGameExit,
 * callAccountManage) only start SDK actions, so they return before those results arrive. Payment
 * reads login_info.uId when it builds its parameter.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.widget.Toast;

import com.ijinshan.ksmglogin.inteface.IKSGameSdkCallback;
import com.ijinshan.ksmglogin.manager.KSGameSdkManager;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;
import com.zalrilin.sdks.utils.YALog;

import org.json.JSONObject;

/**
 * com.zalrilin.sdks.platform PlatformJinShan 此类描述的是：金山平台接口实现类
 */
public class PlatformJinShan extends PlatformBase {
	private final static String TAG = PlatformJinShan.class.getSimpleName();

	/**
	 * Created with the instance, but it reads the base fields context, sdkInterface, login_info
	 * and pay_info only when the SDK calls it, after init has set them.
	 */
	private IKSGameSdkCallback mIksGameSdkCallback = new IKSGameSdkCallback() {

		// 登录接口,其中参数说明: isSuccess:是否登录成功
		// String uid：app用户身份标识 guid：用户的永久身份标识
		// mutk：该游戏登录后用户段标识，代服务器用
		@Override
		public void onLoginResult(boolean isSuccess, String uid, String guid, String mutk) {
			YALog.i(TAG, "回调：登录结果 是否成功:" + (isSuccess ? "是" : "否") + " uid:" + uid);
			if (isSuccess) {
				login_info.loginState = PlatformContacts.LoginState.Login_Success;
				// The mutk token becomes sessionId, and uid serves as both user ID and user name.
				login_info.sessionId = mutk;
				login_info.uId = uid;
				login_info.uName = login_info.uId;
				mIsLogined = true;
				sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Success, "登录成功!");
			} else {
				sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Error, "登录失败!");
			}
		}

		// 支付结果回调
		@Override
		public void onPayResult(boolean isSuccess) {
			YALog.i(TAG, "回调：支付结果：" + (isSuccess ? "成功" : "失败或者取消了"));
			if (isSuccess) {
				// result is 0 on success and 1 on failure or cancel; pay_info is the object stored
				// by the last callPayRecharge.
				pay_info.result = 0;
				sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Success, "支付成功!");
			} else {
				pay_info.result = 1;
				sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Failure, "支付失败!");
			}
		}

		// 退出游戏
		@Override
		public void onQuitGame() {
			YALog.i(TAG, "回调：退出游戏");
			// Finishes the activity and then ends the whole process with System.exit(0), so
			// nothing after this runs.
			context.finish();
			System.exit(0);
		}

		// 注销、切换账号接口
		@Override
		public void onLogout() {
			YALog.i(TAG, "回调：注销/切换了账号");
			// Local flags are cleared before the logout is reported, so isLogin already returns
			// false.
			callLogout(context);
			sdkInterface.finishLogoutProcess(PlatformContacts.LoginState.Login_Not, "登出游戏");
		}
	};

	@Override
	public void init(Activity context, PlatformInfo info, YASdkInterface sdkInterface) {
		super.init(context, info, sdkInterface);
		// The callback must be registered here before any login or pay request, because results
		// come back only through it.
		KSGameSdkManager.getInstance().init(context, mIksGameSdkCallback);
		sdkInterface.onInitComplete(1); // 默认初始化成功
	}

	@Override
	public void unInit() {
		super.unInit();
		// Clears the login flag after the base cleanup.
		mIsLogined = false;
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
	public void callLogout(Activity context) {
		mIsLogined = false;
		// Resets only local state, including the entered-game flag; the SDK session is left as it
		// is.
		isEnteredGame = false;
	}

	@Override
	public void reserve() {
		super.reserve();
		// Clears both flags after the base reserve step.
		isEnteredGame = false;
		mIsLogined = false;
	}

	@Override
	public void callCheckVersionUpate() {
	}

	@Override
	public void callAccountManage(Activity context) {
		if (isEnteredGame()) {
			Toast.makeText(context, "暂未开通,敬请期待!", Toast.LENGTH_SHORT).show();
		} else {
			// Local logout comes first so that callLogin is not stopped by mIsLogined; then the
			// SDK session is dropped and a new login is started.
			callLogout(context);
			KSGameSdkManager.getInstance().logout(context);
			callLogin(context);
		}
	}

	@Override
	public int callPlatformFeedback(Activity context, YALastLoginHelp help) {
		return 0;
	}

	@Override
	public void callPlatformSupportThirdShare(Activity context, ShareInfo shareInfo) {
	}

	@Override
	public void callPlatformGameBBS(Activity context, String gameName) {
	}

	@Override
	public boolean isLogin() {
		return mIsLogined;
	}

	@Override
	public void setScreenOrientation(PlatformContacts.ScreenOrientation orientation) {
	}

	@Override
	public void callLogin(final Activity context) {
		// A set local flag only logs, and no callback is sent.
		if (mIsLogined) {
			YALog.i(TAG, "Logined");
		} else {
			// 登录
			boolean isLogin = KSGameSdkManager.getInstance().isLogin(); // 是否已登录
			// If the SDK still holds a session while the local flag is false, login is asked for
			// all the same, so that onLoginResult reports that session.
			if (!isLogin) {
				KSGameSdkManager.getInstance().login(context); // 登录
			} else {
				Toast.makeText(context, "已登录", Toast.LENGTH_SHORT).show();
				KSGameSdkManager.getInstance().login(context);
			}
		}
	}

	@Override
	public int callPayRecharge(final Activity context, PayInfo payInfo) {
		pay_info = null;
		pay_info = payInfo; // 保存发起支付信息
		// cpparam joins description, the full product_id and the platform short name with the uid,
		// e.g. "A1-60.diamond-ks123". The amount is the text of price * 100, so a price of 6.0
		// gives "600.0".
		String cpparam = payInfo.description + "-" + payInfo.product_id + "-" + platformInfo.enShortName
				+ login_info.uId;
		boolean isLogin = KSGameSdkManager.getInstance().isLogin(); // 是否已登录
		if (isLogin) {
			KSGameSdkManager.getInstance().pay(cpparam, String.valueOf(pay_info.price * 100), payInfo.description,
					"安卓" + payInfo.description);
		} else {
			// Without an SDK session, only a toast is shown; no finishPayProcess is sent and 0 is
			// still returned.
			Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
		}

		return 0;
	}

	@Override
	public void callDestroy() {
		// Only the SDK is destroyed here, and the base callDestroy is not called.
		KSGameSdkManager.getInstance().destory();
	}

	@Override
	public void setEnteredGame(boolean isEnteredGame, JSONObject gameData) {
		super.setEnteredGame(isEnteredGame, gameData);
		// The SDK is told the game was entered after the base records the state and game data.
		KSGameSdkManager.getInstance().entryGame(context);
	}

	/**
	 * Asks the SDK to quit; the outcome comes back as onQuitGame, which ends the process.
	 */
	@Override
	public void onGameExit() {
		// 退出
		KSGameSdkManager.getInstance().quit(context);
	}

}
