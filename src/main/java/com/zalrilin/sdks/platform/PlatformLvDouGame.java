/*
 * Connects LDSDK to the platform layer. init starts the SDK and registers a logout listener,
 * callLogin records the session id and user id on success, and callPayRecharge sends a payment
 * tied to the current user and game zone. Each SDK callback maps an integer status to a state
 * passed to the saved YASdkInterface, and statuses the code does not list are dropped without a
 * report. The login callback sets mIsLogined, and callLogout or the logout listener clears it.
 * setEnteredGame must run before paying, because the zone id comes from the JSON it stores.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.widget.Toast;

import co.lvdou.sdk.LDSDK;
import co.lvdou.sdk.share.GameParamInfo;
import co.lvdou.sdk.share.LDCallbackListener;
import co.lvdou.sdk.share.LDLogLevel;
import co.lvdou.sdk.share.PaymentInfo;
import co.lvdou.sdk.view.OrderInfo;

import com.zalrilin.sdks.beans.LoginInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;
import com.zalrilin.sdks.utils.YALog;

import java.util.Date;

import org.json.JSONObject;

public class PlatformLvDouGame extends PlatformBase {
    public static String TAG = PlatformLvDouGame.class.getSimpleName();


    @Override
    public void init(Activity context, PlatformInfo platformInfo, YASdkInterface sdkInterface) {
        super.init(context,platformInfo,sdkInterface);
        GameParamInfo gameParamInfo = new GameParamInfo();
        // parseInt sits outside the try. An appID that is not a decimal integer therefore throws
        // out of init before the SDK starts, onInitComplete is never called, and the logout
        // listener is not registered.
        gameParamInfo.setAppId(Integer.parseInt(platformInfo.appID));
        gameParamInfo.setGameId(1);
        try{

            // The SDK is started with debug logging. An exception here is only printed, so no init
            // result is reported, yet the logout listener below is still registered.
            LDSDK.getSDK().initLD(context, LDLogLevel.DEBUG, true,
                    gameParamInfo, new LDCallbackListener<String>() {
                        @Override
                        public void callback(int status, String data)
                        {
                            // Only statuses 0 and 4 report a result. Any other status leaves the
                            // caller without an onInitComplete call.
                            if (status == 0) {
                                YALog.i(TAG, "初始化SDK成功");
                                PlatformLvDouGame.this.sdkInterface.onInitComplete(1);
                            } else if (status == 4) {
                                YALog.i(TAG, "初始化SDK失败");
                                PlatformLvDouGame.this.sdkInterface.onInitComplete(0);
                            }
                        }
                    });
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        // Registered whatever the init outcome was. Every status below reports Login_Not; only the
        // message differs, and status 0 also clears mIsLogined.
        LDSDK.getSDK().setLogoutNotifyListener(new LDCallbackListener<String>() {
            @Override
            public void callback(int status, String data) {
                if (status == 2) {
                    YALog.i(TAG,"尚未初始化，无法进行充值操作");
                    PlatformLvDouGame.this.sdkInterface.finishLogoutProcess(PlatformContacts.LoginState.Login_Not , "未初始化!");
                } else if (status == 0) {
                    YALog.i(TAG,"成功退出账号");
                    mIsLogined = false;
                    PlatformLvDouGame.this.sdkInterface.finishLogoutProcess(PlatformContacts.LoginState.Login_Not , "注销成功!");
                } else if (status == 1) {
                    YALog.i(TAG,"API调用失败");
                    PlatformLvDouGame.this.sdkInterface.finishLogoutProcess(PlatformContacts.LoginState.Login_Not , "API调用失败!");
                } else if (status == 3) {
                    YALog.i(TAG,"尚未登陆，无法进行登出操作");
                    PlatformLvDouGame.this.sdkInterface.finishLogoutProcess(PlatformContacts.LoginState.Login_Not , "尚未登录!");
                }
            }
        });
    }

    @Override
    public void unInit() {
        super.unInit();
        // mIsLogined is not cleared here; it changes only if the logout listener later receives
        // status 0.
        LDSDK.getSDK().logout();
    }

    @Override
    public void setDebugMode(boolean isDebug) {

    }

    @Override
    public int isSupportInSDKGameUpdate() {
        return 0;
    }

    @Override
    public PlatformInfo getPlatformInfo() {
        return this.platformInfo;
    }

    @Override
    public LoginInfo getLoginInfo() {
        return super.getLoginInfo();
    }

    @Override
    public void callLogout(Activity context) {
        // Ends the SDK session too; its logout listener reports the result.
        mIsLogined =false;
        // A fresh LoginInfo replaces the old object, so callPayRecharge no longer sees the
        // previous user's uId.
        login_info = new LoginInfo();
        LDSDK.getSDK().logout();
    }

    @Override
    public void callCheckVersionUpate() {

    }

    @Override
    public void callAccountManage(Activity context) {
        if(isEnteredGame()){
            // Statuses 1, 2 and 3 show a toast. Success and any other status show nothing, and
            // nothing is reported to sdkInterface.
            LDSDK.getSDK().enterUserCenter(context, new LDCallbackListener<String>() {
                @Override
                public void callback(int status, String data) {
                    if (status == 2) {
                        Toast.makeText(PlatformLvDouGame.this.context,"尚未初始化，无法进入用户中心", Toast.LENGTH_SHORT).show();
                    } else if (status == 3) {
                        Toast.makeText(PlatformLvDouGame.this.context,"尚未登陆，无法进入用户中心", Toast.LENGTH_SHORT).show();
                    } else if (status == 1) {
                        Toast.makeText(PlatformLvDouGame.this.context,"API调用失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else{
            // callLogout clears mIsLogined before it returns, so the callLogin that follows is not
            // stopped by its already-logged-in check.
            if(mIsLogined){
                callLogout(context);
            }
            callLogin(context);
        }
    }

    @Override
    public int callPlatformFeedback(Activity context, YALastLoginHelp yaLastLoginHelp) {
        return 0;
    }

    @Override
    public void callPlatformSupportThirdShare(Activity context, ShareInfo share_info) {

    }

    @Override
    public void callPlatformGameBBS(Activity context, String action) {

    }

    @Override
    public boolean isLogin() {
        return mIsLogined;
    }

    /**
     * Null until setEnteredGame runs. callPayRecharge reads "zoneId" from it, so paying before
     * entering the game throws, and the payment is reported failed.
     */
    JSONObject jsonData = null;
    @Override
    public void setEnteredGame(boolean isEnteredGame,JSONObject jsonData){
        super.setEnteredGame(isEnteredGame,jsonData);
        // A later call replaces this JSON and so changes the zone used by the next payment.
        // Passing null makes callPayRecharge fail again.
        this.jsonData = jsonData;
    }

    @Override
    public void setScreenOrientation(PlatformContacts.ScreenOrientation oritation) {

    }

    @Override
    public void callLogin(Activity context) {
        // Returns without calling finishLoginProcess, so a caller waiting for a login result gets
        // none while mIsLogined is true.
        if(mIsLogined)
        {
                YALog.i(TAG, "已登录!");
            return;
        }
        LDSDK.getSDK().login(context, new LDCallbackListener<String>() {
            @Override
            public void callback(int status, String data) {
                if (status ==  0) {
                    login_info.loginState = PlatformContacts.LoginState.Login_Success;
                    login_info.sessionId = LDSDK.getSDK().getSsid();
                    // uName is given the same uuid as uId, because only the id is read from the
                    // SDK.
                    login_info.uId = LDSDK.getSDK().getUuid();
                    login_info.uName = LDSDK.getSDK().getUuid();
                    mIsLogined = true;
                    sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Success , "登录成功!");
                } else if (status ==  9) {
                    // Cancel (9) and not-initialised (2) get their own states, and every other
                    // non-zero status is a generic error. No failure touches login_info or
                    // mIsLogined.
                    sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Cancel , "取消登录!");
                } else if (status ==  2) {
                    sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Error , "未初始化!");
                } else {
                    sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Error , "登录失败!");
                }

            }
        });
    }

    @Override
    public int callPayRecharge(Activity context, PayInfo pay_info) {

        this.pay_info = null;
        this.pay_info = pay_info;

        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setAmount(this.pay_info.price);
        paymentInfo.setNotifyUrl(this.platformInfo.payaddr);
        // product_id must contain a ".", because only the part before the first one is kept.
        // Without one, substring(0, -1) throws before the try and no pay result is reported. With
        // description "Gems", product_id "gem60.1", enShortName "ab" and uId "42", the id is
        // "Gems-gem60-ab42-" plus whole seconds since the epoch, so two calls in the same second
        // get the same id.
        String paydesc = pay_info.description + "-"
                + pay_info.product_id.substring(0,pay_info.product_id.indexOf("."))
                + "-" + platformInfo.enShortName +	login_info.uId
                + "-" + (int)(new Date().getTime()/1000);
        paymentInfo.setCoopOrderId(paydesc);

        try {
            paymentInfo.setServerId(jsonData.getInt("zoneId"));

            LDSDK.getSDK().pay(context, paymentInfo, new LDCallbackListener<OrderInfo>() {
                @Override
                public void callback(int status, OrderInfo data) {
                    if (status ==  2) {
                        sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Failure , "未初始化!");
                    } else if (status ==  0) {
                        // The callback reads this.pay_info, so if a second payment starts before
                        // this one answers, result 0 is written to the newer PayInfo.
                        PlatformLvDouGame.this.pay_info.result = 0;
                        sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Success , "支付成功!");
                    } else if (status ==  8) {
                        // Status 8 (panel closed) is reported as a failure, not a cancel. Statuses
                        // not listed in this chain get no report.
                        sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Failure , "充值界面已关闭!");
                    } else if (status ==  1) {
                        sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Failure , "API调用失败!");
                    } else if (status ==  3) {
                        sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Failure , "尚未登录!");
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Failure , "支付失败!");
        }


        // Always returns 0. The real result arrives through finishPayProcess, either from the
        // callback or from the catch above.
        return 0;
    }


}
