/*
 * Connects the game's platform layer to two SDKs. SDKApi and ZalrilinCommplatform are both started
 * in init; login, logout and the account screens go through ZalrilinCommplatform, and payment goes
 * through LenovoGameApi. Results arrive in callbacks, update login_info where needed, and are
 * passed on to the YASdkInterface saved by the base class. initOk ties the steps together: the
 * ZalrilinCommplatform init callback sets it and callLogin checks it. A payment sends the price in
 * hundredths along with a ware id that getYYHPay looks up from the whole-number price.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Toast;

import com.lenovo.lsf.gamesdk.LenovoGameApi;
import com.lenovo.mpay.ifmgr.SDKApi;
import com.zalrilin.sdk.active.OnInitCompleteListener;
import com.zalrilin.sdk.active.ZalrilinCommplatform;
import com.zalrilin.sdk.android.CallbackListener;
import com.zalrilin.sdk.android.ZalrilinError;
import com.zalrilin.sdk.android.entry.ZalrilinAppInfo;
import com.zalrilin.sdks.beans.LoginInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter that starts both SDKApi and ZalrilinCommplatform, logs in through ZalrilinCommplatform and
 * pays through LenovoGameApi.
 */
public class PlatformLenovoHZW extends PlatformBase {

    /**
     * Set only by the ZalrilinCommplatform init callbacks and cleared again by unInit. callLogin will
     * not start a login while this is false.
     */
    private boolean initOk = false;

    @Override
    public void init(Activity context, PlatformInfo platformInfo, YASdkInterface sdkInterface) {
        super.init(context, platformInfo, sdkInterface);
        // SDKApi is started with payidstr, the same value later sent as "appid" in each pay
        // request. Its outcome is not checked and has no effect on initOk.
        SDKApi.init(context, 1, platformInfo.payidstr);
        ZalrilinAppInfo zalrilinAppInfo = new ZalrilinAppInfo();
        // Integer.valueOf throws if appID is not a decimal integer. Init then stops before
        // ZalrilinCommplatform.Init, and onInitComplete is never called.
        zalrilinAppInfo.setAppId(Integer.valueOf(platformInfo.appID));
        zalrilinAppInfo.setAppKey(platformInfo.appkey);
        zalrilinAppInfo.setAppSecret(platformInfo.appsecret);
        zalrilinAppInfo.setCtx(context);
        ZalrilinCommplatform.getInstance().Init(context, zalrilinAppInfo, new OnInitCompleteListener() {

            // The status argument is ignored, so any completion counts as a successful init.
            protected void onComplete(int status) {
                PlatformLenovoHZW.this.initOk = true;
                PlatformLenovoHZW.this.sdkInterface.onInitComplete(1);
            }

            @Override
            protected void onFailed(int errorcode, String resultMsg) {
                PlatformLenovoHZW.this.initOk = false;
                PlatformLenovoHZW.this.sdkInterface.onInitComplete(0);
            }
        });
    }

    @Override
    public void unInit() {
        super.unInit();
        // Clearing the flag makes callLogin refuse to start a login until init runs again and its
        // callback succeeds.
        initOk = false;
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
        return platformInfo;
    }

    @Override
    public LoginInfo getLoginInfo() {
        return super.getLoginInfo();
    }

    @Override
    public void callLogout(Activity context) {
        ZalrilinCommplatform.getInstance().zalrilinLogout(context);
        this.mIsLogined = false;
        // Local state is cleared without waiting for any result from zalrilinLogout, and the caller
        // always receives Login_Not.
        this.login_info.loginState = PlatformContacts.LoginState.Login_Not;
        this.login_info.uId = "";
        this.login_info.uName = "";
        this.sdkInterface.finishLogoutProcess(PlatformContacts.LoginState.Login_Not, "登出游戏");
        return;
    }

    @Override
    public void callCheckVersionUpate() {
    }

