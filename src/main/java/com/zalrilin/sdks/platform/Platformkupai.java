/*
 * Adapts the SDKApi payment SDK to the PlatformBase contract. Login runs through SDKApi.loginUI
 * and fills login_info. Payment maps each price and product pair to a ware id, builds a signed
 * PayRequest and checks the signature on the result. Login state is kept in the inherited
 * mIsLogined flag, which callLogin, callLogout, callAccountManage and reserve share. init must run
 * first to set platformInfo and sdkInterface.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.widget.Toast;

import com.iapppay.mpay.ifmgr.IAccountExCallback;
import com.iapppay.mpay.ifmgr.IPayResultCallback;
import com.iapppay.mpay.ifmgr.SDKApi;
import com.iapppay.mpay.tools.PayRequest;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;

public class Platformkupai extends PlatformBase {

	/**
	 * Shared instance, created lazily by getInstance.
	 */
	private static Platformkupai sInstance = null;
	
	public static Platformkupai getInstance(){
		if(null == sInstance){
			sInstance = new Platformkupai();
		}
		return sInstance;
	}
	
	@Override
	public void init(Activity activity, PlatformInfo platformInfo,YASdkInterface yaSdkInterface) {
		super.init(activity, platformInfo, yaSdkInterface);
		// Sets up the SDK with the app id from PlatformInfo and reports success at once, without
		// waiting for any SDK result.
		SDKApi.init(activity, 1, platformInfo.appID);
		sdkInterface.onInitComplete(1);
	}
	
	@Override
	public void unInit() {
		super.unInit();
	}
	
	@Override
	public void setDebugMode(boolean isdebug) {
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
		// Only the local flags are cleared and no SDK call is made; the next callLogin opens the
		// login UI again.
		mIsLogined = false;
		isEnteredGame = false;
	}
	
	public void reserve(){
		super.reserve();
		mIsLogined = false;
		isEnteredGame = false;
	}

	@Override
	public void callCheckVersionUpate() {
	}

	@Override
	public void callAccountManage(Activity activity) {
		if(isEnteredGame()){
			Toast.makeText(activity, "暂时未开通！", Toast.LENGTH_LONG).show();
		}else{
			// Clearing the flag lets the guard in callLogin pass, so the login UI opens again.
			if(mIsLogined){
				mIsLogined = false;
			}
			callLogin(activity);
		}
	}

	@Override
	public void callPlatformSupportThirdShare(Activity activity,ShareInfo mShareInfo) {
		
	}

	@Override
	public void callPlatformGameBBS(Activity activity, String url) {
		
	}

	@Override
	public boolean isLogin() {
		return mIsLogined;
	}

	@Override
	public void setScreenOrientation(PlatformContacts.ScreenOrientation screenOrientation) {
		
	}

	@Override
	public void callLogin(final Activity context) {
		if(!mIsLogined){
			// Result code 0 means success, and the numeric uID is used as both sessionId and uId.
			SDKApi.loginUI(context, new IAccountExCallback() {
				@Override
				public void onCallBack(int code, String name, long uID) {
					if (code == 0) {
						login_info.loginState = PlatformContacts.LoginState.Login_Success;
						login_info.sessionId = ""+uID;
						login_info.uId = ""+uID;
						login_info.uName = name;
						sdkInterface.finishLoginProcess(login_info.loginState , "");
						// Set after the result is reported, so isLogin() called from inside
						// finishLoginProcess still returns false.
						mIsLogined = true;
					}else{
						mIsLogined = false;
						login_info.loginState = PlatformContacts.LoginState.Login_Error;
						sdkInterface.finishLoginProcess(login_info.loginState , "");
					}
				}
			}, true);
		}
	}

	@Override
	public int callPayRecharge(final Activity context, PayInfo pay_info) {
		super.pay_info = null;
		super.pay_info = pay_info;
		// map price and product number to the platform's ware id
		int waresid = 0;
		String ext = pay_info.product_id.split("\\.")[0];
		int price = (int)pay_info.price;
		if( price == 30 && ext.equals("30")){
			waresid = 2;
		}else if( price == 50 && ext.equals("50")){
			waresid = 3;
		}else if( price == 10 && ext.equals("1")){
			waresid = 4;
		}else if( price == 20 && ext.equals("2")){
			waresid = 5;
		}else if( price == 30 && ext.equals("3")){
			waresid = 6;
		}else if( price == 50 && ext.equals("4")){
			waresid = 7;
		}else if( price == 100 && ext.equals("5")){
			waresid = 8;
		}else if( price == 200 && ext.equals("6")){
			waresid = 9;
		}else if( price == 300 && ext.equals("7")){
			waresid = 10;
		}else if( price == 500 && ext.equals("8")){
			waresid = 11;
		}else if( price == 1000 && ext.equals("9")){
			waresid = 12;
		}else if( price == 2000 && ext.equals("10")){
			waresid = 13;
		}else if( price == 3000 && ext.equals("11")){
			waresid = 14;
		}else if( price == 5000 && ext.equals("12")){
			waresid = 15;
		}
		// Joins description and the product_id prefix with a dash, then appends enShortName and
		// uId with no separator. The limit of 2 gives the same prefix as the split used for ext.
		String exOrderNo = pay_info.description + "-" +pay_info.product_id.split("\\.",2)[0]+"-"+platformInfo.enShortName+login_info.uId;
			PayRequest payRequest = new PayRequest();

			payRequest.addParam("notifyurl", platformInfo.payaddr);

			payRequest.addParam("appid", platformInfo.appID);
			payRequest.addParam("waresid", waresid);
			payRequest.addParam("quantity", 1);
			payRequest.addParam("exorderno", pay_info.order_serial);
			// The price is sent in fen; for example, (int)(100 * 30.0) gives 3000.
			payRequest.addParam("price", (int)(100 * pay_info.price)); // 单位  分
			payRequest.addParam("cpprivateinfo", exOrderNo);
			
		    
			// The parameters are signed with platformInfo.publicstr, and the same key checks the
			// signature that comes back.
			String paramUrl = payRequest.genSignedOrdingParams(platformInfo.publicstr);
			SDKApi.startPay(context, paramUrl, new IPayResultCallback() {  
				@Override  
				public void onPayResult(int code, String signvalue,String resultInfo) {  
					// Only code 1001 with a signature that passes isLegalSign reports Pay_Success
					// to sdkInterface. Every other path only shows a toast.
					if (1001 == code) {  
						if (null == signvalue) {  
							// 未收到验签数据处理
							Toast.makeText(context, "没有签名值", Toast.LENGTH_SHORT).show();
						}  
						if(PayRequest.isLegalSign(signvalue, platformInfo.publicstr)){
							//验签成功
							Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
							sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Success, "支付成功");
						}else{
							Toast.makeText(context, "支付成功，但是验证签名失败", Toast.LENGTH_SHORT).show();
						}
					} else if (1003 == code) {  
						Toast.makeText(context, "取消支付", Toast.LENGTH_SHORT).show();
					} else if (1002 == code) {  
						Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
					} else if (1004 == code) {  
						Toast.makeText(context, "稍后返回支付结果", Toast.LENGTH_SHORT).show();
					} else {  
						Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
					}  
				}  
			});
		return 0;
	}

	@Override
	public int callPlatformFeedback(Activity activity,
			YALastLoginHelp yaLastLoginHelp) {
		return 0;
	}
}
