/*
 * Adapts a game SDK with login, payment, floating widget and quit calls to the PlatformBase
 * contract, reporting every result to the shared sdkInterface. All SDK results arrive through
 * YKCallBack callbacks. init must run first, because it sets the inherited context, platformInfo
 * and sdkInterface and creates the pay bean. callLogin, callLogout, callAccountManage and reserve
 * share the local isLogined flag. isEnteredGame decides whether an account switch restarts the
 * game or logs in again. callPayRecharge is kept to one order at a time by isPaying.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.widget.Toast;

import com.zalrilin.sdks.beans.LoginInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;
import com.youku.gamesdk.act.YKCallBack;
import com.youku.gamesdk.act.YKInit;
import com.youku.gamesdk.act.YKPlatform;
import com.youku.gamesdk.data.Bean;
import com.youku.gamesdk.data.YKGameUser;
import com.youku.gamesdk.data.YKPayBean;

public class PlatformYouku extends PlatformBase {

	/**
	 * Single shared instance, created lazily by getInstance on its first call; reserve and
	 * callLogout never clear it.
	 */
	private static PlatformYouku sInstance;
	private static final String TAG = PlatformYouku.class.getSimpleName();
	/**
	 * Local login flag, set and cleared by the autoLogin callbacks and cleared by callLogout and
	 * reserve. callLogin does nothing while it is true, and isLogin returns it without asking the
	 * SDK.
	 */
	private boolean isLogined;
	/**
	 * Keeps payments to one at a time: set before doPay and cleared only in the success or failure
	 * callback of that doPay.
	 */
	private boolean isPaying;
	/**
	 * One pay bean reused for every order; each callPayRecharge overwrites its fields.
	 */
	private YKPayBean ykPayBean = null;

	public static PlatformYouku getInstance() {
		if (null == sInstance) {
			sInstance = new PlatformYouku();
		}
		return sInstance;
	}

	@Override
	public void init(Activity context, PlatformInfo platformInfo,
			YASdkInterface sdkInterface) {
		super.init(context, platformInfo, sdkInterface);
		ykPayBean = new YKPayBean();
		// 初始化
		new YKInit(context).init(new YKCallBack() {
			
			@Override
			public void onSuccess(Bean bean) {
				PlatformYouku.this.sdkInterface.onInitComplete(1);
			}
			
			@Override
			public void onFailed(String reason) {
				PlatformYouku.this.sdkInterface.onInitComplete(0);
			}
		});
	}

	@Override
	public int isSupportInSDKGameUpdate() {
		return 0;
	}

	@Override
	public void callLogin(final Activity context) {
		if(!this.isLogined){
			YKPlatform.autoLogin(new YKCallBack() {
				@Override
				public void onSuccess(Bean bean) {
					PlatformYouku.this.isLogined = true;
					YKGameUser gameUser = (YKGameUser) bean;
					PlatformYouku.this.login_info.loginState = PlatformContacts.LoginState.Login_Success;
					PlatformYouku.this.login_info.sessionId = gameUser.getSession();
					PlatformYouku.this.login_info.uName = gameUser.getUserName();
					PlatformYouku.this.login_info.uId = gameUser.getUserName();
					// The floating widget's success callback handles a switch-account request. It
					// logs the SDK out, then asks the game to restart if it has already entered,
					// or otherwise goes back through callAccountManage, which runs login again.
					YKPlatform.setYKFloat(context, new YKCallBack() {
						
						@Override
						public void onSuccess(Bean bean) {
							YKPlatform.logout(context);
							if(isEnteredGame()){
								sdkInterface.onSwitchAccount(PlatformContacts.SwitchAccount.USER_SWITCH_ACCOUNT_RESTART);
							}else{
								callAccountManage(context);
							}
						}
						
						@Override
						public void onFailed(String reason) {
							
						}
					});
					// Sent right after the widget is registered, using the state written above.
					sdkInterface.finishLoginProcess(login_info.loginState , "");
				}

				@Override
				public void onFailed(String reason) {
					PlatformYouku.this.isLogined = false;
					sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Error, reason);
				}
			}, context);
		}
	}

	@Override
	public LoginInfo getLoginInfo() {
		return login_info;
	}

	@Override
	public void callLogout(Activity context) {
		this.isLogined = false;
		YKPlatform.logout(context);
	}
	
	/**
	 * After the base reset, clears the local login and entered-game flags and logs the SDK out
	 * using the inherited context.
	 */
	public void reserve(){
		super.reserve();
		this.isLogined = false;
		this.isEnteredGame = false;
		YKPlatform.logout(context);
	}
	
	@Override
	public void callCheckVersionUpate() {
	}

	@Override
	public int callPayRecharge(final Activity context, PayInfo pay_info) {
		if(null == this.ykPayBean){
			this.ykPayBean = new YKPayBean();
		}
		// A call made while an order is pending is ignored and still returns 0.
		if(!this.isPaying){
			this.isPaying = true;
			// The amount is in hundredths, rounded; for example, price 6.5 gives
			// Math.round(650.0), which is "650".
			ykPayBean.setAmount(""+Math.round(pay_info.price*100));
			// Joins serial, description, the product_id text before its first dot, and uId with
			// dashes; for example, A1, gems, 30.pack and u9 give A1-gems-30-u9.
			ykPayBean.setAppOrderId(pay_info.order_serial + "-"+ pay_info.description + "-" +pay_info.product_id.split("\\.")[0]+"-"+login_info.uId);
			ykPayBean.setNotifyUri(platformInfo.payaddr);
			ykPayBean.setProductId(pay_info.product_id);
			ykPayBean.setProductName(pay_info.product_name);
			ykPayBean.setProductId("1");
			ykPayBean.setProductName("钻石");
			
			YKPlatform.doPay(context, ykPayBean, new YKCallBack() {
				@Override
				public void onSuccess(Bean bean) {
					Toast.makeText(context, "购买成功", Toast.LENGTH_SHORT).show();
					PlatformYouku.this.isPaying = false;
					sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Success, "");
				}
				
				@Override
				public void onFailed(String reason) {
					Toast.makeText(context, "购买失败", Toast.LENGTH_SHORT).show();
					PlatformYouku.this.isPaying = false;
					sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Failure, reason);
				}
			});
		}
		return 0;
	}

	@Override
	public void callAccountManage(final Activity context) {
		// After the game is entered, only a toast is shown. Before that, an existing session is
		// logged out first so that callLogin's isLogined guard lets a new login run.
		if(isEnteredGame()){
			Toast.makeText(context, "暂未开通,敬请期待!", Toast.LENGTH_LONG).show();
		}else{
			if(this.isLogined){
				callLogout(context);
			}
			callLogin(context);
		}
	}

	@Override
	public void onGameExit() {
		YKCallBack callBack = new YKCallBack(){
			
			@Override
			public void onSuccess(Bean bean) {
				context.finish();
			}
			
			@Override
			public void onFailed(String failReason) {
			}
		};
		// Uses the SDK's quit flow; only its success callback finishes the inherited context
		// activity, and failure leaves it open.
		YKPlatform.quit(context, callBack);
	}
	
	@Override
	public void callToolBar(boolean show) {
		
	}
	
	@Override
	public void setDebugMode(boolean isDebug) {
	}

	@Override
	public PlatformInfo getPlatformInfo() {
		return platformInfo;
	}

	@Override
	public int callPlatformFeedback(Activity activity,
			YALastLoginHelp yaLastLoginHelp) {
		return 0;
	}

	@Override
	public void callPlatformSupportThirdShare(Activity activity,
			ShareInfo mShareInfo) {
		
	}

	@Override
	public void callPlatformGameBBS(Activity activity, String url) {
		
	}

	@Override
	public boolean isLogin() {
		return isLogined;
	}

	@Override
	public void setScreenOrientation(PlatformContacts.ScreenOrientation screenOrientation) {
		
	}
}