    @Override
    public void callAccountManage(final Activity context) {
        // Three cases are checked in order. Inside the game the user center opens; otherwise, if
        // the SDK still holds a session, its account manager opens; with neither, a normal login
        // starts. The two listeners return opposite values from onLoginOutAfter.
        if (isEnteredGame()) {
            ZalrilinCommplatform.getInstance().zalrilinEnterAppUserCenter(context, new CallbackListener() {
                public boolean onLoginOutAfter() {
                    return false;
                }
            });
            return;
        }
        if (ZalrilinCommplatform.getInstance().isLogined()) {
            ZalrilinCommplatform.getInstance().EnterAccountManage(context, new CallbackListener() {
                public boolean onLoginOutAfter() {
                    return true;
                }
            });
            return;
        }
        callLogin(context);
    }

    @Override
    public int callPlatformFeedback(final Activity context, YALastLoginHelp yaLastLoginHelp) {
        return 0;
    }

    @Override
    public void callPlatformSupportThirdShare(final Activity context, ShareInfo share_info) {
    }

    @Override
    public void callPlatformGameBBS(final Activity context, String action) {
        // The action string is opened as a URI with a VIEW intent. If no installed app can handle
        // it, startActivity throws ActivityNotFoundException, which is not caught here.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(action);
        intent.setData(content_url);
        context.startActivity(intent);
    }

    @Override
    public boolean isLogin() {
        return this.mIsLogined;
    }

    @Override
    public void setScreenOrientation(PlatformContacts.ScreenOrientation oritation) {
    }

