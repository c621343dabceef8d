/*
 * Adapts the AnzhiUserCenter singleton to the PlatformBase contract. init builds a CPInfo from
 * PlatformInfo and shows the float view. callLogin registers two JSON callbacks and starts the
 * login after a delay, and callPayRecharge starts a payment. Results come back as JSON strings
 * whose callback_key selects login, pay or logout handling, which fills the inherited login_info,
 * sets mIsLogined and reports to the YASdkInterface. mIsLogined is the shared login flag: isLogin
 * reads it, paying requires it, and logout, unInit and reserve clear it. init must run first,
 * because the callbacks use the context and sdkInterface it stores.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.widget.Toast;

import com.anzhi.usercenter.sdk.AnzhiUserCenter;
import com.anzhi.usercenter.sdk.inter.AnzhiCallback;
import com.anzhi.usercenter.sdk.inter.OfficialLoginCallback;
import com.anzhi.usercenter.sdk.item.CPInfo;
import com.zalrilin.sdks.beans.LoginInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;
import com.zalrilin.sdks.utils.YALog;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformAnZhi extends PlatformBase {
	private static String TAG = PlatformAnZhi.class.getSimpleName();

	private AnzhiUserCenter center = AnzhiUserCenter.getInstance();

	// 登录、支付、注销回调
	AnzhiCallback mCallback = new AnzhiCallback() {
		// Shared handler for login, pay and logout results. Each key is handled independently, and
		// JSON that fails to parse is only printed, so the game gets no finish call in that case.
		@Override
		public void onCallback(CPInfo cpInfo, String result) {
			JSONObject json;
			try {
				json = new JSONObject(result);
				String key = json.optString("callback_key");
				YALog.i("anzhi callback key = " + key);

				if ("key_login".equals(key)) {
					int code = json.optInt("code");
					String sid = json.optString("sid");
					String uid = json.optString("uid");
					String login_name = json.optString("login_name");

					// Only 200 counts as success; a missing code reads as 0 through optInt and is
					// reported as failure, and missing text fields read as empty strings.
					if (code == 200) {
						login_info.loginState = PlatformContacts.LoginState.Login_Success;
						login_info.sessionId = sid;
						login_info.uId = uid;
						login_info.uName = login_name;
						mIsLogined = true;
						
						sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Success, "登录成功!");
					} else {
						sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Error, "登录失败!");
					}
				} else if ("key_pay".equals(key)) {
					int code = json.optInt("code");
					String orderId = json.optString("order_id");
					String price = json.optString("price");
					String time = json.optString("time");
					YALog.e("anzhi_sdk", "code = " + code);

					if (code == 200) {
						YALog.i("支付成功 ,订单号: " + orderId + " 金额: " + price + " 时间: " + time);

						sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Success, "支付成功!");
					} else {
						sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Failure, "支付失败!");
					}
				} else if ("key_logout".equals(key)) {
					// Clears the login flag before the game is told, so isLogin already reports
					// false inside onSwitchAccount.
					callLogout(context);
					
					// Once the game has been entered the switch is reported as needing a restart;
					// before that the user info view is reopened and the switch is reported as
					// done.
					if (isEnteredGame()) {
						sdkInterface.onSwitchAccount(PlatformContacts.SwitchAccount.USER_SWITCH_ACCOUNT_RESTART);
					} else {
						YALog.i("logout");
						center.viewUserInfo(context);
						sdkInterface.onSwitchAccount(PlatformContacts.SwitchAccount.USER_SWITCH_ACCOUNT_SUCCESS);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	
	// 官方账号回调
	OfficialLoginCallback mOfficialCall = new OfficialLoginCallback() {
		// Returned by login below; nothing in this class assigns it.
		String sessiontoken = null;

		@Override
		public void onOfficialLoginResult(String result) {
			JSONObject json;
			try {
				json = new JSONObject(result);
				String key = json.optString("callback_key");
				YALog.e(TAG, "key = " + key);

				if ("key_login".equals(key)) {
					int code = json.optInt("code");
					String sid = json.optString("sid");
					String uid = json.optString("uid");
					// The official-account result carries the display name under nick_name,
					// whereas mCallback reads login_name.
					String login_name = json.optString("nick_name");
					
					YALog.i(TAG, "code:" + code);
					if (code == 200) {
						login_info.loginState = PlatformContacts.LoginState.Login_Success;
						login_info.sessionId = sid;
						login_info.uId = uid;
						login_info.uName = login_name;
						mIsLogined = true;
						
						sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Success, "官方账号登录成功!");
					} else {
						sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Error, "官方账号登录失败!");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * 是否存在官方账号,true表示存在,false为不存在
		 */
		@Override
		public boolean issexistofficeaccount() {
			return false;
		}

		@Override
		public String login(String username, String password,
				String registerType, String deviceId) {
			try {
				// Blocks the calling thread for two seconds before answering.
				Thread.sleep(2000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// 返回sessiontoken变量的值
			return sessiontoken;
		}

		@Override
		public void cplogin() {
		}
	};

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
	public void init(final Activity context, PlatformInfo platformInfo, YASdkInterface sdkInterface) {
		super.init(context, platformInfo, sdkInterface);
		
		CPInfo info = new CPInfo();
		info.setAppKey(platformInfo.appkey);
		info.setSecret(platformInfo.appsecret);
		info.setChannel("AnZhi");
		info.setGameName(platformInfo.gameName);
		center.setCPInfo(info);
		center.setActivityOrientation(1);
		center.createFloatView(context);
		
		if (sdkInterface != null) {
			// Reports success at once, because none of the AnzhiUserCenter setup calls above
			// return a result to wait for.
			sdkInterface.onInitComplete(1);
		}
	}

	@Override
	public void unInit() {
		center.dismissFloaticon();
		mIsLogined = false;

		super.unInit();
	}

	@Override
	public LoginInfo getLoginInfo() {
		return super.getLoginInfo();
	}

	@Override
	public void callToolBar(boolean show) {
		// Shows the float icon whatever the show argument says.
		center.showFloaticon();
	}

	@Override
	public void callLogout(Activity context) {
		mIsLogined = false;
	}
	
	@Override
	public void reserve() {
		super.reserve();
		
		// Clears both flags after the base reset, so the next login starts logged out and outside
		// the game.
		isEnteredGame = false;
		mIsLogined = false;
	}

	@Override
	public void callCheckVersionUpate() {
		
	}

	@Override
	public void callAccountManage(final Activity context) {
		center.viewUserInfo(context);
	}

	@Override
	public int callPlatformFeedback(Activity context, YALastLoginHelp yaLastLoginHelp) {
		return 0;
	}

	@Override
	public void callPlatformSupportThirdShare(Activity context, ShareInfo share_info) {

	}

	@Override
	public void callPlatformGameBBS(Activity context, String gameId) {
		
	}

	@Override
	public boolean isLogin() {
		return mIsLogined;
	}

	@Override
	public void setEnteredGame(boolean isenteredgame, JSONObject jsonData) {
		isEnteredGame = isenteredgame;
	}

	@Override
	public void setScreenOrientation(PlatformContacts.ScreenOrientation orientation) {
		
	}
	
	@Override
	public void callLogin(final Activity context) {
		// Both branches register the same two callbacks, and only a user who is not yet logged in
		// gets the login screen.
		if (mIsLogined) {
			center.setCallback(mCallback);
			center.setOfficialCallback(mOfficialCall);
		} else {
			center.setCallback(mCallback);
			center.setOfficialCallback(mOfficialCall);
			
			// Login starts on a worker thread after a one-second pause. It is skipped if the
			// activity stored by init is finishing by then, while the login itself uses the
			// activity passed in.
			new Thread() {
				public void run() {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					if (!PlatformAnZhi.this.context.isFinishing()) {
						center.login(context, true);
					}
				};
			}.start();
		}
	}
	
	@Override
	public int callPayRecharge(Activity context, PayInfo payinfo) {
		if (!mIsLogined) {
			Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
		} else {
			pay_info = null;
			pay_info = payinfo;
			// Joins description, product id, platform short name and uid, the last two with no
			// separator; for example description 60, product p1, short name sn and uid 7 give
			// "60-p1-sn7".
			String callBackInfo = "" + pay_info.description + "-" + pay_info.product_id + "-" + platformInfo.enShortName + login_info.uId;
			// description must hold a decimal integer, otherwise Integer.parseInt throws
			// NumberFormatException before pay is reached.
			center.pay(context, Integer.parseInt(pay_info.description), pay_info.price, pay_info.product_name, callBackInfo);
			// Registers mCallback again so the key_pay result is handled by it.
			center.setCallback(mCallback);
		}
		
		return 0;
	}
	
	@Override
	public void callDestroy() {
		super.callDestroy();
		
		// Tells the SDK the game is over, after the base class cleanup.
		center.gameOver(context);
	}
}
