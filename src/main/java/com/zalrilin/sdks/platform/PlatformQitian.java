/*
 * Adapts the shared platform interface to the Operate SDK: init hands the SDK two listener fields,
 * and its init callback sets mIsInit, which gates login and the float view. A login reply from the
 * SDK starts getUid, which posts uid and session id to a verification endpoint on a worker thread
 * and only then sets mIsLogined and reports success or failure through sdkInterface. Pause and
 * resume tear down and re-show the float view while logged in. Payment is handed to the SDK, and
 * progress is reported to the game at once.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.ledi.util.CallbackListener;
import com.ledi.util.LoadPayCallBackLinstener;
import com.ledi.util.Operate;
import com.zalrilin.sdks.beans.LoginInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class PlatformQitian extends PlatformBase {

    /**
     * Set only by the SDK's init callback, so it stays false until Operate reports init;
     * callLogin, callResume and callPause all check it.
     */
    private boolean mIsInit = false;

    @Override
    public void init(Activity context, PlatformInfo info,
            YASdkInterface callback) {
        super.init(context, info, callback);
        String packageName = context.getPackageName();
        // Passes the field listeners rather than the init argument; instance field initializers
        // have already run, so both are non-null here.
        Operate.init(context, info.appID, packageName,packageName + ".QitianActivity", this.callback, this.mPayCallBackLinstener);
    }

    @Override
    public void unInit() {
        super.unInit();
    }

    @Override
    public void onWindowFocusChanged(boolean has_focus) {

        // Unlike callResume this does not check mIsInit, so focus alone re-shows the view once
        // mIsLogined is set.
        if (has_focus && mIsLogined) {
            Operate.showFloatView(context,0, 0, true);
        }
    }

    @Override
    public void callResume(Activity act) {

        super.callResume(act);
        if (mIsInit && mIsLogined) {
            Operate.showFloatView(context,0, 0, true);
        }
    }

    @Override
    public void callPause(Activity act) {
        super.callPause(act);
        if (mIsInit && mIsLogined) {
            // Paired with the show in callResume, so the view is created again on each resume and
            // removed on each pause.
            Operate.destoryFloatView(context);
        }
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
        // Only clears the local flag; the Operate session is not told, so the next callLogin goes
        // straight to startMain.
        mIsLogined = false;
    }

    @Override
    public void callCheckVersionUpate() {

    }

    @Override
    public void callAccountManage(Activity activity) {
        // Once the game is entered, account management only shows a not-available toast; before
        // that it forces a fresh login.
        if (isEnteredGame()) {
            Toast.makeText(activity, "暂未开通", Toast.LENGTH_SHORT).show();
        } else {
            if (mIsLogined) {
                callLogout(activity);
            }
            callLogin(activity);
        }
    }

    @Override
    public int callPlatformFeedback(Activity activity,
            YALastLoginHelp last_login_help) {

        return 0;
    }

    @Override
    public void callPlatformSupportThirdShare(Activity context, ShareInfo info) {

    }

    @Override
    public void callPlatformGameBBS(Activity activity, String game_bbs_url) {

    }

    @Override
    public void callToolBar(boolean visibility) {
        if (visibility) {
            Operate.showFloatView(context, 0, 0, true);
        } else {
            Operate.destoryFloatView(context);
        }
    }

    @Override
    public void onGameExit() {
        // Two nested confirmations: declining the first just closes it; accepting opens a second
        // that either launches the forum in a browser and then finishes the activity, or only
        // finishes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(platformInfo.gameName);

        builder.setMessage("您确定要退出游戏吗？");

        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
              AlertDialog.Builder builder = new AlertDialog.Builder(context);
              builder.setTitle(platformInfo.gameName);

              builder.setMessage("是否进入官方论坛？");

              builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://bbs.44755.com"));
                    context.startActivity(intent);
                    // Finishing right after startActivity leaves the browser in front while the
                    // game activity closes.
                    context.finish();
                }

              }).setNegativeButton("否", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    context.finish();
                }

              }).create();
              builder.show();
          }

        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create();
        builder.show();

    }

    @Override
    public boolean isLogin() {

        return mIsLogined;
    }

    @Override
    public void setScreenOrientation(PlatformContacts.ScreenOrientation orienta) {

    }

    @Override
    public void callLogin(Activity activity) {
        // Repeated calls while logged in do nothing.
        if (mIsLogined == false) {
            if (mIsInit) {
                Operate.startMain(activity);
            } else {
                String packageName = context.getPackageName();
                // A call made before init completes only retries init, and no login screen opens
                // on that call; the caller must call again after the init callback sets mIsInit.
                Operate.init(context, platformInfo.appID, packageName,packageName + ".QitianActivity", this.callback,this.mPayCallBackLinstener);
            }
        }
    }

    @Override
    public int callPayRecharge(Activity activity, PayInfo info) {
        
        // Joins description, product id and short name plus uid; e.g. description "6", product_id
        // "p1", enShortName "ab", uId "42" gives "6-p1-ab42".
        String attach = info.description + "-" + info.product_id + "-" + platformInfo.enShortName + login_info.uId;
        
        // info.description must hold a decimal integer, because it is parsed and passed as the
        // first payment argument; price is cast to int.
        Operate.payMoney(activity, Integer.parseInt(info.description),  (int)info.price, attach);
        // Success is reported as soon as payMoney returns, not when the SDK confirms; the pay
        // listener below only shows toasts.
        sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Success,"正在充值...");
        return 0;
    }

    private CallbackListener callback = new CallbackListener() {

        @Override
        public void loginReback(String session_id, String uid) {

            // The SDK's uid and session id are not trusted directly; they are verified server-side
            // before login_info is filled.
            getUid(uid, session_id);
        }

        @Override
        public void loginBackKey(boolean isback) {

            // Any back-key event from the login screen is reported as a cancelled login, whatever
            // isback holds.
            sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Cancel, "登录取消!");
        }

        @Override
        public boolean init(boolean isInit) {

            mIsInit = isInit;
            // Reports 1 to the game even when isInit is false; only mIsInit records the real
            // outcome.
            sdkInterface.onInitComplete(1);

            return isInit;
        }
    };

    /** Verifies the login session with the platform server on a background thread. */
    private void getUid(final String uid, final String session_id) {

        // All network work runs off the calling thread, so finishLoginProcess is invoked from this
        // worker thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                HttpClient client = new DefaultHttpClient();
                String result = "";
                HttpPost post = new HttpPost(
                        "https://www.44755.com/notify-login");
                List<NameValuePair> param = new ArrayList<NameValuePair>();
                BasicNameValuePair uidPair = new BasicNameValuePair("uid", uid);
                BasicNameValuePair sessionIdPair = new BasicNameValuePair("session_id",
                        session_id);
                BasicNameValuePair pidPair = new BasicNameValuePair("pid", "1");
                param.add(uidPair);
                param.add(sessionIdPair);
                param.add(pidPair);
                try {

                    post.setEntity(new UrlEncodedFormEntity(param));

                    HttpResponse response = client.execute(post);
                    if (response.getStatusLine().getStatusCode() == 200) {
                        result = EntityUtils.toString(response.getEntity());
                        // The body must parse to the integer 1; e.g. "0" fails here, and a
                        // non-numeric body throws NumberFormatException and fails below.
                        if (Integer.parseInt(result) == 1) {
                            login_info.loginState = PlatformContacts.LoginState.Login_Success;
                            login_info.uId = uid;
                            // The platform supplies no display name here, so the uid doubles as
                            // the user name.
                            login_info.uName = uid;
                            mIsLogined = true;
                            sdkInterface.finishLoginProcess(
                                    PlatformContacts.LoginState.Login_Success, "登录成功!");
                        } else {
                            loginFail();
                        }
                    } else {
                        loginFail();
                    }

                } catch (UnsupportedEncodingException e) {

                    loginFail();
                } catch (ClientProtocolException e) {

                    loginFail();
                } catch (IOException e) {

                    loginFail();
                } catch (NumberFormatException e) {

                    loginFail();
                } finally {
                    // Runs on success and on every caught failure, releasing the client's
                    // connections each time.
                    client.getConnectionManager().shutdown();
                }
            }

            // Resets login_info to empty ids and clears mIsLogined, so a failed verification also
            // drops any earlier login.
            public void loginFail() {

                login_info.loginState = PlatformContacts.LoginState.Login_Error;
                login_info.uId = "";
                login_info.uName = "";
                mIsLogined = false;
                sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Error, "登录失败!");
            }
        }).start();
    }

    /**
     * Both callbacks only show a toast; pay and load results are not forwarded to sdkInterface.
     */
    private LoadPayCallBackLinstener mPayCallBackLinstener = new LoadPayCallBackLinstener() {

        @Override
        public void isloadBack(boolean v) {
            Toast.makeText(context, "登录返回", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void isPayBack(boolean v) {
            Toast.makeText(context, "充值返回", Toast.LENGTH_SHORT).show();
        }
        
       
        
    };
}
