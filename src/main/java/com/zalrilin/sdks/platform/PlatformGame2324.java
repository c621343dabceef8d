/*
 * Connects the Game2324Manager SDK to PlatformBase. init passes the numeric appID and the cpID to
 * the manager and reports readiness only from its InitCallBack. callLogin fills login_info from
 * the login callback and reports to sdkInterface. callPayRecharge builds an order extra that
 * includes login_info.uId, starts a recharge, and then runs the manager's HasAlipay and
 * InstallAlipay checks. mIsLogined gates callLogin, and both callLogout and callAccountManage
 * clear it so that the next login reaches the SDK.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.jiubang.game2324.Game2324Manager;
import com.jiubang.game2324.InitCallBack;
import com.jiubang.game2324.LoginCallBack;
import com.jiubang.game2324.RechargeCallBack;
import com.zalrilin.sdks.beans.LoginInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;

import org.json.JSONObject;

public class PlatformGame2324 extends PlatformBase {
	private static final String TAG = PlatformGame2324.class.getSimpleName();
    
    /**
     * Singleton manager obtained in init. Every later call dereferences it, so init has to run
     * before login, logout or pay.
     */
    private Game2324Manager gameManager;
	/**
	 * Kept so that the anonymous callbacks can show toasts through PlatformGame2324.this.context.
	 */
	private Context context;
    /**
     * Holds the results of the HasAlipay and InstallAlipay calls made during callPayRecharge.
     */
    private boolean hasAliPay;
    private boolean canInstall;

	@Override
	public void init(Activity context, PlatformInfo platformInfo, YASdkInterface sdkInterface) {
		super.init(context,platformInfo,sdkInterface);
		this.sdkInterface = sdkInterface;
		this.context = context;
        gameManager = Game2324Manager.getInstance();
        // Integer.parseInt throws NumberFormatException if appID is not a decimal integer, and in
        // that case no init result is ever reported.
        gameManager.Init(context, Integer.parseInt(platformInfo.appID), platformInfo.cpID, new InitCallBack() {
			
			@Override
			public void callback(int result) {
				// Any result other than 1 counts as failure: a toast is shown and
				// onInitComplete(0) is reported.
				if(result == 1){
					// 初始化完成 可以开始调用登陆支付等接口
					sdkInterface.onInitComplete(1);
				}else{
					Toast.makeText(PlatformGame2324.this.context, "初始化失败", Toast.LENGTH_SHORT).show();
					sdkInterface.onInitComplete(0);
				}
			}
		});
	}

	@Override
	public void unInit() {
		super.unInit();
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
	public void callLogout(Activity context) {
		mIsLogined = false;
		// Besides dropping the local flag, this asks the manager to clear its stored user data.
		gameManager.ClearUserInfo();
	}
	
	@Override
	public void callCheckVersionUpate() {
	}

	@Override
	public void callAccountManage(Activity context) {
		if(isEnteredGame()){
			Toast.makeText(context, "暂未开通,敬请期待!", Toast.LENGTH_SHORT).show();
		}else{
			// Only the flag is reset here, without ClearUserInfo. That is enough for callLogin to
			// call Login again.
			mIsLogined = false;
			callLogin(context);
		}
	}

	@Override
	public int callPlatformFeedback(Activity context, YALastLoginHelp yaLastLoginHelp) {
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
		return mIsLogined;
	}

	@Override
	public void setScreenOrientation(PlatformContacts.ScreenOrientation orientation) {
	}
	
	@Override
    public void callLogin(Activity context) {
		// While already logged in, callLogin does nothing and reports nothing.
		if (!mIsLogined) {
            gameManager.Login(context,  new LoginCallBack() {
	            @Override
	            public void callback(int result, String uid, String sessionID) {
	            	if(result == 1){
	            		// 登陆成功
	            		Toast.makeText(PlatformGame2324.this.context, "登陆成功", Toast.LENGTH_SHORT).show();
	            		// login_info may be null at this point, so it is created on demand. The
	            		// failure branch always replaces it with a new object.
	            		if(login_info == null){
	            			login_info = new LoginInfo();
	            		}
            			login_info.loginState = PlatformContacts.LoginState.Login_Success;
            			login_info.sessionId = sessionID;
            			login_info.uId = uid;
            			// 暂时以UID代替用户名
            			login_info.uName = uid;
            			mIsLogined = true;
            			
            			sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Success, "登陆成功");
	            	}else{
	            		// 登陆失败
	            		login_info = new LoginInfo();
                        // On failure login_info becomes a record of empty strings, so a later pay
                        // call builds its extra with an empty user id.
                        login_info.loginState = PlatformContacts.LoginState.Login_Error;
                        login_info.sessionId = "";
                        login_info.uId = "";
                        login_info.uName = "";
                        
                        mIsLogined = false;
                        sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Error, "登陆失败");
	            	}
                }
            });
		}
    }

    @Override
    public int callPayRecharge(Activity context, PayInfo pay_info) {
    	
    	this.pay_info = null;
		this.pay_info = pay_info;
		// Only the part of product_id before the first dot is kept. For example, "gold.60" becomes
		// "gold", and with description "s1", enShortName "ab" and uId "77" the extra is
		// "s1-gold-ab77".
		String orderExtra = pay_info.description + "-" + pay_info.product_id.split("\\.")[0] + "-" + platformInfo.enShortName
				+ login_info.uId;
        
        // The price is passed without conversion, together with the constant 2 and appkey. The
        // callback only shows a toast with the order id or a failure message; nothing is sent to
        // sdkInterface.
        gameManager.Recharge(context, pay_info.price, 2, platformInfo.appkey, new RechargeCallBack() {

			@Override
			public void callback(String order) {
				if(order != null && order.length() >0){
					Toast.makeText(PlatformGame2324.this.context, "获取订单："+order, Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(PlatformGame2324.this.context, "充值失败", Toast.LENGTH_SHORT).show();
				}
			}
		}, orderExtra);
        
        // Because versionNum is fixed at 3, this block always runs, after Recharge has been
        // started.
        int versionNum = 3;
        if(versionNum > 2){
        	hasAliPay = gameManager.HasAlipay(this.context);
        	// InstallAlipay is tried only when HasAlipay returns false. A success shows a toast,
        	// and canInstall is then reset to false in either case.
        	if(!hasAliPay){
        		canInstall = gameManager.InstallAlipay(this.context);
        		if(canInstall){
        			Toast.makeText(this.context, "解压成功", Toast.LENGTH_SHORT).show();
        		}
        		canInstall = false;
        	}
        }
		// Always returns 0, possibly before the recharge callback has fired.
		return 0;
	}

    
    @Override
    public void setEnteredGame(boolean isEnteredGame,JSONObject jsonData){
    	super.setEnteredGame(isEnteredGame, jsonData);
    }
    
    @Override
    public void callDestroy() {
    }
}