    @Override
    public void callLogin(final Activity context) {
        // Replaces the calling thread's whole StrictMode thread policy with one that detects only
        // network access, so any other detection set earlier is dropped.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().build());

        if (initOk) {
            // This toast appears on every call while initOk is true, even when no login follows.
            Toast.makeText(context, "初始化成功", Toast.LENGTH_SHORT).show();
            // If the SDK already has a session, nothing starts and sdkInterface gets no login
            // callback, so mIsLogined and login_info are not refreshed either.
            if (!ZalrilinCommplatform.getInstance().isLogined()) {
                ZalrilinCommplatform.getInstance().zalrilinLogin(context, new CallbackListener() {
                    public void onLoginSuccess(String result) {
                        Toast.makeText(PlatformLenovoHZW.this.context, "登录成功", Toast.LENGTH_SHORT).show();
                        try {
                            JSONObject jsonback = new JSONObject(result);
                            // loginState is set before the JSON is read. A missing "data.zalrilinId"
                            // or "username" leaves Login_Success with the old uId and uName. The
                            // JSONException is only printed, and finishLoginProcess is not called.
                            PlatformLenovoHZW.this.login_info.loginState = PlatformContacts.LoginState.Login_Success;
                            PlatformLenovoHZW.this.login_info.uId = jsonback.getJSONObject("data").getString("zalrilinId");
                            PlatformLenovoHZW.this.login_info.uName = jsonback.getString("username");
                            PlatformLenovoHZW.this.mIsLogined = true;
                            PlatformLenovoHZW.this.sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Success, PlatformLenovoHZW.this.login_info.uId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    public void onLoginError(ZalrilinError error) {
                        // The SDK's message becomes the text passed to finishLoginProcess. Only
                        // uName is cleared, so uId and mIsLogined keep any values from an earlier
                        // login.
                        String msgstr = error.getMErrorMessage();
                        Toast.makeText(PlatformLenovoHZW.this.context, "登录失败", Toast.LENGTH_SHORT).show();
                        PlatformLenovoHZW.this.login_info.loginState = PlatformContacts.LoginState.Login_Error;
                        PlatformLenovoHZW.this.login_info.uName = "";
                        PlatformLenovoHZW.this.sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Error, msgstr);
                        return;
                    }
                });
            }
        } else {
            Toast.makeText(context, "初始化失败 请重新启动", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int callPayRecharge(Activity context, final PayInfo pay_info) {
        this.pay_info = null;
        this.pay_info = pay_info;
        // The price is cast to int before the lookup, so 30.9 becomes 30 and gets "3". A price
        // missing from the table gives an empty waresid, which is still sent.
        String waresid = getYYHPay((int) this.pay_info.price);
        LenovoGameApi.GamePayRequest payRequest = new LenovoGameApi.GamePayRequest();
        payRequest.addParam("appid", this.platformInfo.payidstr);
        payRequest.addParam("waresid", waresid);
        payRequest.addParam("exorderno", pay_info.order_serial);
        // Sent in hundredths of the unit: price 30 is sent as 3000, and 9.99 as 999.
        payRequest.addParam("price", Math.round(this.pay_info.price * 100));
        // The parts are joined with "-": description "Gems", product_id "p1" and uId "42" give
        // "Gems-p1-42". uId is empty after callLogout, so the last part can be blank.
        String cpprivateinfo = pay_info.description + "-" + pay_info.product_id + "-" + this.login_info.uId;
        payRequest.addParam("cpprivateinfo", cpprivateinfo);
        // The result arrives later in this callback; the method returns 0 as soon as the payment
        // is started, whatever the outcome.
        LenovoGameApi.doPay(context, this.platformInfo.publicstr, payRequest, new LenovoGameApi.IPayResult() {
            public void onPayResult(int resultCode, String signvalue, String resultMsg) {

                if (1001 == resultCode) {
                    if (signvalue == null) {
                        Log.e("xx", "signValue is null ");
                        Toast.makeText(PlatformLenovoHZW.this.context, "没有签名值", Toast.LENGTH_SHORT).show();
                        PlatformLenovoHZW.this.sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Failure, "没有签名值");
                    } else {
                        // Only a paid result with a signature that verifies is reported as
                        // Pay_Success. Cancel is Pay_Cancel; failure, a missing signature or a bad
                        // signature is Pay_Failure.
                        if (LenovoGameApi.GamePayRequest.isLegalSign(signvalue, PlatformLenovoHZW.this.platformInfo.publicstr)) {
                            Toast.makeText(PlatformLenovoHZW.this.context, "支付成功", Toast.LENGTH_SHORT).show();
                            PlatformLenovoHZW.this.sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Success, "支付成功");
                        } else {
                            Toast.makeText(PlatformLenovoHZW.this.context, "支付成功，但是验证签名失败", Toast.LENGTH_SHORT).show();
                            PlatformLenovoHZW.this.sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Failure, "支付成功，但是验证签名失败");
                        }
                    }
                } else if (1003 == resultCode) {
                    Toast.makeText(PlatformLenovoHZW.this.context, "取消支付", Toast.LENGTH_SHORT).show();
                    PlatformLenovoHZW.this.sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Cancel, "取消支付");
                } else {
                    Toast.makeText(PlatformLenovoHZW.this.context, "支付失败", Toast.LENGTH_SHORT).show();
                    PlatformLenovoHZW.this.sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Failure, "支付失败");
                }
            }
        });
        return 0;
    }

    /**
     * Maps a whole-number price to a ware id string through a fixed table of nine prices. Any
     * other value, including zero or a negative price, falls through to the empty string: 200
     * gives "6" and 25 gives "".
     */
    public static String getYYHPay(int pirce) {
        String waresid = "";
        switch (pirce) {

            case 10:
                waresid = "1";
                break;
            case 30:
                waresid = "3";
                break;
            case 50:
                waresid = "4";
                break;
            case 100:
                waresid = "5";
                break;
            case 200:
                waresid = "6";
                break;
            case 500:
                waresid = "8";
                break;
            case 1000:
                waresid = "9";
                break;
            case 2000:
                waresid = "10";
                break;
            case 5000:
                waresid = "11";
                break;
        }
        return waresid;
    }
}
