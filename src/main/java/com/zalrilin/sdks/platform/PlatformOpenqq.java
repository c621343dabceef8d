/*
 * Connects a game to QQ login and to in-game coin balance payment. The work goes through a
 * singleton adapter with one shared Handler. Login runs through QQAuth, then a UserInfo request,
 * and ends in the MSG_LOGIN branch of mHandler, which reports the result through sdkInterface. A
 * payment first asks for the coin balance on a worker thread. The handler then either confirms and
 * spends the coins, or opens the Unipay top-up screen. After spending, the order is posted to
 * platformInfo.payaddr, and if that post fails it is stored in the "recharge" preferences so that
 * setEnteredGame can send it again.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBack;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;
import com.zalrilin.sdks.beans.LoginInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for one platform behind PlatformBase. The credentials it gets at login (openid,
 * access_token, pay_token, pf, pfKey) are kept in instance fields and read later by the payment
 * requests, so login must complete before any payment call.
 */
public class PlatformOpenqq extends PlatformBase {

    /**
     * Single shared instance. The static Unipay callback and the login listener reach mHandler and
     * the credential fields through it.
     */
    private static PlatformOpenqq sInstance = null;

    /**
     * Creates the instance lazily on first call, with no locking, so the first call decides which
     * thread constructs it and therefore which looper mHandler is bound to.
     */
    public static PlatformOpenqq getInstance()
    {
        if(sInstance == null)
        {
            sInstance = new PlatformOpenqq();
        }
        return sInstance;
    }
    public boolean initOk =false;
    /**
     * Set true only in the MSG_LOGIN branch of mHandler once an openid is known, and cleared by
     * callLogout. callLogin does nothing while it is true.
     */
    private boolean isLogined = false;
    /**
     * Last balance string received from the balance query, normalised to "0" when it cannot be
     * parsed as an int.
     */
    private String leftMoney ="0";
    ProgressDialog mPDialog ;
    Dialog mChkImgDlg ;
    /**
     * Request types for postParamToTencent. MONEY_COST spends coins through /mpay/pay_m and adds
     * an amt parameter; MONEY_LEFT reads the balance through /mpay/get_balance_m.
     */
    private final static int MONEY_COST = 0x15;
    private final static int MONEY_LEFT = 0x16;
    /**
     * Values used in Message.what for mHandler, except MSG_GETORDER_SUCCESS and
     * MSG_GETORDER_FAILED, which are carried in arg2 to mark a ret of 0.
     */
    private final static int MSG_LOGIN = 0;
    private final static int MSG_GETORDER = 1;
    private final static int MSG_RECHARGE = 2;
    private final static int MSG_GETORDER_SUCCESS = 11;
    private final static int MSG_GETORDER_FAILED = 12;
    private final static int MSG_PayResult_S = 13;
    private final static int MSG_PayResult_C = 14;
    private final static int MSG_PayResult_F = 15;
    String paytoken = "";
    String sessionId = "";
    String sessionType = "";
    String zoneId = "";
    String saveValue = "";
    String pf = "";
    String pfKey = "";
    String acctType = "";
    String tokenUrl = "";
    String tokenId = "";
    String access_token = "";
    String openid="";
    int resId = 0;
    byte[] appResData = null;
    private int retCode = -100;
    long mUin = 0;
    int mChg = 0;
    byte[] mSuperSig = new byte[0];
    private UnipayPlugAPI unipayAPI;
    /**
     * Static Unipay callback shared by all users of the class. It forwards the outcome to the
     * singleton's handler; both result messages are currently handled as no-ops there.
     */
    static IUnipayServiceCallBack.Stub unipayStubCallBack = new IUnipayServiceCallBack.Stub(){

        @Override
        public void UnipayNeedLogin() throws RemoteException {
            Log.i( "UnipayPlugAPI", "UnipayNeedLogin" );
        }

        @Override
        public void UnipayCallBack(int resultCode, int payChannel, int payState,
                                   int providerState, int saveNum, String resultMsg, String extendInfo)
                throws RemoteException {
            Log.i( "UnipayPlugAPI",
                    "UnipayCallBack \n" +
                            "\nresultCode = " + resultCode +
                            "\npayChannel = " + payChannel +
                            "\npayState = " + payState +
                            "\nproviderState = " + providerState  );
            // A resultCode of 0 is treated as success; every other code, including failures, is
            // sent as MSG_PayResult_C.
            if (resultCode==0) {

                PlatformOpenqq.getInstance().mHandler.sendEmptyMessage(MSG_PayResult_S);

            }else{
                PlatformOpenqq.getInstance().mHandler.sendEmptyMessage(MSG_PayResult_C);

            }
        }
    };

