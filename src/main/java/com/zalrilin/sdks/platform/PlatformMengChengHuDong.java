/*
 * Adapts the PopGame SDK to the PlatformBase contract. init registers one OnPopGameSDKCallback and
 * starts the SDK, and the call* methods start SDK flows whose results come back later through that
 * callback. The callback turns SDK flags into LoginState or PayState values and passes them to
 * sdkInterface, filling the inherited login_info when login succeeds. mIsLogined is the local
 * login flag: it gates callLogin and is cleared by init and callLogout. An SDK session found at
 * init or at login time is cancelled first.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import cn.gc.popgame.PopGameSDK;
import cn.gc.popgame.beans.OrderInfo;
import cn.gc.popgame.tools.OnPopGameSDKCallback;

import com.zalrilin.sdks.beans.LoginInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;
import com.zalrilin.sdks.utils.YALog;

import java.util.Date;

public class PlatformMengChengHuDong extends PlatformBase{


	/**用来得到SDK的回调内容*/
	OnPopGameSDKCallback callback = new OnPopGameSDKCallback(){

		/**
		 * 支付回调。<br>
		 * result_code：110006支付成功，110008支付取消，其余为支付失败；
		 * result_flag：签名验证是否通过
		 * @param paymentFlag
		 * @param data
		 */
		public void onPayment(int paymentFlag, Bundle data) {
			int paymentStatus = data.getInt("result_code", 0);
			String signValue = data.getString("sign_value");
			boolean isLegalSing = data.getBoolean("result_flag", false);
			YALog.i("11111", "商品的订单号："+data.getString("goods_id"));
			YALog.i("11111", "生成的订单号："+data.getString("order_id"));
			
			// With 110006 the outcome depends only on result_flag: a missing sign_value just shows
			// a toast and falls through to the same check, and pay_info.result is set to 0 only on
			// the verified path.
			if(110006 == paymentStatus ){
				 YALog.e("xx","signValue = " + signValue);
	            if (signValue == null) {
	                Toast.makeText(context, "没有签名值", Toast.LENGTH_SHORT).show();
	            }
	            //服务器验证签名
	            YALog.e("yyy",signValue + " ");
	            if (isLegalSing) {
	                pay_info.result = 0;
	                YALog.e("payexample", "islegalsign: true");
	                sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Success, "支付成功");
	            } else {
	                sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Failure, "支付失败，验证签名失败");
	            }
	            
			}else if(110008 == paymentStatus){
				sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Cancel, "取消支付");
				YALog.e("fang","return cancel");
			}else {
				sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Failure, "支付失败");
				YALog.e("fang","return Error");
			}
		}

		/**
		 * 登录回调。
		 * @param loginFlag
		 * 110000登陆成功 110001登陆失败 110002登陆取消
		 * @param data
		 */
		public void onLogin(int loginFlag, Bundle data) {
			// Only 110000 stores the user, with the SDK's userkey kept as sessionId and pop_at
			// read only for logging; a flag other than the three listed reports nothing to
			// sdkInterface.
			if(loginFlag == 110000){
				String userid = data.getString("userid");
				String userkey = data.getString("userkey");
				int at = data.getInt("pop_at");
				String nickName = data.getString("nick");
				YALog.i("11111", userid + " =========  " + at + "===============" + nickName);
				login_info.loginState = PlatformContacts.LoginState.Login_Success;
				login_info.sessionId = userkey;
				login_info.uId = userid;
				login_info.uName = nickName;
				mIsLogined = true;
				sdkInterface.finishLoginProcess(login_info.loginState, "登录成功");
			}else if(loginFlag == 110001){
				Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
				sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Error, "登录失败");
			}else if(loginFlag == 110002){
				Toast.makeText(context, "登录取消", Toast.LENGTH_SHORT).show();
				sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Cancel, "登录取消");
			}
		}


		// Init flags only produce a toast, because init() already reports completion to
		// sdkInterface without waiting for this callback.
		public void onInit(int initFlag) {
			if(initFlag == 110009){
				Toast.makeText(context, "初始化成功", Toast.LENGTH_SHORT).show();
			}else if(initFlag == 110010){
				Toast.makeText(context, "初始化失败", Toast.LENGTH_SHORT).show();
			}
		}


		public void onCancel(int cancelFlag) {
			// After a successful cancel (110003) login starts again through callLogin, so a cancel
			// issued by init or callLogin leads, if the SDK reports it here, to a fresh SDK login
			// prompt.
			if(cancelFlag == 110003){
				Toast.makeText(context, "注销成功", Toast.LENGTH_SHORT).show();
				callLogin(context);
			}else if(cancelFlag == 110004){
				Toast.makeText(context, "注销失败", Toast.LENGTH_SHORT).show();
			}
		}

	};


	@Override
	public void init(Activity context, PlatformInfo platformInfo, YASdkInterface sdkInterface) {		
		super.init(context, platformInfo, sdkInterface);
		// A session the SDK still holds is cancelled before the callback is registered; then
		// mIsLogined is reset and completion is reported synchronously with 1.
		boolean isLoginSDK = PopGameSDK.isLogin(context);
		if(isLoginSDK == true){
			callLogout(context);			
		}
		
		PopGameSDK.initOnPopGameSDKCallback(callback); 
		PopGameSDK.initData(context, 
				platformInfo.appID, 
				platformInfo.appkey, 
				platformInfo.appsecret, 
				1);
		
		mIsLogined = false;
		sdkInterface.onInitComplete(1);
		
	}
	
	@Override
	public void unInit(){
		super.unInit();
	}


	@Override
	public void callLogin(Activity context) {
		// Does nothing when already logged in locally; if the SDK still holds a session it is
		// cancelled and the method returns, leaving the login prompt to the onCancel path once the
		// SDK is logged out.
		if(mIsLogined == false){
			boolean is_login = PopGameSDK.isLogin(context);//检测是否登陆

			if(is_login){
				callLogout(context);
				return;
			}
			PopGameSDK.login(context);//注意，只有在用户没有登陆或者返回了退出登录的回调后，才需要重新使用login方法拉起登录。
		}
		
	}

	@Override
	public LoginInfo getLoginInfo(){
		return super.getLoginInfo();
	}


	@Override
	public void callLogout(Activity activity) {
		// Local state is cleared and sdkInterface notified right away, before any onCancel result
		// arrives; sessionId is left as it was.
		mIsLogined = false;
		login_info.loginState = PlatformContacts.LoginState.Login_Not;
		login_info.uId = "";
		login_info.uName = "";
		PopGameSDK.cancel(activity);
		sdkInterface.finishLogoutProcess(PlatformContacts.LoginState.Login_Not, "注销成功");
	}

	@Override
	public void callCheckVersionUpate() {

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
	public int callPayRecharge(Activity game_ctx, PayInfo pay_info) {
		this.pay_info = null;
		this.pay_info = pay_info;

		/**
		 * cpPrivateinfo:这是一个附加值。由CP方传入。
		 */
		String cpprivateInfo = this.pay_info.description+"-"+this.pay_info.product_id+"-"+platformInfo.enShortName+this.login_info.uId;

		YALog.e("cpprivateInfo","cpprivateInfo"+cpprivateInfo);

		// Seconds since the epoch, sent below as a decimal string.
		long date = new Date().getTime()/1000;

		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setCount(this.pay_info.count);
		orderInfo.setCpprivateinfo(cpprivateInfo);
		orderInfo.setGoodsID(this.pay_info.product_id);
		orderInfo.setGoodsName(this.pay_info.product_name);
		// Price is sent in hundredths, rounded: 1.99 becomes 199 and 6 becomes 600; the payment
		// result arrives later in onPayment, so returning 0 does not mean paid.
		orderInfo.setMoney((int)Math.round(this.pay_info.price*100));
		orderInfo.setTimeStamp(String.valueOf(date));
		PopGameSDK.startPay(game_ctx,orderInfo);
		return 0;
	}


	@Override
	public void callAccountManage(Activity context) {
		// While in game only a toast is shown; otherwise account management means logging out.
		if(isEnteredGame()){
			Toast.makeText(context,"暂未开通",Toast.LENGTH_SHORT).show();
		}else{
			callLogout(context);
		}
	}


	@Override
	public int callPlatformFeedback(Activity context,
			YALastLoginHelp yaLastLoginHelp) {
		return 0;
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
		// Reports the local flag set by the login callback, not PopGameSDK.isLogin.
		return mIsLogined;
	}



	@Override
	public void callToolBar(boolean isRebate) {

	}


	@Override
	public void setDebugMode(boolean is_debug_pattern){

	}

	@Override
	public void setScreenOrientation(PlatformContacts.ScreenOrientation orientation) {

	}

	
	
	

}
