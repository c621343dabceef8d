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
	public boolean initOk = false;
	
	@Override
	public void init(Activity paramActivity, PlatformInfo paramPlatformInfo,
			YASdkInterface paramYASdkInterface) {
		super.init(paramActivity, paramPlatformInfo, paramYASdkInterface);

		ZalrilinAppInfo appInfo = new ZalrilinAppInfo(); 
		appInfo.setAppId(Integer.valueOf(paramPlatformInfo.appID));
		appInfo.setAppKey(paramPlatformInfo.appkey);
		appInfo.setAppSecret(paramPlatformInfo.appsecret);
		appInfo.setCtx(paramActivity);
		ZalrilinCommplatform.getInstance().Init(paramActivity, appInfo, new OnInitCompleteListener() {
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
	public void setDebugMode(boolean paramBoolean) {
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
	public void callLogout(final Activity paramActivity) {
		ZalrilinCommplatform.getInstance().zalrilinLogout(context);
		mIsLogined = false;
	}

	@Override
	public void callCheckVersionUpate() {
	}

	@Override
	public void callPlatformSupportThirdShare(Activity paramActivity,
			ShareInfo paramShareInfo) {
	}

	@Override
	public void callPlatformGameBBS(Activity paramActivity, String paramString) {
	}

	@Override
	public boolean isLogin() {
		return mIsLogined;

	}

	@Override
	public void setScreenOrientation(ScreenOrientation paramScreenOrientation) {
	}

	@Override
	public void callLogin(Activity paramActivity) {
		if(initOk){
			// 调用登录接口
			if(!ZalrilinCommplatform.getInstance().isLogined()){
				ZalrilinCommplatform.getInstance().zalrilinLogin(paramActivity, new CallbackListener() {
					@Override
					public void onLoginSuccess(String userInfo) {
						super.onLoginSuccess(userInfo);
						try {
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
			Toast.makeText(paramActivity, "初始化失败 请重新启动", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public int callPayRecharge(Activity paramActivity, PayInfo paramPayInfo) {
		this.pay_info = null;
		this.pay_info = paramPayInfo;
		ZalrilinPayParams zalrilinPayParams = new ZalrilinPayParams();
		zalrilinPayParams.setOrderId(pay_info.order_serial);
		zalrilinPayParams.setDesc(platformInfo.gameName);
		zalrilinPayParams.setMoney(pay_info.price);
		String extraInfo=pay_info.product_id+"-"+pay_info.description + "-"+platformInfo.enShortName+login_info.uId;
		zalrilinPayParams.setExtraInfo(extraInfo);
	    ZalrilinCommplatform.getInstance().zalrilinEnterRecharge(paramActivity, zalrilinPayParams , new CallbackListener() {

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
		
		return 0;
	}

	@Override
	public void callAccountManage(final Activity paramActivity) {
		if(isEnteredGame()){
			ZalrilinCommplatform.getInstance().zalrilinEnterAppUserCenter(paramActivity, new CallbackListener() {
				//返回账号中心结果
				@Override
		    	public boolean onLoginOutAfter() {
					return false;
				}
			});
		}else{
			if(ZalrilinCommplatform.getInstance().isLogined()){
				ZalrilinCommplatform.getInstance().EnterAccountManage(paramActivity, new CallbackListener() {
					@Override
					public boolean onLoginOutAfter() {
						return true;
					}
				});
			}else{
				callLogin(paramActivity);
			}
		}
	}

	@Override
	public int callPlatformFeedback(Activity paramActivity,YALastLoginHelp yaLastLoginHelp) {
		return 0;
	}
}
