/*
 * Connects an FGwan SDK object to the platform layer; the object is held in a static field that
 * all instances share. init reports success at once and attaches resultListener for account
 * switches. callLogin uses the same listener, which fills login_info and sets the local isLogin
 * flag. callResume and callStop forward lifecycle events, so fg must exist before they are called.
 * Logout is handled locally without calling the SDK.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.fgwansdk.FGwan;
import com.fivegwan.multisdk.api.ResultListener;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;

public class PlatformMeizu extends PlatformBase {
    private static FGwan fg;
    private YASdkInterface sdkLisenter;
    public boolean initOk = false;

    private boolean isLogin = false;
    /**
     * Handles both the first login and any account switch made inside the SDK. uId and uName both
     * take "username". A failure shows a toast and is reported as a login error.
     */
    ResultListener resultListener = new ResultListener() {

        @Override
        public void onSuccess(final Bundle data) {

            login_info.uId = data.getString("username");
            login_info.uName = data.getString("username");
            login_info.loginState = PlatformContacts.LoginState.Login_Success;
            isLogin = true;
            sdkLisenter.finishLoginProcess(PlatformContacts.LoginState.Login_Success , "");
        }

        @Override
        public void onFailture(final int err, final String errmsg) {
            Toast.makeText(context,errmsg,Toast.LENGTH_SHORT).show();
            sdkLisenter.finishLoginProcess(PlatformContacts.LoginState.Login_Error , errmsg);
        }
    };

    @Override
    public void init(Activity context, PlatformInfo platformInfo, YASdkInterface sdkLisenter) {
        super.init(context, platformInfo, sdkLisenter);
        this.sdkLisenter = sdkLisenter;

        // Because fg is static, only the first init creates it; later inits reuse it with the
        // original appID and appkey.
        if(fg == null)
            fg = new FGwan(context, platformInfo.appID, platformInfo.appkey);

        fg.setSwitchAccountListener(resultListener);
        isLogin = false;
        // Success is reported right away; there is no SDK result to wait for.
        sdkLisenter.onInitComplete(1);
    }

    @Override
    public void callCreate(Activity context, PlatformInfo platformInfo) {
        super.callCreate(context, platformInfo);
        // A new FGwan is built every time, replacing the shared one. The switch listener set in
        // init is attached only to the object that existed when init ran.
        fg = new FGwan(context, platformInfo.appID, platformInfo.appkey);
    }

    @Override
    public void callResume(Activity context){
        super.callResume(context);
        // Throws NullPointerException if neither init nor callCreate has run yet; callStop has the
        // same precondition.
        fg.onResume();
    }

    @Override
    public void callStop(){
        super.callStop();
        fg.onStop();
    }

    @Override
    public void unInit() {
        super.unInit();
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
    public void callLogout(Activity context) {
        // Only local state changes: the SDK is not told, and sdkLisenter gets no logout callback.
        isLogin = false;
        this.login_info.loginState = PlatformContacts.LoginState.Login_Not ;
        this.login_info.uId = "";
        this.login_info.uName = "";
    }

    @Override
    public void reserve(){
        super.reserve();
        isLogin = false;
        this.isEnteredGame = false;
    }

    @Override
    public void callCheckVersionUpate() {

    }

    @Override
    public void callAccountManage(Activity context) {
        if(!isLogin){
            callLogin(context);
        }else{
            // After a successful switch, the caller is asked to restart only while in the game. A
            // failed switch is ignored, and this listener does not update login_info.
            fg.changeAccount(this.context, new ResultListener() {
                @Override
                public void onSuccess(final Bundle data) {
                    if (isEnteredGame()) {
                        sdkLisenter.onSwitchAccount(PlatformContacts.SwitchAccount.USER_SWITCH_ACCOUNT_RESTART);
                    }
                }

                @Override
                public void onFailture(final int err, final String errmsg) {

                }
            });
        }
    }

    @Override
    public void callPlatformSupportThirdShare(Activity context, ShareInfo share_info) {

    }

    @Override
    public void callPlatformGameBBS(Activity context, String action) {

    }

    @Override
    public boolean isLogin() {
        return isLogin;
    }

    @Override
    public void setScreenOrientation(PlatformContacts.ScreenOrientation oritation) {

    }

    @Override
    public void callLogin(Activity context) {
            // Does nothing while isLogin is true and sends no callback.
            if(!isLogin)
                fg.login(resultListener);
    }

    @Override
    public int callPayRecharge(final Activity context, PayInfo pay_info) {
        this.pay_info = null;
        this.pay_info = pay_info;

        String pext = pay_info.description + "-" + pay_info.product_id + "-" + platformInfo.enShortName + login_info.uId;
        // The price is truncated to int, so 9.99 is sent as 9. pext joins description, product_id,
        // and enShortName followed directly by uId, giving for example "Gems-p1-ab42".
        fg.pay(this.pay_info.product_name, (int) this.pay_info.price, pext, "S1", new ResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                sdkLisenter.finishPayProcess(PlatformContacts.PayState.Pay_Success , "");
            }
            @Override
            public void onFailture(int err, String errmsg) {
                Toast.makeText(context,"支付失败",Toast.LENGTH_LONG).show();
                sdkLisenter.finishPayProcess(PlatformContacts.PayState.Pay_Failure , errmsg);
            }
        });
        return 0;
    }

    @Override
    public int callPlatformFeedback(Activity context, YALastLoginHelp yaLastLoginHelp) {
        return 0;
    }
}
