/*
 * Adapts a vendor game SDK to the PlatformBase contract. init sets up GnCommplatform and a
 * GamePayer with a pay callback. callLogin opens the SDK login screen and copies the returned
 * player fields into login_info. A payment runs GamePayer.check, then createOrder, then getOrder
 * on a worker thread, then mHandler, which starts the SDK pay screen. The fields isLogined,
 * playerId, pd and mOrderInfo carry state between these steps, and init must run before any login
 * or pay call because it creates the SDK objects they use.
 */
package com.zalrilin.sdks.platform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.gionee.gamesdk.GamePayer;
import com.gionee.gsp.AmigoPayer;
import com.gionee.gsp.GnCommplatform;
import com.gionee.gsp.GnEType;
import com.gionee.gsp.GnException;
import com.gionee.gsp.service.account.sdk.listener.IGnUiListener;
import com.gionee.pay.third.GnCreateOrderUtils;
import com.zalrilin.sdks.beans.LoginInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 金立接口
 */
@SuppressWarnings("static-access")
public class PlatformJinli extends PlatformBase {

    private static PlatformJinli sInstance = null;
    String TAG = "Gionee";// 记录本模块的TAG
    /**
     * Set true only by a completed SDK login; init, callLogout, reserve and a login error set it
     * false.
     */
    public boolean isLogined = false;
    /**
     * Player id from the last login. getOrder posts it as player_id, so an order created before
     * any login sends an empty string.
     */
    private String playerId = "";
    private GnCommplatform mGnCommplatform = null;
    /**
     * Created in init if still null and replaced by callCreate; callResume, callDestroy and the
     * payment steps all go through whichever instance is current.
     */
    private GamePayer mAmigoPayer = null;
    /**
     * Progress dialog from the latest createOrder call; each call replaces the reference, and the
     * handler or the pay callback dismisses it.
     */
    ProgressDialog pd = null;
    private AmigoPayer.MyPayCallback mMyPayCallback;
    /**
     * JSON string written by getOrder on the worker thread and read by the handler when message 6
     * arrives.
     */
    private String mOrderInfo = null;

    static class ResultCode {
        public static final int LOGIN_SUCCESS = 1001;
        public static final int UPGRADE_USING_ACCOUNT_SUCCESS = 1007;
    }

    /**
     * Keys read from the login result JSON, the reLogion intent extra, and the request codes
     * passed to the SDK.
     */
    class Constants {
        public static final String USER_ID = "u";
        public static final String ASSOCIATE_STRING = "as";
        public static final String TELEPHONE_NUMBER = "tn";
        public static final String NAME = "na";
        public static final String PLAYER_ID = "pid";
        public static final String RE_LOGION = "reLogion";
        public static final String ACCOUNT_STATUS = "accountStatus";
        public static final int LOGIN_REQUEST_CODE = 111;
        public static final int UPGRADE_USING_ACCOUNT_CODE = 222;
    }

    public PlatformJinli() {
        System.out.println("");
    }

    @Override
    public void init(Activity ctx, PlatformInfo platformInfo,
            YASdkInterface sdkInterface) {
        super.init(ctx, platformInfo, sdkInterface);

        mGnCommplatform = GnCommplatform.getInstance(ctx);
        // The SDK is initialised with the GAME type and the app key from platformInfo before
        // loginAccount can be called.
        mGnCommplatform.init(ctx, GnEType.GAME, platformInfo.appkey);// 初始化
        // A payer that already exists is kept, so a repeated init reuses it.
        if (mAmigoPayer == null) {
            mAmigoPayer = new GamePayer(ctx);
        }

        // 创建Callback对象
        mMyPayCallback = mAmigoPayer.new MyPayCallback() {

            @Override
            public void payEnd(String stateCode) {
                super.payEnd(stateCode);

                // Called by the payer when a payment screen ends, with the SDK state code as a
                // string.
                Log.d(TAG, " mSubmitButton.setOnClickListener: payEnd,stateCode="
                        + stateCode);

                // For state codes 6000 and 6003 the dialog stays open, because isAppUpdate treats
                // them as an update prompt. Any other code, including null, closes the progress
                // dialog.
                if (!isAppUpdate(stateCode)) {
                    if (pd != null && pd.isShowing())
                        pd.dismiss();
                }
            }

            /**
             * @return 是否是更新弹窗情况
             */
            private boolean isAppUpdate(String stateCode) {
                return "6000".equals(stateCode) || "6003".equals(stateCode);
            }
        };

        isLogined = false;
        // Reported as 1 once setup returns; the result of the SDK init is not checked.
        this.sdkInterface.onInitComplete(1);
    }

