/*
 * Connects the shared platform layer to the Oupeng pay and account SDKs. init must run first: it
 * starts the pay SDK with the app ID and clears the login flag. callLogin signs a login request
 * with a timestamp. Its callback checks the returned signature with the app key before it fills
 * login_info and sets mIsLogined. callPayRecharge uses the stored login_info.uId as the order
 * number, picks a ware ID from the price through getWaresId, signs the parameters and reports the
 * result through sdkInterface. mIsLogined is the only login state kept here.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.widget.Toast;

import com.oupeng.mpay.ifmgr.ILoginCallback;
import com.oupeng.mpay.ifmgr.IPayResultCallback;
import com.oupeng.mpay.ifmgr.SDKApi;
import com.oupeng.mpay.tools.PayRequest;
import com.oupeng.openid.IpayAccountApi;
import com.zalrilin.sdks.beans.LoginInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;

public class PlatformOupeng extends PlatformBase {

	@Override
	public void init(Activity context, PlatformInfo platformInfo,
			YASdkInterface sdkInterface) {
		super.init(context, platformInfo, sdkInterface);
		SDKApi.init(context, 1, platformInfo.appID);
		// Reset so that a re-initialised session starts logged out and callLogin opens the login
		// UI instead of stopping at its toast.
		mIsLogined = false;
		// Completion is reported at once with 1, not from an SDK callback.
		sdkInterface.onInitComplete(1);
	}

	@Override
	public void unInit(){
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
	public LoginInfo getLoginInfo() {
		return super.getLoginInfo();
	}

	@Override
	public void callLogout(Activity context) {
		// Only the local flag is cleared and no SDK call is made, so login_info keeps the previous
		// user's values until the next successful login.
		mIsLogined = false;
	}

	@Override
	public void callCheckVersionUpate() {
	}

	@Override
	public void callAccountManage(Activity context) {
        // Once the player is in the game, account switching is refused with a toast and nothing
        // else happens.
        if(isEnteredGame()){
			Toast.makeText(context, "暂未开通!", Toast.LENGTH_SHORT).show();
			return;
        }
        
		// Logging out first clears mIsLogined; otherwise callLogin would see the flag, show its
		// toast and return without opening the login UI.
		if(mIsLogined){
			callLogout(context);
		}
		
		callLogin(context);
	}

	@Override
	public int callPlatformFeedback(Activity context, YALastLoginHelp yaLastLoginHelp) {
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
		return mIsLogined;
	}

	@Override
	public void setScreenOrientation(PlatformContacts.ScreenOrientation mOrientation) {
	}

	@Override
	public void callLogin(final Activity context) {

        if(mIsLogined ){
			Toast.makeText(context, "已登录!", Toast.LENGTH_SHORT).show();
			return;
        }
        
		// The same timestamp string is kept for the callback, so checkSignValue checks against the
		// exact value that buildLoginSign signed.
		final String time = System.currentTimeMillis() + "";
		
		String sign = IpayAccountApi.getInstance().buildLoginSign(
				platformInfo.appID, time, platformInfo.appkey);
		
		IpayAccountApi.getInstance().loginUI(context, platformInfo.appID,
				time, sign, new ILoginCallback() {

					@Override
					public void onCallBack(int retCode, String openID,
							String token, String sign) {

						// Only this code leads to success, and only after the signature passes;
						// 2183 maps to error and 2184 to cancel. Any other code sends no result to
						// sdkInterface.
						if (retCode == 0x8886) {
							if (IpayAccountApi.getInstance().checkSignValue(
									platformInfo.appID, time, openID, token,
									platformInfo.appkey, sign)) {

								login_info.loginState = PlatformContacts.LoginState.Login_Success;
								// uId holds the returned token and uName the openID;
								// callPayRecharge later sends uId as the order number.
								login_info.uId = token;
								login_info.uName = openID;

								mIsLogined = true;
								sdkInterface.finishLoginProcess(
										PlatformContacts.LoginState.Login_Success, "登录成功!");
							} else {
								sdkInterface.finishLoginProcess(
										PlatformContacts.LoginState.Login_Error, "验证失败!");
							}
						} else if (retCode == 2183) {
							sdkInterface.finishLoginProcess(
									PlatformContacts.LoginState.Login_Error, "登录失败!");
						} else if (retCode == 2184) {
							sdkInterface.finishLoginProcess(
									PlatformContacts.LoginState.Login_Cancel, "取消登录!");
						}
					}

				}, true);
	}

	/*
	 * 支付：payparam 的exorderno设置成uid，然后把游戏的订单号放到cpprivateinfo里面；
	 */
	@Override
	public int callPayRecharge(final Activity context, PayInfo pay_info) {
		
		// Kept on the instance so the async pay callback can set result on this same PayInfo.
		this.pay_info = pay_info;

		// 订单号
		String exorderno = login_info.uId;
		
		/*
		 * 此处动态生成资费代码url参数值，并进行签名
		 */
		PayRequest payRequest = new PayRequest();
		payRequest.addParam("quantity", 1);
		payRequest.addParam("appid", platformInfo.appID);
		// The price is cast to int, which drops any fraction, before the ware ID lookup. A price
		// with no mapped tier gives an empty ware ID.
		payRequest.addParam("waresid", getWaresId((int)pay_info.price));
		payRequest.addParam("exorderno", exorderno);
		payRequest.addParam("price", (int)pay_info.price);
		// The game's order details travel here as description-product_id, e.g. "Gems-101", because
		// exorderno already carries the user ID.
		payRequest.addParam("cpprivateinfo", pay_info.description+"-"+pay_info.product_id);
		// Signs all parameters added so far with the app key, so every addParam must come before
		// this call.
		String paramUrl = payRequest.genSignedUrlParamString(platformInfo.appkey);

		SDKApi.startPay(context, paramUrl, new IPayResultCallback() {

			/*
			 * 返回码：1001（支付成功）   1003（支付取消）   其他（支付失败）
			 */
			public void onPayResult(int resultCode, String signvaluestr,String paramstr) {
				if (1001 == resultCode) {

					// A success code that has no signature is reported as failure before any check
					// is run.
					if (null == signvaluestr) {
						sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Failure,
								"没有签名值");
						return;
					}

					/*
					 * 用开发商密钥验证返回的签名值
					 */
					boolean ispass = PayRequest.isLegalSign(signvaluestr, platformInfo.appkey);

					if (ispass) {
						// result is set to 0 only after the signature passes; failed, cancelled or
						// unverified payments leave it unchanged.
						PlatformOupeng.this.pay_info.result = 0;
						sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Success,
								"支付成功!");
					} else {
						sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Failure,
								"支付成功，但是验证签名失败!");
					}
				} else if (1003 == resultCode) {
					sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Cancel, "取消支付!");
				} else {

					sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Failure,"支付失败!");
				}
			}
		});
		
		return 0;
	}

	/**
	 * Maps a whole price to the ware ID string for that tier, e.g. 100 gives "4" and 5000 gives
	 * "9". Any other price, such as 99 or 0, falls to default and returns an empty string, which
	 * callPayRecharge still sends as waresid.
	 */
	public static String getWaresId(int pirce) {

		String waresId = "";

		switch (pirce) {

		case 10:
			waresId = "1";
			break;
		case 30:
			waresId = "2";
			break;
		case 50:
			waresId = "3";
			break;
		case 100:
			waresId = "4";
			break;
		case 200:
			waresId = "5";
			break;
		case 500:
			waresId = "6";
			break;
		case 1000:
			waresId = "7";
			break;

		case 2000:
			waresId = "8";
			break;

		case 5000:
			waresId = "9";
			break;

		default:
			break;
		}

		return waresId;
	}
}
