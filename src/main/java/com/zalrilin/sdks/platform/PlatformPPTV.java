/*
 * Connects the shared platform layer to the PPTV value-added SDK, with one shared instance created
 * on demand. init starts the agent with the app ID, sets a currency name and rate, and reports
 * completion at once. callLogin fills login_info from the login result. setEnteredGame stores the
 * zone and role IDs as ints. callPayRecharge passes those IDs, an order string and the price to
 * the pay screen, whose outcome is shown only as toasts.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.widget.Toast;

import com.pptv.vassdk.agent.PptvVasAgent;
import com.pptv.vassdk.agent.listener.LoginListener;
import com.pptv.vassdk.agent.listener.PayListener;
import com.pptv.vassdk.agent.model.LoginResult;
import com.pptv.vassdk.agent.model.PayResult;
import com.pptv.vassdk.agent.utils.CfgUtil;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pptv SDK 接入
 *
 */

public class PlatformPPTV extends PlatformBase {

	private static PlatformPPTV sInstance;
	private boolean isLogined = false;
	private int mPlayerId;
	private int mServerID;
	private final static String TAG = PlatformPPTV.class.getSimpleName();

	/**
	 * Creates the instance on the first call and returns the same one after that; an instance made
	 * with new elsewhere is separate from it.
	 */
	public static PlatformPPTV getInstance() {
		if (null == sInstance) {
			sInstance = new PlatformPPTV();
		}

		return sInstance;
	}


	@Override
	public void init(Activity context, PlatformInfo info,YASdkInterface callback) {
		super.init(context, info, callback);

		PptvVasAgent.init(context, info.appID, true, "", "", true);
		CfgUtil.setCurrencyName("钻石");
		// The currency name and a rate of 10 are set on the SDK config right after init, before
		// any pay screen can open.
		CfgUtil.setCurrencyRate((float) 10.0);

		sdkInterface.onInitComplete(1);
	}


	/**
	 * 登录SDK
	 * 
	 */
	@Override
	public void callLogin(final Activity context) {

		// Login opens only while the local flag is false, so callLogout or callAccountManage must
		// clear it first to switch users.
		if (isLogined == false) {

			PptvVasAgent.startLoginActivity(context, new LoginListener() {

				@Override
				public void onLoginSuccess(LoginResult result) {
					isLogined = true;
					login_info.loginState = PlatformContacts.LoginState.Login_Success;
					login_info.uName = result.getBindUsrName();
					login_info.sessionId = result.getSessionId();
					login_info.uId = result.getUserId();
					// Only success reaches sdkInterface; onLoginCancel just clears the flag, so
					// the caller gets no login result on cancel.
					sdkInterface.finishLoginProcess(login_info.loginState, "");
				}

				@Override
				public void onLoginCancel() {
					isLogined = false;
				}

			});
		}
	}

	/**
	 * 注销账号，更换账号
	 * 
	 * 
	 */
	@Override
	public void callLogout(Activity context) {
		// Only the local flag changes; the SDK is not told, and login_info keeps its old values.
		isLogined = false;
	}

	@Override
	public void callCheckVersionUpate() {

	}

	/**
	 * 平台充值
	 * 
	 */
	@Override
	public int callPayRecharge(final Activity context, PayInfo pay_info) {
		// The order string is description-product_id-shortName followed directly by uId, e.g.
		// "Gems-101-abc" and "u42" give "Gems-101-abcu42".
		String strData = pay_info.description + "-" + pay_info.product_id + "-"  + platformInfo.enShortName +login_info.uId;

		PayListener mPayListener = new PayListener() {

			public void onPayFinish() {
				Toast.makeText(context, "玩家支付结束", Toast.LENGTH_SHORT).show();
			}

			public void onPaySuccess(PayResult pptvPayResult) {
				Toast.makeText(context, "玩家支付成功:" + pptvPayResult.toString(), Toast.LENGTH_SHORT).show();
			}

			public void onPayFail(PayResult pptvPayResult) {
				Toast.makeText(context, "玩家支付失败:" + pptvPayResult, Toast.LENGTH_SHORT).show();
			}

		};
		// Server and player IDs stay 0 until setEnteredGame parses them; the price becomes text by
		// string concatenation.
		PptvVasAgent.startPayActivity(context, mServerID + "", mPlayerId + "", strData, 1, pay_info.price + "", mPayListener);

		return 0;
	}

	@Override
	public void callAccountManage(Activity context) {

		if(isEnteredGame()){
			Toast.makeText(context, "暂未开通,敬请期待!",Toast.LENGTH_LONG).show();
			return;
		}

		if (isLogined) {
			callLogout(context);
		}
		callLogin(context);
	}

	@Override
	public void onGameExit() {
	}

	@Override
	public void callToolBar(boolean is_show) {
	}

	@Override
	public void setDebugMode(boolean is_debug) {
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
	public void callPlatformSupportThirdShare(Activity context, ShareInfo share_info) {
	}
	@Override
	public void callPlatformGameBBS(Activity context, String bbs_url) {
		
	}

	@Override
	public boolean isLogin() {
		return isLogined;
	}

	@Override
	public void setScreenOrientation(PlatformContacts.ScreenOrientation mOrientation) {
	}

	@Override
	public void setEnteredGame(boolean isEntered, JSONObject jsonData) {
		super.setEnteredGame(isEntered, jsonData);

		try {
			// zoneId is read first; if it fails, roldId is not read and both fields keep their
			// earlier values, which a later payment then sends.
			mServerID = jsonData.getInt("zoneId");
			mPlayerId = jsonData.getInt("roldId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