    @Override
    public void setDebugMode(boolean bDebug) {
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
    public void callLogout(Activity ctx) {
        // Only clears the local flags, with no SDK call and no callback to sdkInterface. With
        // isLogined false, the next callLogin always opens the login screen.
        isLogined = false;
        isEnteredGame = false;
    }

    @Override
    public void reserve() {
        super.reserve();
        isEnteredGame = false;
        isLogined = false;
    }

    @Override
    public void callCheckVersionUpate() {

    }

    @Override
    public void callAccountManage(Activity ctx) {
        // The toast depends on having entered the game, but the account switch runs in every case.
        if (isEnteredGame()) {
            Toast.makeText(ctx, "暂未开通", Toast.LENGTH_SHORT).show();
        }
        // Logging out first clears isLogined, so callLogin below does not return early and opens
        // the login screen.
        if (isLogined) {
            callLogout(ctx);
        }
        callLogin(ctx);
    }

    @Override
    public void callPlatformSupportThirdShare(Activity ctx,
            ShareInfo share_info) {
    }

    @Override
    public void callPlatformGameBBS(Activity ctx, String gameId) {

    }

    @Override
    public boolean isLogin() {
        return isLogined;
    }

    @Override
    public void setScreenOrientation(PlatformContacts.ScreenOrientation screenOrientation) {

    }

    @Override
    public void callLogin(final Activity ctx) {

        // Skips the login screen only when the local flag and the SDK both report a signed-in
        // account; if either is false the screen opens.
        if (isLogined && mGnCommplatform.isAccountLogin(ctx)) {
            return;
        }
        // The third argument is true unless the activity's intent carries reLogion=true. The
        // outcome arrives through one of the three listener methods below.
        mGnCommplatform.loginAccount(ctx, Constants.LOGIN_REQUEST_CODE,
                isReLogin(ctx.getIntent()), new IGnUiListener() {
                    public void onError(Exception e) {
                        Toast.makeText(ctx, "登录失败", Toast.LENGTH_SHORT).show();
                        isLogined = false;
                        sdkInterface.finishLoginProcess(
                                PlatformContacts.LoginState.Login_Error, "登录失败");
                    }

                    public void onCancel() {
                        Toast.makeText(ctx, "取消登录", Toast.LENGTH_SHORT).show();
                        // Cancel also clears isLogined and isEnteredGame through callLogout before
                        // reporting Login_Cancel.
                        callLogout(ctx);
                        sdkInterface.finishLoginProcess(
                                PlatformContacts.LoginState.Login_Cancel, "取消登录");
                    }

                    public void onComplete(JSONObject jsonObject) {
                        Toast.makeText(ctx, "登录成功", Toast.LENGTH_SHORT).show();
                        isLogined = true;
                        String userId = "";
                        String nickName = "";
                        String associateString = "";
                        try {
                            // playerId is kept in a field because getOrder later posts it. Only
                            // userId and nickName reach login_info; associateString and
                            // telephoneNumber are read but not stored.
                            playerId = (String) jsonObject
                                    .get(Constants.PLAYER_ID);
                            userId = (String) jsonObject.get(Constants.USER_ID);
                            associateString = (String) jsonObject
                                    .get(Constants.ASSOCIATE_STRING);
                            String telephoneNumber = (String) jsonObject
                                    .get(Constants.TELEPHONE_NUMBER);
                            nickName = (String) jsonObject.get(Constants.NAME);
                            // login_info is filled before finishLoginProcess so the caller can
                            // read it from getLoginInfo inside that callback.
                            login_info.loginState = PlatformContacts.LoginState.Login_Success;
                            login_info.uId = userId;
                            login_info.uName = nickName;
                            sdkInterface.finishLoginProcess(
                                    PlatformContacts.LoginState.Login_Success, "登陆成功");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public LoginInfo getLoginInfo() {
        return login_info;
    }

    @Override
    public int callPayRecharge(final Activity ctx, PayInfo pay_info) {
        // The new PayInfo replaces the old one before the check, because getOrder on the worker
        // thread reads this.pay_info.
        this.pay_info = null;
        this.pay_info = pay_info;

        // When check returns false, an order starts only if the SDK later calls
        // GnUiListener.onComplete, which repeats the check. The method returns 0 whether or not an
        // order was started.
        if (mAmigoPayer.check(new GnUiListener())) {
            createOrder();
        }
        return 0;
    }

    @Override
    public void callCreate(Activity ctx, PlatformInfo platformInfo) {
        super.callCreate(ctx, platformInfo);
        // Replaces any payer created in init with one built for this activity.
        mAmigoPayer = new GamePayer(ctx);
    }

    @Override
    public void callResume(Activity ctx) {
        mAmigoPayer.onResume();
    }

    @Override
    public void callDestroy() {
        mAmigoPayer.onDestroy();
    }

    @Override
    public void callNewIntent(Intent intent, Handler mhandler, Context context) {
    }

    @Override
    public void callPause(Activity ctx) {
    }

    private Intent getAccountLogoutNotifyIntent() {
        // Builds an intent that reopens the current context's class as a single top activity with
        // reLogion=true. isReLogin reads that intent as false.
        Intent intent = new Intent(context, context.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Constants.RE_LOGION, true);
        return intent;
    }

    private boolean isReLogin(Intent intent) {
        // A null intent, or one without the extra, gives true; only an extra set to true gives
        // false.
        return intent == null
                || !intent.getBooleanExtra(Constants.RE_LOGION, false);
    }

    /**
     * Only onComplete acts. Cancel and error leave the payment unstarted, and no dialog is shown.
     */
    class GnUiListener implements IGnUiListener {

        public void onComplete(JSONObject jsonObject) {

            try {
                // Each completion checks again with a fresh listener, so an order starts only once
                // check returns true.
                if (mAmigoPayer.check(new GnUiListener())) {
                    createOrder();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(Exception exception) {

        }

    }

    /**
     * 显示进度框，并在新线程中向支付服务器获取订单
     */
    public void createOrder() {
        // Built on the calling thread with the stored context, so createOrder has to run on a
        // thread with a Looper, normally the UI thread. Because it is not cancelable, it stays up
        // until it is dismissed in code.
        pd = new ProgressDialog(context);
        pd.setTitle("请稍等");
        pd.setMessage("正在创建订单");
        pd.setCancelable(false);
        pd.show();
        // The HTTP request runs off the calling thread; results come back only as messages to
        // mHandler.
        new Thread(new Runnable() {

            @Override
            public void run() {
                Log.d(TAG, "Start A New Thread To Get The Order");
                getOrder();
            }
        }).start();

    }

    /**
     * 该方法用来用HttpPost的方法来创建订单
     */
    private void getOrder() {
        String url = "";
        HttpClient httpClient;
        HttpPost httpPost;
        HttpResponse httpResponse;

        String total_fee = String.valueOf(pay_info.price);
        String create_type = "get_out_order_no";
        String out_order_no = pay_info.order_serial;
        // Example: description "gold", product_id "p1", enShortName "jl" and uId "42" give
        // "gold-p1-jl42". There is no separator between the channel name and the uid.
        String extrainfo = pay_info.description + "-" + pay_info.product_id
                + "-" + platformInfo.enShortName + login_info.uId;
        try {
            url = platformInfo.payaddr;
            // substring(2) drops the first two characters, so "xx60 gems" becomes "60 gems". A
            // name shorter than two characters throws, and the catch below turns that into message
            // 5.
            String subject = pay_info.product_name.substring(2);
            httpClient = new DefaultHttpClient();
            httpPost = new HttpPost(url);
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            BasicNameValuePair bap1 = new BasicNameValuePair("player_id",
                    playerId);
            BasicNameValuePair bap2 = new BasicNameValuePair("total_fee",
                    total_fee);
            BasicNameValuePair bap3 = new BasicNameValuePair("create_type",
                    create_type);
            BasicNameValuePair bap4 = new BasicNameValuePair("out_order_no",
                    out_order_no);
            BasicNameValuePair bap5 = new BasicNameValuePair("subject",
                    subject);
            BasicNameValuePair bap6 = new BasicNameValuePair("extra_info",
                    extrainfo);
            params.add(bap1);
            params.add(bap2);
            params.add(bap3);
            params.add(bap4);
            params.add(bap5);
            params.add(bap6);
            // The six fields are sent as a UTF-8 form body, in the order they were added.
            httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            httpResponse = httpClient.execute(httpPost);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String reslut = EntityUtils.toString(httpResponse.getEntity());
                JSONObject jsonObject = new JSONObject(reslut);
                String status = jsonObject.optString("status");
                String submit_time = jsonObject.optString("submit_time");
                // Only status 200010000 counts as success. The returned out_order_no, the app key
                // and submit_time are packed into mOrderInfo before message 6 is sent, so the
                // handler sees the finished value.
                if (status.equals("200010000")) {
                    String order = jsonObject.optString("out_order_no");
                    mOrderInfo = getProductInfo(order, platformInfo.appkey,
                            submit_time);
                    Log.d(TAG, "Get Order Successfully");
                    Message msg = new Message();
                    msg.what = 6;
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 5;
                    mHandler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            // Network, HTTP, JSON and substring failures all end here and are reported as message
            // 5.
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 5;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Builds the order string handed to GamePayer.pay. api is the app key, so the result looks
     * like {"out_order_no":"A1","api_key":"K","submit_time":"T"}.
     */
    protected String getProductInfo(String order, String api, String time)
            throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("out_order_no", order);
        jsonObject.put("api_key", api);
        jsonObject.put("submit_time", time);
        return jsonObject.toString();
    }

    /**
     * @param pay_info：
     *            支付信息<br>
     */
    public void payGameFee(final PayInfo pay_info) {
        // Same flow as callPayRecharge, except that an exception thrown by check is caught and
        // printed.
        this.pay_info = pay_info;

        try {
            if (mAmigoPayer.check(new GnUiListener())) {
                createOrder();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 创建支付所需消息定义
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        // Runs on the Looper of the thread that constructed this object. getOrder posts only 5 and
        // 6; cases 1, 3 and 4 handle messages posted from elsewhere.
        public void handleMessage(Message msg) {
            Log.d(TAG, GnCreateOrderUtils.getThreadName());
            switch (msg.what) {
            case 1: {
                String retcode = (String) msg.obj;
                Log.d(TAG, "Message 1: " + retcode);
            }
                break;
            case 3: {
                String stateCode = msg.getData().getString("stateCode");
                Toast.makeText(context, stateCode, Toast.LENGTH_LONG)
                        .show();
            }
                break;
            case 4: {
                Toast.makeText(context, "请先登录账号", Toast.LENGTH_LONG)
                        .show();
            }
                break;
            case 5:
                Toast.makeText(context, "获取订单数据异常:" + msg.obj, Toast.LENGTH_SHORT)
                        .show();
                break;
            case 6:
                // Closes the order dialog before the pay screen opens. Payment then uses the
                // mOrderInfo written by getOrder and the callback created in init.
                if (null != pd && pd.isShowing()) {
                    pd.dismiss();
                }
                try {
                    // A GnException from pay is only printed, and no toast or callback follows.
                    mAmigoPayer.pay(mOrderInfo, mMyPayCallback,
                            mAmigoPayer.getBitmap(PlatformInfo.Rid));
                } catch (GnException e1) {
                    e1.printStackTrace();
                }

                break;
            default:
                break;
            }
        }
    };

    @Override
    public int callPlatformFeedback(Activity ctx, YALastLoginHelp last_login_info) {
        return 0;
    }
}
