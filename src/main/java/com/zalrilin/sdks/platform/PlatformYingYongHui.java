/*
 * Connects the game's platform layer to an account SDK (AccountManager, YYHToolBar) and to the
 * SDKApi payment SDK, and reports every result back through sdkInterface. callLogin shows a splash
 * screen and then the login screen, and a successful login fills the inherited login_info.
 * callPayRecharge builds a signed PayRequest and starts the payment. The shared state is the
 * inherited pair mIsLogined and isEnteredGame: callLogin does nothing while mIsLogined is true.
 * Once the game has been entered, account-center events only ask the game to restart; before that,
 * they log in again or swap login_info in place.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;

import com.appchina.model.ErrorMsg;
import com.appchina.model.LoginErrorMsg;
import com.appchina.usersdk.Account;
import com.appchina.usersdk.AccountCenterListener;
import com.appchina.usersdk.AccountManager;
import com.appchina.usersdk.CallBackListener;
import com.appchina.usersdk.SplashListener;
import com.appchina.usersdk.YYHToolBar;
import com.iapppay.mpay.ifmgr.IPayResultCallback;
import com.iapppay.mpay.ifmgr.SDKApi;
import com.iapppay.mpay.tools.PayRequest;
import com.zalrilin.sdks.beans.LoginInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts.LoginState;
import com.zalrilin.sdks.beans.PlatformContacts.PayState;
import com.zalrilin.sdks.beans.PlatformContacts.ScreenOrientation;
import com.zalrilin.sdks.beans.PlatformContacts.SwitchAccount;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;

public class PlatformYingYongHui extends PlatformBase {

	/**
	 * Created lazily on the first successful login and reused afterwards; it stays null until
	 * then, so callToolBar does nothing before that login.
	 */
	private YYHToolBar mYyhToolBar;

	@Override
	public void init(Activity context, PlatformInfo platformInfo, YASdkInterface sdkInterface) {
		super.init(context, platformInfo, sdkInterface);

		// These are assigned again after the super call, so later callbacks read exactly the
		// objects passed to this call.
		this.platformInfo = platformInfo;
		this.context = context;
		
		//第二个参数是平台类型，第三个参数是appid
		int YINGYONGHUI = 1;
		// The fixed value 1 goes to SDKApi.init and is also reported to onInitComplete straight
		// away, because no completion callback is passed to the SDK.
		SDKApi.init(context, YINGYONGHUI, platformInfo.appID);
		// A re-init forgets any earlier login, so the next callLogin runs the full login flow
		// again.
		mIsLogined = false;
		if (sdkInterface != null)
			sdkInterface.onInitComplete(YINGYONGHUI);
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
	public void callToolBar(boolean show) {
		if (mYyhToolBar != null) {
			if (show) {
				mYyhToolBar.show();
			} else {
				mYyhToolBar.hide();
			}
		}
	}

	@Override
	public void setDebugMode(boolean debug) {
	}

	@Override
	public void setScreenOrientation(ScreenOrientation orientation) {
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
	public void callLogout(Activity activity) {
		// Only the local flags are reset and the game is told it is logged out; this method makes
		// no SDK call.
		mIsLogined = false;
		isEnteredGame = false;
		this.sdkInterface.finishLogoutProcess(LoginState.Login_Not, "quit");
	}

	@Override
	public void reserve() {
		super.reserve();
		// Both flags are cleared after the base reset, so a following callLogin shows the login
		// flow again.
		isEnteredGame = false;
		mIsLogined = false;
	}

	@Override
	public void callCheckVersionUpate() {

	}

	@Override
	public void callAccountManage(final Activity activity) {
		// Once the game has been entered, a logout or account change is only reported as
		// USER_SWITCH_ACCOUNT_RESTART. Before that, a logout runs callLogout and then callLogin on
		// the stored context, and an account change copies the new account into login_info.
		AccountManager.openYYHAccountCenter(activity, 1, true, new AccountCenterListener() {
			@Override
		    public void onLogout() {
				mYyhToolBar.hide();
				if (isEnteredGame()) {
					sdkInterface.onSwitchAccount(SwitchAccount.USER_SWITCH_ACCOUNT_RESTART);
				}else{
					// callLogout has to come first because it clears mIsLogined; without it,
					// callLogin would return without showing anything.
					callLogout(context);
					callLogin(context);
				}

		    }

			@Override
		    public void onChangeAccount(Account oldAccount, Account newAccount) {
				if (isEnteredGame()) {
					sdkInterface.onSwitchAccount(SwitchAccount.USER_SWITCH_ACCOUNT_RESTART);
				}else{
					// userId is turned into a String by concatenation, and the account ticket
					// becomes the session id.
					String uid = "" + newAccount.userId;
					String user_name = newAccount.userName;
					String sessionId = newAccount.ticket;

					login_info.loginState = LoginState.Login_Success;
					login_info.sessionId = sessionId;
					login_info.uId = uid;
					login_info.uName = user_name;
					mIsLogined = true;

					sdkInterface.onSwitchAccount(SwitchAccount.USER_SWITCH_ACCOUNT_SUCCESS);
				}
		}}, null);
	}

	@Override
	public int callPlatformFeedback(Activity activity,YALastLoginHelp yaLastLoginHelp) {
		return 0;
	}

	@Override
	public void callPlatformSupportThirdShare(Activity activity,
			ShareInfo shareInfo) {

	}

	@Override
	public void callPlatformGameBBS(Activity activity, String gameId) {
	}

	@Override
	public boolean isLogin() {
		return mIsLogined;
	}

	@Override
	public void callLogin(final Activity activity) {
		// A call made while already logged in does nothing and sends no callback to sdkInterface.
		if (!mIsLogined) {
			//初始化应用汇的一些数据
			AccountManager.initSetting(activity);
			//打开闪屏帐号界面
			AccountManager.openYYHSplash(activity, 1,1500, new SplashListener() {
				@Override
				public void onAnimOver() {
					 // The login screen opens only after the splash animation ends, and it uses
					 // the stored context rather than the activity parameter.
					 AccountManager.openYYHLoginActivity(context, 1,
							 new CallBackListener() {
						@Override
						public void onLoginSuccess(Activity activity,Account account) {
							String uid = "" + account.userId;
							String user_name = account.userName;
							String sessionId = account.ticket;

							login_info.loginState = LoginState.Login_Success;
							login_info.sessionId = sessionId;
							login_info.uId = uid;
							login_info.uName = user_name;
							mIsLogined = true;

							// The toolbar is built once with the same account-center handling as
							// callAccountManage; later logins only show it again.
							if(mYyhToolBar == null)
							{
								mYyhToolBar = new YYHToolBar(context, 2, 0, 1, false,
										new AccountCenterListener() {
											@Override
											public void onLogout() {
												mYyhToolBar.hide();
												if (isEnteredGame()) {
													sdkInterface.onSwitchAccount(SwitchAccount.USER_SWITCH_ACCOUNT_RESTART);
												}else{
													callLogout(context);
													callLogin(context);
												}

										    }

											@Override
											public void onChangeAccount(Account oldAccount, Account newAccount) {
												if (isEnteredGame()) {
													sdkInterface.onSwitchAccount(SwitchAccount.USER_SWITCH_ACCOUNT_RESTART);
												}else{
													String uid = "" + newAccount.userId;
													String user_name = newAccount.userName;
													String sessionId = newAccount.ticket;

													login_info.loginState = LoginState.Login_Success;
													login_info.sessionId = sessionId;
													login_info.uId = uid;
													login_info.uName = user_name;
													mIsLogined = true;

													sdkInterface.onSwitchAccount(SwitchAccount.USER_SWITCH_ACCOUNT_SUCCESS);
												}
										}}, true, null, true);
							}
							 mYyhToolBar.show();
							 // The activity handed to onLoginSuccess is finished before the game
							 // receives Login_Success with the uid as its message.
							 activity.finish();
							sdkInterface.finishLoginProcess(
									LoginState.Login_Success, uid);
						}
						@Override
						public void onError(Activity activity,ErrorMsg errorMsg) {
							sdkInterface.finishLoginProcess(
									LoginState.Login_Error, "系统错误");
						}
						@Override
						public void onLoginError(Activity activity, LoginErrorMsg loginErrorMsg) {
							// Status 100 becomes Login_Cancel. Statuses 201 and 202 become
							// Login_Error with their own messages, and any other status becomes
							// Login_Error with a generic message.
							if(loginErrorMsg.status==100){
								sdkInterface.finishLoginProcess(
										LoginState.Login_Cancel, "取消登录");
							}
							else if (loginErrorMsg.status == 201) {
								sdkInterface.finishLoginProcess(
										LoginState.Login_Error, "用户名不能为空");
								}
							else if (loginErrorMsg.status == 202) {
								sdkInterface.finishLoginProcess(
										LoginState.Login_Error, "密码不能为空");
								}
							else {
								sdkInterface.finishLoginProcess(
										LoginState.Login_Error, "登录失败");
							}
						}}, true);
				}
			});
		}
	}

	@Override
	public int callPayRecharge(Activity activity, final PayInfo payInfo) {
		this.pay_info = null;
		this.pay_info = payInfo;
		// The price is truncated to an int only for the table lookup, so 30.9 becomes 30; the
		// amount actually sent is rounded separately.
		int price = (int) payInfo.price;

		// The private info is description-product_id-enShortName with uId appended directly, so
		// there is no separator between the last two.
		String ExpInfo = payInfo.description + "-" + payInfo.product_id + "-" 
				+platformInfo.enShortName+ login_info.uId;

		// Takes the product id up to its first dot, so "3.gold" gives "3"; an id with no dot is
		// used whole.
		String ext = payInfo.product_id.split("\\.")[0];
		// payType stays "0" unless both the truncated price and ext match a row, and the first
		// matching row wins. For example, price 30 with ext "3" gives "5", while price 30 with ext
		// "1" keeps "0".
		String payType="0";
		if((price==30)&&(ext.equals("30")))payType="1";
		else if ((price==50)&&(ext.equals("50")))payType="2";
		else if((price==10)&&(ext.equals("1")))payType="3";
		else if((price==20)&&(ext.equals("2")))payType="4";
		else if((price==30)&&(ext.equals("3")))payType="5";
		else if((price==50)&&(ext.equals("4")))payType="6";
		else if((price==100)&&(ext.equals("5")))payType="7";
		else if((price==200)&&(ext.equals("6")))payType="8";
		else if((price==300)&&(ext.equals("7")))payType="9";
		else if((price==500)&&(ext.equals("8")))payType="10";
		else if((price==1000)&&(ext.equals("9")))payType="11";
		else if((price==2000)&&(ext.equals("10")))payType="12";
		else if((price==3000)&&(ext.equals("11")))payType="13";
		else if((price==5000)&&(ext.equals("12")))payType="14";

		PayRequest pay = new PayRequest();
		pay.addParam("notifyurl", platformInfo.payaddr);
		pay.addParam("appid", platformInfo.appID);
		pay.addParam("waresid", payType);
		pay.addParam("quantity",1);
		pay.addParam("exorderno", payInfo.order_serial);
		// The amount is sent in hundredths and rounded, so 12.5 becomes 1250; pay_info is the same
		// object as payInfo.
		pay.addParam("price", Math.round(pay_info.price * 100));
		pay.addParam("cpprivateinfo", ExpInfo);
		// All parameters are added before the URL string is generated and signed with appkey.
		String url = pay.genSignedUrlParamString(platformInfo.appkey);
		SDKApi.startPay(activity, url, new IPayResultCallback() {
			public void onPayResult(int code, String signvalue,
					String resultInfo) {
				// 1001：支付成功，需验证签名；1003：取消支付；其他：支付失败
				if(1001 == code){
					// A success code alone is not reported as success: signvalue must be present
					// and must pass isLegalSign with the same appkey.
					if(signvalue == null){
						sdkInterface.finishPayProcess(PayState.Pay_Failure,"没有签名值");
						return;
					}
					boolean ok = PayRequest.isLegalSign(signvalue, platformInfo.appkey);
					if(ok){
						sdkInterface.finishPayProcess(PayState.Pay_Success,"支付成功");
					}else{
						sdkInterface.finishPayProcess(PayState.Pay_Failure,"验证签名失败");
					}
				}else if(1003 == code){
					sdkInterface.finishPayProcess(PayState.Pay_Cancel,"取消支付");
				}else{
					sdkInterface.finishPayProcess(PayState.Pay_Failure,"支付失败");
				}
			}
		});
		// Returns 0 at once; the payment outcome arrives later through finishPayProcess.
		return 0;
	}

	public static String getYYHPay(int money) {
		// Maps an amount to a fixed id string, so getYYHPay(50) returns "3". Amounts that are not
		// listed, such as 300 or 3000, return the initial empty value.
		String payid = "";
		switch (money) {

		case 10:
			payid = "1003061";
			break;
		case 20:
			payid = "8";
			break;
		case 30:
			payid = "2";
			break;
		case 50:
			payid = "3";
			break;
		case 100:
			payid = "4";
			break;
		case 200:
			payid = "5";
			break;
		case 500:
			payid = "6";
			break;
		case 1000:
			payid = "7";
			break;
		case 2000:
			payid = "9";
			break;
		case 5000:
			payid = "10";
			break;

		}
		return payid;
	}
}
