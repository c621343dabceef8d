/*
 * Adapts a Downjoy instance to the PlatformBase contract for login, member centre and payment
 * dialogs, and forwards lifecycle calls to it. The instance is created in callCreate or, if still
 * null, in init, and later calls use it with game_ctx, the Activity stored by init. Login fills
 * mIsLogined and login_info from the dialog's result bundle, while payment checks the SDK's own
 * login state. unInit logs out, destroys the instance once logout succeeds, and clears the stored
 * context and beans.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.downjoy.DownjoyError;
import com.downjoy.util.Util;
import com.zalrilin.sdks.beans.LoginInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;

public class PlatformDangLe extends PlatformBase {
	private static String TAG = PlatformDangLe.class.getSimpleName();
	private Downjoy downjoy;
	private Activity game_ctx = null;
	/**
	 * This private field hides the base class's sdkInterface. init stores the interface in both,
	 * and every callback in this class reads this copy.
	 */
	private YASdkInterface sdkInterface;
	@Override
	public void init(Activity context, PlatformInfo platformInfo,YASdkInterface sdkInterface) {
		super.init(context, platformInfo,sdkInterface);
		this.game_ctx = context;
		this.sdkInterface = sdkInterface;
		
		String merchantId = String.valueOf(platformInfo.cpID);
		String appId = String.valueOf(platformInfo.appID);
		String serverSeqNum = String.valueOf(platformInfo.svrID);
		String appKey = platformInfo.appkey;
		// Reuses an instance already made by callCreate; one is built here only when none exists.
		if (downjoy == null) {
			downjoy = Downjoy.getInstance(this.game_ctx, merchantId, appId, serverSeqNum, appKey);
			downjoy.showDownjoyIconAfterLogined(true);
		}
		
		
		mIsLogined = false;

		// Completion is reported at once with 1, without waiting on the SDK, and a null interface
		// is skipped.
		if (sdkInterface != null) {
			sdkInterface.onInitComplete(1);
		}

	}

	public void unInit() {
		super.unInit();

		if (downjoy != null) {
			// The SDK is destroyed and downjoy cleared only inside the logout success callback, so
			// the instance stays alive until logout succeeds.
			downjoy.logout(game_ctx, new CallbackListener() {

				@Override
				public void onLogoutSuccess() {
					// 销毁当乐SDK
					downjoy.destroy();
					downjoy = null;

				}
			});

		}

		// These fields are cleared right away, without waiting for the logout callback.
		mIsLogined = false;
		game_ctx = null;
		login_info = null;
		pay_info = null;

	}

	/**
	 * 设置调试模式
	 * 
	 * @param debug
	 */
	public void setDebugMode(boolean debug) {

	}

	/**
	 * 检测是否支持内更
	 * 
	 * @return 1:支持
	 */
	public int isSupportInSDKGameUpdate() {
		return 0;
	}

	/**
	 * 得到平台的基本信息
	 * 
	 * @return
	 */
	public PlatformInfo getPlatformInfo() {
		return this.platformInfo;
	}
	public LoginInfo getLoginInfo() {	
		return super.getLoginInfo();
	}

	/**
	 * 注销
	 * 
	 * @param context
	 */
	public void callLogout(Activity context) {
		// isEnteredGame is cleared at once, but mIsLogined only changes when the SDK confirms
		// logout. With no instance, only isEnteredGame changes.
		isEnteredGame = false;

		if (downjoy != null) {

			downjoy.logout(this.game_ctx, new CallbackListener() {

				@Override
				public void onLogoutSuccess() {
					mIsLogined = false;
					isEnteredGame = false;

				}
			});

		
		}

	}


	public void reserve() {
		super.reserve();
		isEnteredGame = false;
		mIsLogined = false;
	}

	/**
	 * 检查版本更新
	 */
	public void callCheckVersionUpate() {

	}

	/**
	 * 账号管理
	 * 
	 * @param context
	 */
	public void callAccountManage(Activity context) {
		
		    // Uses the stored game_ctx, not the context argument, and needs downjoy to exist
		    // already from init or callCreate.
		    downjoy.openMemberCenterDialog(game_ctx,new CallbackListener(){

			public void onError(Error error) {
			}

			
		});	
	}

	/**
	 * 反馈
	 * 
	 * @param activity
	 */
	public int callPlatformFeedback(final Activity activity, YALastLoginHelp yaLastLoginHelp) {

		return 0;
	}

	/**
	 * 第三方分享
	 * 
	 * @param context
	 */
	public void callPlatformSupportThirdShare(Activity context, ShareInfo share_info) {

	}

	/**
	 * 论坛
	 * 
	 * @param context
	 */
	public void callPlatformGameBBS(Activity context, String url) {

	}

	/**
	 * 是否已经注册或者登录
	 * 
	 * @return
	 */
	public boolean isLogin() {
		return mIsLogined;
	}

	/**
	 * 设置屏幕方向
	 */
	public void setScreenOrientation(PlatformContacts.ScreenOrientation orientation) {

	}

	/**
	 * 登录
	 * 
	 * @param context
	 */
	public void callLogin(Activity context) {
		
		             // Checks the local mIsLogined flag, not the SDK. If it is set, only a toast
		             // appears and no finishLoginProcess is sent.
		             if (mIsLogined) {	           	 
			             Toast.makeText(game_ctx, "已登录", Toast.LENGTH_SHORT).show(); // 已登录, 可以进行充值			
			             return ;
		            } else {
		            	
		            	downjoy.openLoginDialog(game_ctx,new CallbackListener(){
           
           
           public void onLoginSuccess(Bundle extras){
               // The token becomes sessionId and the nickname becomes uName, and memberId is also
               // passed as the finishLoginProcess message.
               String memberId = extras.getString("dj_mid");
               String username = extras.getString("dj_username");
               String nickName = extras.getString("dj_nickname");
               String token = extras.getString("dj_token");
               login_info.loginState = PlatformContacts.LoginState.Login_Success;
               login_info.sessionId = token;
               login_info.uId = memberId;
               login_info.uName = nickName;
               mIsLogined = true;
               sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Success,memberId);
              
           }

           public void onLoginError(DownjoyError downjoyError){
        	   // Error code 100 reopens the login dialog by calling callLogin again instead of
        	   // reporting an error. Every other code is reported with the SDK's message.
        	   if (downjoyError.getMErrorCode() == 100) {
                   callLogin(game_ctx);
                  } else {
                   sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Error, downjoyError.getMErrorMessage());
                  }
           }


           public void onError(Error error) {
        	   
               String errorMessage = error.getMessage();
               Toast.makeText(game_ctx, errorMessage, Toast.LENGTH_SHORT).show();
               sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Error, errorMessage);
           }
           });
		}

	}

	/**
	 * 支付
	 * 
	 * @param context
	 */
	public int callPayRecharge(Activity context,PayInfo pay_info) {
		this.pay_info = null;
		this.pay_info = pay_info;

		// The login check asks the SDK's Util rather than mIsLogined. When it fails, a toast is
		// shown and finishPayProcess is not called.
		boolean isLogined = Util.isLogined(game_ctx);
		if (!isLogined) {
			Toast.makeText(game_ctx, "用户信息无效，请您重新登录游戏！", Toast.LENGTH_SHORT).show();
		} else {

			//金额 商品名称 自定义的数据
			float money = pay_info.price;
			String productName = pay_info.product_name;
			String order_serial = pay_info.order_serial;
			// The extra info is description-product_id, for example "d-p1", and unlike the other
			// adapters it carries no user id.
			String extInfo = pay_info.description + "-" + pay_info.product_id ;

			downjoy.openPaymentDialog(game_ctx, money, productName, extInfo, new CallbackListener() {

				public void onPaymentSuccess(String orderNo) {
					Toast.makeText(game_ctx, "购买成功", Toast.LENGTH_SHORT).show();
					// Success is reported with the message "0", and the order number given to the
					// callback is not passed on.
					sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Success,"0");
				}


				public void onPaymentError(DownjoyError downjoyError, String orderNo) {
					int errorCode = downjoyError.getMErrorCode();
					String ErrorMessage = downjoyError.getMErrorMessage();
					sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Failure, ErrorMessage);
				}

	
				public void onError(Error error) {
					String errorMessage = error.getMessage();
					Toast.makeText(game_ctx, "购买失败：" + errorMessage, Toast.LENGTH_SHORT).show();
					sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Failure, errorMessage);
				}
			});

		}

		return 0;
	}

	/**
	 * Always builds a new Downjoy instance, replacing any existing one, whereas init creates one
	 * only when none exists.
	 */
	@Override
	public void callCreate(Activity activity, PlatformInfo platformInfo) {
		super.callCreate(activity, platformInfo);
		String merchantId = String.valueOf(platformInfo.cpID);
		String appId = String.valueOf(platformInfo.appID);
		String serverSeqNum = String.valueOf(platformInfo.svrID);
		String appKey = platformInfo.appkey;
		
		downjoy = Downjoy.getInstance(activity, merchantId, appId, serverSeqNum, appKey);
		downjoy.showDownjoyIconAfterLogined(true);
	}

	/**
	 * Resume and pause are forwarded only while an instance exists, so they are skipped before
	 * callCreate and after unInit's logout succeeds.
	 */
	@Override
	public void callResume(Activity activity) {
		super.callResume(activity);
		if(downjoy != null){
			downjoy.resume(activity);
		}
	}

	@Override
	public void callPause(Activity activity) {
		super.callPause(activity);
		if(downjoy != null){
			downjoy.pause();
		}
	}

	

}
