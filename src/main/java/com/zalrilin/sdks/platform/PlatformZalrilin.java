/*
 * Connects the game's platform layer to ZalrilinCommplatform. init passes the app id, key and
 * secret to the SDK, records the asynchronous result in initOk and reports it through
 * onInitComplete (1 on success, 0 on failure). callLogin is refused with a toast until initOk is
 * true; on success it parses the SDK's JSON into the inherited login_info. callPayRecharge
 * forwards the order to the SDK's recharge screen. callAccountManage chooses a screen depending on
 * whether the game has been entered and whether the SDK holds a session.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.widget.Toast;

import com.zalrilin.sdk.active.OnInitCompleteListener;
import com.zalrilin.sdk.active.ZalrilinCommplatform;
import com.zalrilin.sdk.active.ZalrilinPayParams;
import com.zalrilin.sdk.android.CallbackListener;
import com.zalrilin.sdk.android.ZalrilinError;
import com.zalrilin.sdk.android.entry.ZalrilinAppInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts.LoginState;
import com.zalrilin.sdks.beans.PlatformContacts.PayState;
import com.zalrilin.sdks.beans.PlatformContacts.ScreenOrientation;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformZalrilin extends PlatformBase {
	public static PlatformZalrilin mInstance = null;
	/**
	 * Set only by the init callbacks, so it stays false until the SDK answers; a callLogin made
	 * before then only shows a toast.
	 */
	public boolean initOk = false;
	
	@Override
	public void init(Activity context, PlatformInfo platformInfo,
			YASdkInterface yaSdkInterface) {
		super.init(context, platformInfo, yaSdkInterface);

		ZalrilinAppInfo appInfo = new ZalrilinAppInfo(); 
		// Integer.valueOf throws NumberFormatException if appID is not a decimal integer, and this
		// happens before the SDK is called.
		appInfo.setAppId(Integer.valueOf(platformInfo.appID));
		appInfo.setAppKey(platformInfo.appkey);
		appInfo.setAppSecret(platformInfo.appsecret);
		appInfo.setCtx(context);
		ZalrilinCommplatform.getInstance().Init(context, appInfo, new OnInitCompleteListener() {
			@Override
			protected void onComplete(int status) {
				super.onComplete(status);
				initOk = true;
				sdkInterface.onInitComplete(1);
			}
			/**
			 * 初始化失败
			 */
			@Override
			protected void onFailed(int code,String msg) {
				super.onFailed(code,msg);
				initOk = false;
				sdkInterface.onInitComplete(0);
			}
		});
		
		
		
	}

	@Override
	public void unInit() {
		super.unInit();
		mIsLogined = false;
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
	public void callLogout(final Activity activity) {
		// The SDK logout runs before the local flag is cleared; this method sends no
		// finishLogoutProcess to the game.
		ZalrilinCommplatform.getInstance().zalrilinLogout(context);
		mIsLogined = false;
	}

	@Override
	public void callCheckVersionUpate() {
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
	public void setScreenOrientation(ScreenOrientation orientation) {
	}

	@Override
	public void callLogin(Activity activity) {
		if(initOk){
			// 调用登录接口
			if(!ZalrilinCommplatform.getInstance().isLogined()){
				ZalrilinCommplatform.getInstance().zalrilinLogin(activity, new CallbackListener() {
					@Override
					public void onLoginSuccess(String userInfo) {
						super.onLoginSuccess(userInfo);
						try {
							// Expects a top-level username and a data object holding zalrilinId;
							// missing keys or malformed JSON throw JSONException, which is
							// reported as Login_Error.
							JSONObject jsonback = new JSONObject(userInfo);

							login_info.loginState = LoginState.Login_Success;
							login_info.uName = jsonback.getString("username");
							login_info.uId = jsonback.getJSONObject("data").getString("zalrilinId");
							mIsLogined = true;
							sdkInterface.finishLoginProcess(LoginState.Login_Success,"登陆成功");
						} catch (JSONException e) {
							sdkInterface.finishLoginProcess(LoginState.Login_Error,"登陆失败");
						}

					}

					@Override
					public void onLoginError(ZalrilinError error) {
						super.onLoginError(error);
						sdkInterface.finishLoginProcess(LoginState.Login_Error,"登陆失败");
					}
				});
			}
		}else{
			Toast.makeText(activity, "初始化失败 请重新启动", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public int callPayRecharge(Activity context, PayInfo payInfo) {
		this.pay_info = null;
		this.pay_info = payInfo;
		ZalrilinPayParams zalrilinPayParams = new ZalrilinPayParams();
		zalrilinPayParams.setOrderId(pay_info.order_serial);
		zalrilinPayParams.setDesc(platformInfo.gameName);
		zalrilinPayParams.setMoney(pay_info.price);
		// The extra info is product_id-description-enShortName with uId appended directly after
		// the last part.
		String extraInfo=pay_info.product_id+"-"+pay_info.description + "-"+platformInfo.enShortName+login_info.uId;
		zalrilinPayParams.setExtraInfo(extraInfo);
	    // The price is passed through unchanged. The success and error callbacks map straight to
	    // Pay_Success and Pay_Failure, and this code sends no cancel state.
	    ZalrilinCommplatform.getInstance().zalrilinEnterRecharge(context, zalrilinPayParams , new CallbackListener() {

	    		@Override
				public void onPaymentSuccess() {
	    			sdkInterface.finishPayProcess(PayState.Pay_Success,
							"提交成功");
	    		}

	    		@Override
				public void onPaymentError() {
	    			sdkInterface.finishPayProcess(PayState.Pay_Failure,
							"提交失败");
	    		}

		});
		
		// Returns 0 immediately; the result comes later through finishPayProcess.
		return 0;
	}

	@Override
	public void callAccountManage(final Activity activity) {
		// Inside the game, the user center opens with an onLoginOutAfter listener that returns
		// false. Before entering the game, an existing SDK session opens the account manager with
		// a listener that returns true, and without a session the login flow starts instead.
		if(isEnteredGame()){
			ZalrilinCommplatform.getInstance().zalrilinEnterAppUserCenter(activity, new CallbackListener() {
				//返回账号中心结果
				@Override
		    	public boolean onLoginOutAfter() {
					return false;
				}
			});
		}else{
			if(ZalrilinCommplatform.getInstance().isLogined()){
				ZalrilinCommplatform.getInstance().EnterAccountManage(activity, new CallbackListener() {
					@Override
					public boolean onLoginOutAfter() {
						return true;
					}
				});
			}else{
				callLogin(activity);
			}
		}
	}

	@Override
	public int callPlatformFeedback(Activity context,YALastLoginHelp yaLastLoginHelp) {
		return 0;
	}
}
