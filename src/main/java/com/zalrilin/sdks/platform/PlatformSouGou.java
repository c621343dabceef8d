/*
 * Adapts the shared platform interface to the SogouGamePlatform singleton: init configures and
 * starts the SDK, creates a float menu and registers a refresh listener. Login, account switching
 * and payment each pass an SDK listener that copies the returned user or result into login_info or
 * pay_info and forwards it through sdkInterface. mIsLogined and isEnteredGame decide whether
 * account management and refresh events start a fresh login, a switch, or a restart request. init
 * must run before unInit, which uses the float menu it creates.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.sogou.gamecenter.sdk.FloatMenu;
import com.sogou.gamecenter.sdk.SogouGamePlatform;
import com.sogou.gamecenter.sdk.bean.SogouGameConfig;
import com.sogou.gamecenter.sdk.bean.UserInfo;
import com.sogou.gamecenter.sdk.listener.InitCallbackListener;
import com.sogou.gamecenter.sdk.listener.LoginCallbackListener;
import com.sogou.gamecenter.sdk.listener.OnExitListener;
import com.sogou.gamecenter.sdk.listener.PayCallbackListener;
import com.sogou.gamecenter.sdk.listener.PerfectAccountListener;
import com.sogou.gamecenter.sdk.listener.RefreshUserListener;
import com.sogou.gamecenter.sdk.listener.SwitchUserListener;
import com.zalrilin.sdks.beans.LoginInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;

import java.util.HashMap;
import java.util.Map;

public class PlatformSouGou extends PlatformBase {

    private SogouGamePlatform mSogouGamePlatform;
    private FloatMenu  mFloatMenu;
    public PlatformSouGou() {
        // The same singleton is fetched again in several methods; all calls go to one SDK
        // instance.
        mSogouGamePlatform = SogouGamePlatform.getInstance();
    }

    @Override
    public void init(Activity act, PlatformInfo info, YASdkInterface callback) {
        super.init(act, info, callback);

        // 1.初始化化SDK
        SogouGameConfig config = new SogouGameConfig();
        // 设置正式环境或测试环境
        config.devMode = false;
        // 设置游戏的参数
        config.gid = Integer.valueOf(info.appID);
        config.appKey = info.appkey;
        config.gameName = info.gameName;

        // prepare takes the config before init, and the push setting is applied between them.
        mSogouGamePlatform.prepare(act, config);
        // 设置游戏用户未登录前是否允许中心显示升级状态栏和开服通知
        mSogouGamePlatform.setPushEnable(false);
        // 回调的监听器，可以在其中处理初始化的结果
        mSogouGamePlatform.init(act, new InitCallbackListener() {

            @Override
            public void initSuccess() {
                Toast.makeText(context, "游戏初始化成功", Toast.LENGTH_SHORT).show();
                sdkInterface.onInitComplete(1);
            }

            @Override
            public void initFail(int errorCode, String error) {
                Toast.makeText(context, "游戏初始化失败，请重启！", Toast.LENGTH_SHORT).show();
                // A failed init is reported as 0, but init goes on to create the float menu and
                // listener regardless.
                sdkInterface.onInitComplete(0);

            }
        });
        // 创建浮标
        mFloatMenu = SogouGamePlatform.getInstance().createFloatMenu(act,true);

        // 添加用户更新监听器
        mSogouGamePlatform.addRefreshUserListener(new RefreshUserListener() {

            @Override
            public void refresh(UserInfo userInfo) {
                Log.i("SouGouActivity", "refresh:" + userInfo);
                // Inside the game any refresh asks the game to restart for the new account; before
                // entering, a refresh only updates and re-reports an existing login.
                if (isEnteredGame()) {
                    sdkInterface
                            .onSwitchAccount(PlatformContacts.SwitchAccount.USER_SWITCH_ACCOUNT_RESTART);
                } else {
                    if (mIsLogined) {
                        login_info.loginState = PlatformContacts.LoginState.Login_Success;
                        login_info.sessionId = userInfo.getSessionKey();
                        login_info.uId = String.valueOf(userInfo.getUserId());
                        if (userInfo.getUser() != null) {
                            // A null user name keeps the previous uName instead of the placeholder
                            // used by login and switch.
                            login_info.uName = userInfo.getUser();
                        }
                        mIsLogined = true;
                        sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Success,
                                login_info.uId);
                    }
                }
            }
        });
    }

    @Override
    public void unInit() {
        super.unInit();
        // mFloatMenu is assigned only in init, so unInit needs init to have run first.
        mFloatMenu.hide();
        mSogouGamePlatform.loginout(context);
        mSogouGamePlatform.addRefreshUserListener(null);
    }

    @Override
    public void setDebugMode(boolean value) {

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
    public void callLogout(Activity activity) {

        mIsLogined = false;
    }

    @Override
    public void callCheckVersionUpate() {

    }

    @Override
    public void callAccountManage(Activity activity) {
        if (isEnteredGame()) {
            Toast.makeText(activity, "暂未开通，敬请期待!", Toast.LENGTH_SHORT).show();
        } else {
            if (mIsLogined) {
                // The placeholder name marks an account with no user name; such users are sent to
                // perfectAccount, and a switchUser follows only if that succeeds.
                if (login_info.uName.equals("完善账号")) {
                    SogouGamePlatform.getInstance().perfectAccount(activity,
                            new PerfectAccountListener() {

                                @Override
                                public void success() {
                                    SogouGamePlatform.getInstance().switchUser(
                                            context, switchUserListener);
                                }

                                @Override
                                public void failure(int msg) {

                                }
                            });
                    return;
                }
                // Clearing the flag before switchUser means a failed switch leaves the game
                // treated as logged out.
                callLogout(activity);
            }
            SogouGamePlatform.getInstance().switchUser(activity,
                    switchUserListener);
        }
    }

    @Override
    public int callPlatformFeedback(Activity activity,
            YALastLoginHelp last_login_help) {

        // Opens the SDK feedback screen and returns 1; the last-login argument is unused.
        SogouGamePlatform.getInstance().goFeedBack(activity);
        return 1;
    }

    @Override
    public void callPlatformSupportThirdShare(Activity context, ShareInfo info) {

    }

    @Override
    public void callPlatformGameBBS(Activity activity, String game_bbs_url) {

    }

    @Override
    public boolean isLogin() {

        return mIsLogined;
    }

    @Override
    public void setScreenOrientation(PlatformContacts.ScreenOrientation orientation) {

    }

    @Override
    public void callPause(Activity act) {
        // Checking for null lets pause and resume arrive before init has created the menu.
        if (mFloatMenu != null) {
            mFloatMenu.hide();
        }
    }

    @Override
    public void callResume(Activity act) {
        if (mFloatMenu != null) {
            mFloatMenu.show();
        }
    }

    @Override
    public void onGameExit() {

        // Terminates the SDK first, then shows the SDK exit flow, which finishes the activity only
        // on completion.
        mSogouGamePlatform.onTerminate();
        // 退出游戏，完成后关闭当前activity
        mSogouGamePlatform.exit(new OnExitListener(context) {

            @Override
            public void onCompleted() {
                context.finish();
            }
        });
    }

    @Override
    public void callLogin(Activity activity) {
        // Does nothing while already logged in; callLogout or a switch must clear mIsLogined
        // first.
        if (mIsLogined == false) {
            SogouGamePlatform.getInstance().login(activity,
                    new LoginCallbackListener() {

                        @Override
                        public void loginSuccess(int loginType, UserInfo usrinfo) {
                            login_info.loginState = PlatformContacts.LoginState.Login_Success;
                            login_info.sessionId = usrinfo.getSessionKey();
                            login_info.uId = String.valueOf(usrinfo.getUserId());
                            login_info.uName = usrinfo.getUser();
                            mIsLogined = true;
                            if (mFloatMenu != null) {
                                // The menu is placed at (10, 10) and shown only after a successful
                                // login.
                                mFloatMenu.setParamsXY(10, 10);
                                mFloatMenu.show();
                                if ((login_info.uName == null)
                                        || login_info.uName.isEmpty()) {
                                    // The placeholder is applied only when the float menu exists,
                                    // so without a menu uName can stay null or empty.
                                    login_info.uName = "完善账号";
                                }

                            }

                            // The message argument carries the user id rather than text.
                            sdkInterface.finishLoginProcess(
                                    PlatformContacts.LoginState.Login_Success, login_info.uId);
                        }

                        @Override
                        public void loginFail(int errorCode, String errorMsg) {
                            // Only loginState changes; ids and name from an earlier login stay in
                            // login_info.
                            login_info.loginState = PlatformContacts.LoginState.Login_Error;
                            sdkInterface.finishLoginProcess(
                                    PlatformContacts.LoginState.Login_Error, "登录失败 ");
                        }
                    });
        }
    }

    @Override
    public int callPayRecharge(Activity activity, PayInfo info) {
        // pay_info is kept in a field so the asynchronous callbacks below can set its result.
        pay_info = null;
        pay_info = info;
        // Same format as the other adapters: description-product_id-enShortName followed by uid,
        // e.g. "6-p1-ab42".
        String attach = info.description + "-" + info.product_id + "-"
                + platformInfo.enShortName + login_info.uId;

        Map<String, Object> order = new HashMap<String, Object>();
        order.put("currency", "钻石");
        order.put("rate", 10);
        // The price is cast to int; any fractional part is dropped, e.g. 6.9 becomes 6.
        order.put("amount", (int) pay_info.price);
        // 道具名称
        order.put("product_name", pay_info.product_name);
        order.put("app_data", attach);

        SogouGamePlatform.getInstance().pay(activity, order,
                new PayCallbackListener() {

                    @Override
                    public void paySuccess(String orderId, String appData) {
                        pay_info.result = 0;
                        sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Success, "0");
                    }

                    @Override
                    public void payFail(int errorCode, String oderId,
                            String appData) {
                        // An error code of 0 is treated as a success; codes -1, 2, 3001, 3002 and
                        // 10002 map to failure messages, and any other code leaves
                        // finishPayProcess uncalled.
                        if (errorCode == 0) {
                            pay_info.result = 0;
                            sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Success,
                                    "0");
                        } else if (errorCode == -1) {
                            sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Failure,
                                    "失败");
                        } else if (errorCode == 2) {
                            sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Failure,
                                    "服务器错误");
                        } else if (errorCode == 3001) {
                            sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Failure,
                                    "提交订单失败");
                        } else if (errorCode == 3002) {
                            sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Failure,
                                    "无效的支付渠道");
                        } else if (errorCode == 10002) {
                            sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Failure,
                                    "取消支付");
                        }
                    }
                }, false);
        return 0;
    }

    /**
     * Shared by callAccountManage's direct switch and the switch that follows perfectAccount; it
     * fills login_info the same way as loginSuccess, but reports through onSwitchAccount.
     */
    SwitchUserListener switchUserListener = new SwitchUserListener() {

        @Override
        public void switchSuccess(int loginType, UserInfo usrinfo) {
            login_info.loginState = PlatformContacts.LoginState.Login_Success;
            login_info.sessionId = usrinfo.getSessionKey();
            login_info.uId = String.valueOf(usrinfo.getUserId());
            login_info.uName = usrinfo.getUser();
            if ((login_info.uName == null) || login_info.uName.isEmpty()) {
                // Unlike loginSuccess, the placeholder is applied here whether or not a float menu
                // exists.
                login_info.uName = "完善账号";
            }
            mIsLogined = true;

            sdkInterface
                    .onSwitchAccount(PlatformContacts.SwitchAccount.USER_SWITCH_ACCOUNT_SUCCESS);
        }

        @Override
        public void switchFail(int errorCode, String errorMsg) {
            // Every switch error, whatever its code, is reported as a cancel.
            sdkInterface
                    .onSwitchAccount(PlatformContacts.SwitchAccount.USER_SWITCH_ACCOUNT_CANCEL);
        }
    };

}
