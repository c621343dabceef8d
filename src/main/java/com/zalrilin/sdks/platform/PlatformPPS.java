/*
 * Connects the shared platform layer to the PPS game SDK. init turns on SDK debug, registers the
 * app ID and reports the game start before it signals completion. callLogin opens the PPS login
 * screen and, on success, fills login_info and the local isLogined flag. setEnteredGame then reads
 * the role and zone from the game's JSON and reports role creation and game entry. callPayRecharge
 * needs both steps: it uses the player and server IDs saved by setEnteredGame and the uId saved at
 * login.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.pps.sdk.listener.PPSPlatformListener;
import com.pps.sdk.platform.PPSPlatform;
import com.pps.sdk.services.PPSUser;
import com.zalrilin.sdks.beans.LoginInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;

import org.json.JSONObject;

public class PlatformPPS extends PlatformBase {

    private final static String TAG = PlatformPPS.class.getSimpleName();
    /**
     * Local login flag, set by the login callback and cleared by callLogout; isLogin returns this
     * value, not the SDK's own state.
     */
    private boolean isLogined = false;
    /**
     * These are filled only by setEnteredGame; until it runs they hold 0 and null, and a payment
     * made earlier sends those values.
     */
    private int mRoleLevel;
    private String mPlayerId;
    private String mServerId;

    /**
     * 初始化SDK
     *
     */
    @Override
    public void init(Activity context, PlatformInfo info,YASdkInterface callback) {
        super.init(context, info, callback);
        PPSPlatform.setDebug(true);
        PPSPlatform.initPPSPlatform(context, info.appID);
        Log.e(TAG, info.appID);
        PPSPlatform.startGame(context);
        callback.onInitComplete(1);
    }

    @Override
    public int isSupportInSDKGameUpdate(){
        return 0;
    }

    /**
     * 登录接口
     */
    @Override
    public void callLogin(Activity context) {

        // The login screen opens if either the local flag or the SDK says the user is not logged
        // in; only when both say logged in does nothing happen, and then no callback fires.
        if (isLogined == false || PPSPlatform.getInstance().isLogin() == false) {
            PPSPlatform.getInstance().ppsLogin(context, new PPSPlatformListener() {

                @Override
                public void leavePlatform() {
                    super.leavePlatform();
                    System.out.println("登入界面隐藏回到游戏");
                }

                @Override
                public void loginResult(int resultCode, PPSUser ppsUser) {
                    super.loginResult(resultCode, ppsUser);
                    // 登录成功
                    if (resultCode == 1) {
                        System.out.println("成功登入PPS 游戏联运平台");
                        System.out.println("uid => " + ppsUser.uid);
                        System.out.println("timestamp => " + ppsUser.timestamp);
                        System.out.println("sign => " + ppsUser.sign);

                        // Only codes 1 and 0 are handled; any other code leaves the flag and
                        // login_info unchanged and sends nothing to sdkInterface.
                        isLogined = true;

                        login_info.loginState = PlatformContacts.LoginState.Login_Success;
                        login_info.uName = ppsUser.name;
                        // uName takes the PPS name and uId the PPS uid; uId is later appended to
                        // the payment ext string.
                        login_info.uId = ppsUser.uid;

                        sdkInterface.finishLoginProcess(login_info.loginState, "");
                    }
                    if (resultCode == 0) {
                        System.out.println("登入PPS 游戏联运平台失败");
                        isLogined = false;
                        sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Error, "");
                    }
                }
            });
        }
    }

    @Override
    public LoginInfo getLoginInfo() {
        return login_info;
    }

    @Override
    public void setEnteredGame(boolean is_entered_game, JSONObject jsonData) {
        super.setEnteredGame(is_entered_game, jsonData);

        try {
            // The keys are read in order, and a failure on one stops the rest, which keep their
            // earlier values; e.g. a missing "roldLevel" leaves mRoleLevel at 0 on first entry,
            // which then reports a new role below.
            mPlayerId = jsonData.getString("roldId");
            mRoleLevel = jsonData.getInt("roldLevel");
            mServerId = jsonData.getString("zoneId");
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        // A level of 0 or below counts as a new role, so role creation is reported before game
        // entry. Both reports use "ppsmobile_s" plus the zone ID, e.g. zone "3" gives
        // "ppsmobile_s3", and a null zone gives "ppsmobile_snull".
        if (mRoleLevel <= 0) {
            // 新角色，上报创建角色
            PPSPlatform.createRole(context, "ppsmobile_s" + mServerId);
        }

        //进入游戏
        PPSPlatform.enterGame(context, "ppsmobile_s" + mServerId);
    }

    /**
     * 注销接口
     */
    @Override
    public void callLogout(Activity context) {
        // Clears the local flag before asking the SDK to log out, with a listener that overrides
        // nothing.
        isLogined = false;
        PPSPlatform.getInstance().ppsLogout(new PPSPlatformListener() {
        });
    }

    @Override
    public void callCheckVersionUpate() {

    }

    /**
     * 充值接口
     */
    @Override
    public int callPayRecharge(Activity context, PayInfo pay_info) {

        // Description, product ID and short name are joined with dashes, but uId is appended to
        // the short name directly, e.g. "Gems-101-abc" and "u42" give "Gems-101-abcu42".
        String ext = pay_info.description + "-" + pay_info.product_id + "-" + platformInfo.enShortName +login_info.uId;

        // The price is cast to int, which drops any fraction; the player and server values come
        // from setEnteredGame.
        PPSPlatform.getInstance().ppsPayment(context,
                (int) pay_info.price,
                mPlayerId,
                "ppsmobile_s" + mServerId,
                ext,
                new PPSPlatformListener() {

                    @Override
                    public void paymentResult(int resultCode) {
                        // The result only goes to the base listener; no field here changes and
                        // sdkInterface is not called.
                        super.paymentResult(resultCode);
                    }
                });
        return 0;
    }

    @Override
    public void callAccountManage(Activity context) {
        if(isEnteredGame()){
            Toast.makeText(context, "暂未开通，敬请期待",Toast.LENGTH_SHORT).show();
            return;
        }

        // Unlike the guard in callLogin, this checks only the SDK's login state before it logs out
        // and reopens login.
        if(PPSPlatform.getInstance().isLogin()){
            callLogout(context);
        }
        callLogin(context);
    }

    @Override
    public void setDebugMode(boolean is_debug) {
    }

    @Override
    public PlatformInfo getPlatformInfo() {
        return platformInfo;
    }

    @Override
    public int callPlatformFeedback(Activity context, YALastLoginHelp help) {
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
        return isLogined;
    }

    @Override
    public void setScreenOrientation(PlatformContacts.ScreenOrientation mOrientation) {

    }
}