    /**
     * Sets up the QQ auth objects and the Unipay service for platformInfo.appID. It then reports
     * completion right away, without waiting for the service binding.
     */
    @Override
    public void init( Activity context, PlatformInfo platformInfo, YASdkInterface sdkInterface )
    {
        super.init( context,platformInfo,sdkInterface );
        // mQQAuth and mTencent are static, so calling init again replaces them for every caller,
        // including the static ready check.
        mQQAuth = QQAuth.createInstance( platformInfo.appID, context );
        mTencent = Tencent.createInstance(platformInfo.appID, context);

        // Fixed session parameters passed to Unipay in callPayRecharge(). sessionId holds the
        // literal field name, not the user's openid.
        sessionType = "kp_actoken";
        zoneId = "1";
        sessionId = "openid";

        // The Unipay API runs against the release environment and reports through
        // unipayStubCallBack. The service stays bound until onGameExit unbinds it.
        unipayAPI = new UnipayPlugAPI(context);
        unipayAPI.setEnv("release");
        unipayAPI.setCallBack(unipayStubCallBack);
        unipayAPI.bindUnipayService();
        unipayAPI.setOfferId( platformInfo.appID );
        sdkInterface.onInitComplete( 1 );
    }

    /**
     * Starts the QQ login only when not already logged in. The listener saves the payment
     * credentials and then calls updateUserInfo, whose result finishes the login through mHandler.
     */
    @Override
    public void callLogin( Activity context )
    {

        IUiListener listener = new BaseUiListener() {
            @Override
            public void onComplete(Object response) {
                JSONObject resJO = (JSONObject) response;
                try {
                    int ret = resJO.getInt("ret");
                    // Credentials are kept only when ret is 0. updateUserInfo is still called
                    // afterwards, and it does nothing unless the QQAuth session is valid.
                    if(ret == 0){
                        paytoken = resJO.getString("pay_token");
                        pf = resJO.getString("pf");
                        openid=resJO.getString("openid");
                        pfKey = resJO.getString("pfkey");
                        access_token = resJO.getString("access_token");
                        Log.i("VVVVVVVVVVVV", "openid"+openid+"pf"+pf);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                updateUserInfo();
            }};
        if(!isLogined)
        {
            // With no valid session a normal login is shown; with an existing session loginWithOEM
            // is used with the app id and empty extra fields.
            if (!mQQAuth.isSessionValid())
            {
                mQQAuth.login(context, "all", listener);

            } else {
                mQQAuth.loginWithOEM(context, "all", listener,
                        platformInfo.appID, "", "");

            }
        }
    }

    /**
     * Static check that a valid session with an openid exists. When it does not, a toast asks the
     * user to log in, so it needs a context that can show toasts.
     */
    public static boolean ready(Context context) {
        if (mQQAuth == null) {
            return false;
        }
        boolean ready = mQQAuth.isSessionValid()
                && mQQAuth.getQQToken().getOpenId() != null;
        if (!ready)
            Toast.makeText(context, "login and get openId first, please!",
                    Toast.LENGTH_SHORT).show();
        return ready;
    }





    /**
     * Runs the base reserve step and then starts a login on the context held by PlatformBase.
     */
    @Override
    public void reserve()
    {
        super.reserve();
callLogin( context );

    }

    /**
     * Clears only the local flag. The QQAuth session and the stored credentials stay as they are,
     * so the next callLogin may take the loginWithOEM path.
     */
    @Override
    public void callLogout(Activity context )
    {
        isLogined = false;
    }

    @Override
    public void callCheckVersionUpate()
    {
    }

    /**
     * Starts a purchase by querying the balance on a worker thread and returns 0 at once. The real
     * outcome comes later in the MSG_RECHARGE branch of mHandler, which reads the pay_info saved
     * here.
     */
    @Override
    public int callPayRecharge( Activity context,PayInfo pay_info)
    {

        this.pay_info = pay_info;
        flag = false;


        postParamToTencent( "https://openapi.tencentyun.com/mpay/get_balance_m",MONEY_LEFT );

        return 0;
    }

    /**
     * Sends a signed GET to baseUrl on a new thread and posts the parsed result to mHandler.
     * baseUrl and type must agree, because the signed path is chosen from type alone.
     */
    public void postParamToTencent( final String baseUrl,final int type){

        new Thread(){

            private String balance;
            // ReleaseUrl and DebugUrl are declared but never read; the request always goes to
            // baseUrl.
            String ReleaseUrl = "https://openapi.tencentyun.com/mpay/pay_m";
            String DebugUrl = "http://119.147.19.43/mpay/pay_m";
            @Override
            public void run() {
                String UrlForOrder = baseUrl;

                HttpClient client = HttpClientHelper.getHttpClient();

                HashMap<String,String> paramhash = new HashMap<String, String>();;
                paramhash.put("openid", openid);
                paramhash.put("openkey", access_token);
                paramhash.put("pay_token", paytoken);
                paramhash.put("appid", platformInfo.appID);

                // Timestamp in whole seconds since the epoch, as required by the ts parameter.
                String unixTime = String.valueOf(System.currentTimeMillis()/1000);
                paramhash.put("ts", unixTime);
                paramhash.put("pf", pf);
                paramhash.put("zoneid", "1");
                if(type == MONEY_COST){
                    // amt is the price times ten, rounded. For example, a price of 6 gives "60"
                    // and a price of 1.25 gives 12.5, which rounds to "13".
                    paramhash.put("amt", Math.round(pay_info.price*10)+"");
                }
                paramhash.put("pfkey", pfKey);
                // Signing key passed to SnsSigCheck.makeSig: the configured payidstr followed by
                // "&".
                String sigkey = platformInfo.payidstr + "&";

                // Parameters are joined in sorted key order. For a spend this gives amt, appid,
                // openid, openkey, pay_token, pf, pfkey, ts, zoneid, joined as k=v with "&". The
                // values are not URL-encoded here.
                Object[] keys = paramhash.keySet().toArray();
                Arrays.sort(keys);
                StringBuilder query = new StringBuilder();

                for (int i = 0; i < keys.length; i++) {
                    query.append(keys[i]).append("=")
                            .append(paramhash.get(keys[i]));
                    if (i != keys.length - 1) {
                        query.append("&");
                    }
                }
                String paramStringUrl = null;

                try {
                    paramStringUrl = query.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String urlPath = null;
                if(type == MONEY_COST){
                    urlPath = "/mpay/pay_m";
                } else{
                    urlPath = "/mpay/get_balance_m";
                }


                try {
                    // The signature covers the "get" method, the path and all parameters before
                    // sig is added, and it is appended URL-encoded as the last query parameter. If
                    // signing throws, the query is sent without a leading "?" or a sig.
                    String sig = SnsSigCheck.makeSig("get", urlPath, paramhash, sigkey);
                    paramhash.put("sig", sig);  //添加sig
                    paramStringUrl = "?"+ paramStringUrl + "&sig=" + SnsSigCheck.encodeUrl(sig);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UrlForOrder = UrlForOrder + paramStringUrl;
                HttpGet geter = new HttpGet(UrlForOrder);

                // Cookie with session_id set to the user's openid, session_type kp_actoken and
                // org_loc set to the signed path. The whole cookie value is passed through
                // SnsSigCheck.encodeUrl.
                StringBuilder sb = new StringBuilder();
                sb.append("session_id").append("=").append(openid).append(";");
                sb.append("session_type").append("=").append("kp_actoken").append(";");
                sb.append("org_loc").append("=").append(urlPath).append(";");
                try {
                    geter.addHeader("cookie", SnsSigCheck.encodeUrl(sb.toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Outcome encoding: on HTTP 200 with ret 0, arg1 is 200, arg2 is
                // MSG_GETORDER_SUCCESS and obj holds the balance. On HTTP 200 with another ret,
                // arg1 is that ret and obj is null. Network exceptions post nothing.
                Message msg = new Message();
                try {
                    HttpResponse httpResponse = client.execute(geter);
                    int httpStatusCode = httpResponse.getStatusLine().getStatusCode();
                    if (httpStatusCode == 200) {
                        String recvStr = EntityUtils.toString(httpResponse.getEntity());
                        JSONObject resultObj = new JSONObject(recvStr);
                        int ret = resultObj.getInt("ret");
                        if(ret == 0){
                            balance = resultObj.getString("balance");
                            msg.arg1 = httpStatusCode;
                            msg.obj = balance;
                            msg.arg2 = MSG_GETORDER_SUCCESS;
                        }
                        else{
                            msg.arg1 = ret;
                        }
                        // Replies from spend requests go to MSG_GETORDER and replies from balance
                        // requests go to MSG_RECHARGE, whatever the value of ret.
                        if(type == MONEY_COST){
                            msg.what = MSG_GETORDER;
                        } else{
                            msg.what = MSG_RECHARGE;
                        }

                        mHandler.sendMessage(msg);
                    } else {
                        // A non-200 status skips JSON parsing and posts MSG_PayResult_F with the
                        // status in arg1, which shows a failure toast.
                        Log.e(TAG, "httpStatusCode" + httpStatusCode);
                        msg.arg1 = httpStatusCode;
                        msg.what = MSG_PayResult_F ;
                        mHandler.sendMessage(msg);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                catch(Exception e){
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * Opens the Unipay top-up screen with no preset amount. It is called when the balance is too
     * low for pay_info. The icon sent to Unipay is the drawable platformInfo.Rid, encoded as PNG.
     */
    public int callPayRecharge()
    {
        resId = platformInfo.Rid;

        // decodeResource returns null for a resource that is not a bitmap, and then compress would
        // throw.
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resId);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        appResData = baos.toByteArray();

        acctType = "common";

        try {
            Log.i("++++++++++++++","openid"+openid+"sessionId"+sessionId+"sessionType"+sessionType+"zoneId"+zoneId+"pf"+pf+"acctType"+acctType);
            // Uses the credentials saved at login. openid and paytoken are empty strings if login
            // never set them.
            unipayAPI.SaveGameCoinsWithoutNum(openid,  paytoken,  sessionId,
                    sessionType,  zoneId, pf,  pfKey,
                    acctType,  appResData);
        } catch (RemoteException e) {
            e.printStackTrace();
        }


        return 0;

    }
    ;

    /**
     * Switching accounts is allowed only before the game is entered: an active login is cleared
     * and a new login is started.
     */
    @Override
    public void callAccountManage(Activity context )
    {

        if( ! isEnteredGame() ) // 进入游戏前, 随时可以注销登录, 切换用户
        {
            if(isLogined)
            {
                callLogout( context );
            }
            callLogin(context);
        }
    }

    @Override
    public PlatformInfo getPlatformInfo()
    {
        return null;
    }

    @Override
    public int callPlatformFeedback(Activity context, YALastLoginHelp lastLoginHelp)
    {
        return 0;
    }

    @Override
    public void callPlatformSupportThirdShare(Activity mContext, ShareInfo share_info)
    {

    }

    @Override
    public void callPlatformGameBBS(Activity mContext, String bbs_url)
    {

    }

    @Override
    public boolean isLogin()
    {
        return isLogined;
    }

    @Override
    public void setDebugMode(boolean enable)
    {

    }

    @Override
    public void setScreenOrientation(PlatformContacts.ScreenOrientation orientation)
    {

    }

    /**
     * On entering the game, any order post that addmoney could not deliver is sent again. The
     * stored "result" flag is false only while such a record is pending.
     */
    @Override
    public void setEnteredGame(boolean entered,JSONObject jsonData)
    {
        super.setEnteredGame( entered,jsonData );
        final SharedPreferences sharePre = context.getSharedPreferences("recharge", Context.MODE_PRIVATE);

        // A default of true means that when no record was ever saved, nothing is resent.
        boolean result = sharePre.getBoolean("result", true);
        if(result == false){
            final SharedPreferences.Editor editor = sharePre.edit();
            new Thread(){
                @Override
                public void run() {
                    HttpClient client = new DefaultHttpClient();
                    List<NameValuePair> list = new ArrayList();
                    // The stored fields are posted with the same names addmoney uses. If a key is
                    // missing, its own name is sent as the value.
                    BasicNameValuePair amount = new BasicNameValuePair("amount", sharePre.getString("amount", "amount"));
                    BasicNameValuePair exton = new BasicNameValuePair("ext", sharePre.getString("ext", "ext"));
                    BasicNameValuePair orderId = new BasicNameValuePair("orderId",  sharePre.getString("orderId", "orderId"));
                    list.add(amount);
                    list.add(exton);
                    list.add(orderId);
                    UrlEncodedFormEntity entity = null;
                    try {
                        entity = new UrlEncodedFormEntity(list, "utf-8");
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                    HttpPost post = new HttpPost(platformInfo.payaddr);
                    post.setEntity(entity);

                    int i = 0;
                    // Retries while the counter is at most 3. A failed status, a reply other than
                    // ret "0" with msg "OK", or an exception each count one attempt. Only the
                    // first two kinds also wait 2 seconds.
                    while(i <=3){
                        HttpResponse response;
                        try {
                            response = client.execute(post);

                            if(response.getStatusLine().getStatusCode()==200){
                                String result = EntityUtils.toString(response.getEntity());
                                JSONObject object = new JSONObject(result);
                                String ret = object.getString("ret");
                                String msg = object.getString("msg");
                                // Only a confirmed reply clears the pending flag, so a later call
                                // will not resend the same order.
                                if(ret.equals("0")&&msg.equals("OK")){
                                    editor.putBoolean("result", true);
                                    editor.apply();
                                    editor.commit();
                                    break;
                                }else{
                                    i++;
                                    sleep(2000);
                                    continue;
                                }
                            }else
                            {
                                i++;
                                sleep(2000);
                                continue;
                            }
                        }catch (ClientProtocolException e) {
                            i++;
                        } catch (IOException | InterruptedException e) {
                            i++;
                        }
                        catch (Exception e){
                            i++;
                        }
                    }

                };
            }.start();
        }
    }

    /**
     * Second step of login: fetches the user profile and hands the response to mHandler as
     * MSG_LOGIN. Without a valid session it only logs, so sdkInterface never gets a login result.
     */
    private void updateUserInfo() {
        if (mQQAuth != null && mQQAuth.isSessionValid()) {
            IUiListener listener = new IUiListener() {

                @Override
                public void onError(UiError e) {
                }

                @Override
                public void onComplete(Object response) {

                    Message msg = new Message();
                    msg.obj = response;
                    msg.what = MSG_LOGIN;
                    JSONObject resJO = (JSONObject) response;
                    try {
                        int ret = resJO.getInt("ret");
                        // Saves the same credential fields as the login listener when the profile
                        // reply carries ret 0, writing them through the singleton.
                        if(ret == 0){
                            getInstance().paytoken = resJO.getString("pay_token");
                            getInstance().pf = resJO.getString("pf");
                            getInstance().openid=resJO.getString("openid");
                            getInstance().pfKey = resJO.getString("pfkey");
                            getInstance().access_token = resJO.getString("access_token");
                            Log.i("VVVVVVVVVVVV", "openid"+openid+"pf"+pf);


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The message is posted whether or not parsing succeeded; the handler decides
                    // success from mTencent's openid.
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onCancel() {
                }
            };
            mInfo = new UserInfo(context, mQQAuth.getQQToken());
            mInfo.getUserInfo(listener);

        } else {
            Log.e("logger","mQQAuth == null ||！ mQQAuth.isSessionValid()");

        }
    }

    /**
     * Handler bound to the looper of the thread that builds the singleton. Worker threads post
     * here so that toasts, dialogs and SDK callbacks run on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Spend result: arg1 of 200 together with arg2 MSG_GETORDER_SUCCESS shows a spent
            // toast, and 200 without it shows a failure toast. Any other arg1 shows nothing.
            if (msg.what == MSG_GETORDER) {
                if (msg.arg1 == 200) {
                    if (msg.arg2 == MSG_GETORDER_SUCCESS) {

                        Toast.makeText(context, "腾讯币已消耗", Toast.LENGTH_SHORT).show();


                    } else {
                        Toast.makeText(context, "充值失败，请联系客服",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (msg.what == MSG_LOGIN) {
                // Creates login_info if needed and takes the name from nickname, or a fixed
                // placeholder when the profile has none.
                JSONObject response = (JSONObject) msg.obj;
                try {
                    if(login_info == null){
                        login_info = new LoginInfo();
                    }
                    if( response.has("nickname"))
                    {
                        login_info.uName = response.getString("nickname");
                    }
                    else
                    {
                        login_info.uName = "点击切换";
                    }

                    // The user id comes from mTencent, not from the profile reply. A null openid
                    // reports Login_Error and leaves isLogined false.
                    openid=mTencent.getOpenId();
                    login_info.uId = mTencent.getOpenId();
                    //设置登录用户数据
                    if( login_info.uId != null ){
                        login_info.loginState = PlatformContacts.LoginState.Login_Success;
                        isLogined = true;
                        sdkInterface.finishLoginProcess( PlatformContacts.LoginState.Login_Success,"");
                    }else{

                        login_info.loginState = PlatformContacts.LoginState.Login_Error;
                        sdkInterface.finishLoginProcess( PlatformContacts.LoginState.Login_Error,"");
                    }

                } catch (JSONException e) {
                    login_info.loginState = PlatformContacts.LoginState.Login_Error;
                    sdkInterface.finishLoginProcess( PlatformContacts.LoginState.Login_Error,"");
                    e.printStackTrace();
                }
            } else if( msg.what == MSG_PayResult_S ){

            }else if( msg.what == MSG_PayResult_C ){

            } else if( msg.what == MSG_PayResult_F ){
                Toast.makeText(context, "充值失败",  Toast.LENGTH_SHORT).show();
            } else if( msg.what == 3 ){
                // 由addmoney发出
                Toast.makeText(context, "充值成功",  Toast.LENGTH_SHORT).show();
            } else if(msg.what == MSG_RECHARGE){
                // Turns the balance reply into an int string. A null obj becomes "null", which
                // fails parseInt and becomes "0", so an error reply is treated as an empty
                // balance.
                leftMoney = String.valueOf(msg.obj);
                if(leftMoney.equals("")||leftMoney==null){
                    Log.e("logger", "left1:"+leftMoney+".");
                    leftMoney ="0";
                }
                Log.e("logger", "left2:"+leftMoney+".");


                Toast.makeText(context, leftMoney,  Toast.LENGTH_SHORT).show();
                try{
                    Integer.parseInt(leftMoney);
                }catch(Exception e){
                    leftMoney = "0";
                }
                // Compares the price in coins with the balance. For example, a price of 6 needs
                // 60: a balance of 80 shows the confirm dialog, and 50 opens the top-up screen.
                if(pay_info.price*10 <= Integer.parseInt(leftMoney)){
                    AlertDialog.Builder builder = new AlertDialog.Builder(context)
                            .setTitle("当前腾讯币："+leftMoney)
                            .setMessage("您是否确定充值："+pay_info.price*10+"腾讯币")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // On confirm, the spend request and addmoney both start at
                                    // once; addmoney does not wait for the spend reply.
                                    postParamToTencent( "https://openapi.tencentyun.com/mpay/pay_m",MONEY_COST );
                                    addmoney();
                                }
                            });

                    builder.show();
                }else{
                    flag = true;
                    Toast.makeText(context, "余额不足,请充值", Toast.LENGTH_SHORT).show();
                    callPayRecharge();
                }
            }
        }};
    /**
     * Reports the order to platformInfo.payaddr on a new thread, posting amount, an ext built from
     * product id, description and user id, and the order serial. The same record is stored for
     * setEnteredGame to resend.
     */
    private void addmoney() {
        new Thread(){
            @Override
            public void run() {
                // Message 3 shows the success toast before the order post is attempted.
                mHandler.sendEmptyMessage(3);
                String baseUrl = platformInfo.payaddr;
                // ext has the form productId-description-uId. For example, product 7, description
                // "gem" and uId "abc" give "7-gem-abc".
                String ext = pay_info.product_id+"-"+pay_info.description+"-"+login_info.uId+"";
                HttpClient client = new DefaultHttpClient();
                List<NameValuePair> list = new ArrayList<NameValuePair>();
                BasicNameValuePair amount = new BasicNameValuePair("amount", pay_info.price+"");
                BasicNameValuePair exton = new BasicNameValuePair("ext", ext);
                BasicNameValuePair orderId = new BasicNameValuePair("orderId", pay_info.order_serial);
                list.add(amount);
                list.add(exton);
                list.add(orderId);
                UrlEncodedFormEntity entity = null;
                try {
                    entity = new UrlEncodedFormEntity(list, "utf-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                HttpPost post = new HttpPost(baseUrl);
                post.setEntity(entity);

                // Same retry rule as setEnteredGame: up to four attempts, with a 2-second wait
                // after a bad status or a reply that is not ret "0" with msg "OK".
                int i = 0;
                while(i <=3){
                    HttpResponse response;
                    try {
                        response = client.execute(post);

                        if(response.getStatusLine().getStatusCode()==200){
                            String result = EntityUtils.toString(response.getEntity());
                            JSONObject object = new JSONObject(result);
                            String ret = object.getString("ret");
                            String msg = object.getString("msg");
                            if(ret.equals("0")&&msg.equals("OK")){
                                break;
                            }else{
                                i++;
                                sleep(2000);
                                continue;
                            }
                        }else
                        {
                            i++;
                            sleep(2000);
                            continue;
                        }
                    }catch (ClientProtocolException e) {
                        i++;
                    } catch (IOException | InterruptedException e) {
                        i++;
                    }
                    catch (Exception e){
                        i++;
                    }
                    // Reached only after an attempt that threw, because the other failure branches
                    // continue past it. When that leaves the counter at 3, the order is stored
                    // with result false so setEnteredGame will post it again.
                    if (i == 3){
                        SharedPreferences sharedPreferences = context.getSharedPreferences("recharge",context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("amount", pay_info.price+"");
                        editor.putString("ext", ext);
                        editor.putString("orderId",  pay_info.order_serial);
                        editor.putBoolean("result", false);
                        editor.apply();
                        editor.commit();
                    }
                }

            }
        }.start();

    }

    /**
     * Listener whose callbacks do nothing unless overridden. callLogin overrides onComplete, so
     * doComplete is skipped there.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            doComplete((JSONObject)response);
        }

        protected void doComplete(JSONObject values) {

        }
        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {
        }
    }
    /**
     * Static and public so that the static ready check can read it; it is set in init.
     */
    public static QQAuth mQQAuth;
    private static Tencent mTencent ;
    private static UserInfo mInfo;
    private static final String TAG = PlatformOpenqq.class.getSimpleName();
    private boolean flag = false;

    @Override
    public int isSupportInSDKGameUpdate()
    {
        return 0;
    }

    /**
     * Unbinds the Unipay service bound in init. Pay calls made after this would use an unbound
     * API.
     */
    @Override
    public void onGameExit()
    {
        unipayAPI.unbindUnipayService();
    }

}
