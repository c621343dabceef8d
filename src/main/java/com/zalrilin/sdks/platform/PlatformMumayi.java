/*
 * Adapts the Mumayi payment-center SDK to the PlatformBase contract. init configures the
 * PaymentCenterInstance singleton, registers this object as trade and login listener, and keeps
 * the user-center and pay controllers. Login first looks up a stored user on a worker thread. If
 * uid, name and token are all found, a second thread checks them with an HTTP POST and posts the
 * result to LoginAndPayHandler; otherwise the SDK login screen opens and its result comes through
 * onLoginFinish. The static mUid, mToken and mUserName carry the stored user between these
 * threads, and payment results arrive through onTradeFinish.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mumayi.paymentcenter.business.dao.onLoginListener;
import com.mumayi.paymentcenter.business.dao.onTradeListener;
import com.mumayi.paymentcenter.business.factory.AccountFactory;
import com.mumayi.paymentcenter.business.factory.UserDataFactory;
import com.mumayi.paymentcenter.dao.dao.IFindDataCallback;
import com.mumayi.paymentcenter.ui.PaymentCenterInstance;
import com.mumayi.paymentcenter.ui.PaymentPayContro;
import com.mumayi.paymentcenter.ui.PaymentUsercenterContro;
import com.mumayi.paymentcenter.util.PaymentUserInfoUtil;
import com.zalrilin.sdks.beans.LoginInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;
import com.zalrilin.sdks.utils.YALog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class PlatformMumayi extends PlatformBase implements 
	onTradeListener,onLoginListener{
	/**
	 * CHECK_* and Login_TOKEN are message what codes, while the Login_TOKEN_* values travel in
	 * arg1 of a Login_TOKEN message, so they only need to differ from each other.
	 */
	private static final int CHECK_SUCCESS = 0;
	private static final int CHECK_ERROR = 1;
	private static final int Login_TOKEN = 2;
	private static final int Login_TOKEN_SUCCESS =3;
	private static final int Login_TOKEN_FAILED = 4;
	private static final int Login_TOKEN_ERROR = 5;
	private static final String TOKEN_URL = "http://pay.mumayi.com/user/index/validation";
	/**
	 * Static and shared by all instances; written in the user-lookup callback and read later by
	 * mTokenRun and the handler.
	 */
	private static String mUid = "";
	private static String mToken = "";
	private static String mUserName = "";
	/**
	 * Created in init, so callLogin and the token thread can post results only after init has run.
	 */
	private static LoginAndPayHandler mLoginAndPayHandler = null;
	private Thread mTokenThread = null;
	
	
	@Override
	public void init(Activity context, PlatformInfo platformInfo,
			YASdkInterface sdkInterface) {
		super.init(context, platformInfo, sdkInterface);
		// new Handler() binds to the looper of the thread calling init, so every handleMessage
		// branch, and the sdkInterface calls it makes, runs on that thread.
		mLoginAndPayHandler = new LoginAndPayHandler();

		centerinstance = PaymentCenterInstance.getInstance(context);//调用单例
		centerinstance.initial(
				platformInfo.appkey, 
				platformInfo.gameName);
		
		centerinstance.setSkin(1);
		centerinstance.setTestMode(false);
		centerinstance.setTradeListener(this);//设置充值回调
		centerinstance.setListeners(this);//登陆回调

		payApi = centerinstance.getPayApi();//创建充值对象
		usercenter = centerinstance.getUsercenterApi();//创建用户中心对象
		
		sdkInterface.onInitComplete(1);
		
	}
	
	@Override
	public void unInit(){
		super.unInit();
		
		mIsLogined = false;
	}
	


	@Override
	public void callLogin(Activity context) {
		// Returns at once; the outcome reaches sdkInterface later through the handler or through
		// onLoginFinish.
		new Thread(new CheckDataRunnable()).start();
	}

    public void callLoginGoto(){
        // Opens the SDK login UI, whose result comes back through onLoginFinish.
        usercenter.go2Login();
    }
	@Override
	public void callLogout(Activity context) {
		// Logs the SDK's stored user name out through the account factory; login_info is left as
		// it was and only mIsLogined is cleared.
		PaymentUserInfoUtil userInfoUtil = PaymentUserInfoUtil.getInstance(context);
		String username = userInfoUtil.getUserName();
		AccountFactory facotry = AccountFactory.createFactory(context);
		facotry.loginOut(username);
		mIsLogined = false;

		sdkInterface.finishLogoutProcess(PlatformContacts.LoginState.Login_Not, "注销成功!");
	}

	@Override
	public void callCheckVersionUpate() {
		
	}
	
	@Override
	public int callPayRecharge(Activity context, PayInfo pay_info) {
		this.pay_info = null;
		this.pay_info = pay_info;
		
		// Same extra-info format as elsewhere, description-product_id-shortName followed directly
		// by uid, e.g. "gem-1001-abc42".
		String cpprivateInfo = this.pay_info.description+"-"+this.pay_info.product_id+"-"+platformInfo.enShortName+this.login_info.uId;
		
		// Keeps two decimals and at least one integer digit: 6 gives "6.00", 0.5 gives "0.50"; the
		// result comes through onTradeFinish, so returning 0 does not mean paid.
		DecimalFormat fnum = new DecimalFormat("##0.00");       
		String price =fnum.format(this.pay_info.price);  //保留两位小数
		
		usercenter.pay(context, pay_info.product_name,
				price, cpprivateInfo);
		
		return 0;
	}
	
	private void sendMessage(int what) {
		mLoginAndPayHandler.sendEmptyMessage(what);
	}

	class LoginAndPayHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 10000 carries a "tradeInfo" string in the message data and only shows it as a toast.
			case 10000:
				Bundle data = msg.getData();
				String tradeInfo = data.getString("tradeInfo");
				Toast.makeText(context, tradeInfo, Toast.LENGTH_SHORT).show();
				break;
			case CHECK_SUCCESS:
				// Verification does network I/O, so it runs on its own thread rather than the
				// handler's.
				mTokenThread = new Thread(mTokenRun);
				mTokenThread.start();
				break;
			case CHECK_ERROR:
				// No complete stored user was found, so the SDK login screen is shown instead.
				callLoginGoto();
				break;
			case Login_TOKEN:
				// Only SUCCESS copies the stored uid and name into login_info; sessionId and token
				// stay untouched, and an unknown arg1 reports nothing.
				if (msg.arg1 == Login_TOKEN_SUCCESS) {
					login_info.loginState = PlatformContacts.LoginState.Login_Success;
					login_info.uId = mUid;
					login_info.uName = mUserName;
					mIsLogined = true;
					sdkInterface.finishLoginProcess(login_info.loginState, "登录成功!");
				} else if (msg.arg1 == Login_TOKEN_FAILED) {
					login_info.loginState = PlatformContacts.LoginState.Login_Error;
					sdkInterface.finishLoginProcess(login_info.loginState, "登录失败!");
				} else if (msg.arg1 ==Login_TOKEN_ERROR) {
					login_info.loginState = PlatformContacts.LoginState.Login_Error;
					sdkInterface.finishLoginProcess(login_info.loginState, "登陆错误!");
				}
				break;
			}
		}
	}

	// 用http POST方法发送token和用户 id(uid)
	public String sendPostRequest(String _uid, String _token)
			throws Exception {
		// Returned unchanged when the status is not 200, which mTokenRun maps to
		// Login_TOKEN_ERROR.
		String strPost = "error";
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(TOKEN_URL);
		List<NameValuePair> _loginArgs = new ArrayList<NameValuePair>();
		// The posted fields come from the static mToken and mUid, set by CheckDataRunnable before
		// CHECK_SUCCESS was sent.
		_loginArgs.add(new BasicNameValuePair("token", mToken));
		_loginArgs.add(new BasicNameValuePair("uid", mUid));
		HttpEntity entity = new UrlEncodedFormEntity(_loginArgs);
		httpPost.setEntity(entity);
		HttpResponse httpResponse = httpClient.execute(httpPost);
		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			strPost = EntityUtils.toString(httpResponse.getEntity());
		}
		httpClient.getConnectionManager().shutdown();
		return strPost;
	}

	Runnable mTokenRun = new Runnable() {
		@Override
		public void run() {
			String backString = "";
			// A thrown exception leaves backString empty; the checks below are exact,
			// case-sensitive matches: "success" gives SUCCESS, "fail" gives FAILED, and anything
			// else, "error" included, gives ERROR.
			Message msg = new Message();
			msg.what = Login_TOKEN;
			try {
				// 将uid和token传给服务器验证
				backString = sendPostRequest(mUid, mToken);
			} catch (Exception e) {
				YALog.e(e.toString());
			}

			if (backString.equals("success")) {
				msg.arg1 = Login_TOKEN_SUCCESS;
				mLoginAndPayHandler.sendMessage(msg);
			} else if (backString.equals("fail")) {
				msg.arg1 = Login_TOKEN_FAILED;
				mLoginAndPayHandler.sendMessage(msg);
			} else {
				msg.arg1 = Login_TOKEN_ERROR;
				mLoginAndPayHandler.sendMessage(msg);
			}

		}
	};

	public void onTradeFinish(String tradeType, int tradeCode, Intent intent) {
		// Only tradeCode 1 counts as success, and the user state is refreshed through
		// checkUserState before it is reported; every other code reports Pay_Failure.
		if (tradeCode == 1) {
			centerinstance.getUsercenterApi().checkUserState(context);
			sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Success, "支付成功!");
		} else {
			sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Failure, "支付失败!");
		}
	}
	
	class CheckDataRunnable implements Runnable {

		@Override
		public void run() {
			// The lookup starts on this worker thread; its callback only stores the statics and
			// posts to the handler, so login_info changes happen on the handler thread.
			UserDataFactory
					.createDataControllerFactory(context)
					.getUser(new IFindDataCallback() {
				@Override
				public void onFindDataFinish(String uname, String uid,
						String token) {
	
					// All three values must be non-null; any null sends CHECK_ERROR, which opens
					// the login screen.
					if (uname != null && uid != null && token != null) {
						mUid = uid;
						mUserName = uname;
						mToken = token;
						sendMessage(CHECK_SUCCESS);
					} else {
						sendMessage(CHECK_ERROR);
					}
				}
			});
		}
	}

	@Override
	public void onLoginFinish(Bundle bundle) {
		// Counts as not logged in only when both uid and uname are empty strings; a null value
		// does not match "" and so takes the success branch.
		if ("".equals(bundle.getString("uid"))
				&& "".equals(bundle.getString("uname"))) {
			// 未登录状态
			login_info.loginState = PlatformContacts.LoginState.Login_Error;
			sdkInterface.finishLoginProcess(login_info.loginState, "登录失败");
		} else {

            /*登录信息键值对如下
			    1、uname   登录用户名
			    2、uid 	登录用户的id
			    3、token   用户验证
			    4、session
             */
			login_info.loginState = PlatformContacts.LoginState.Login_Success;
			// Unlike the token-check path, this path also fills sessionId and token from the
			// bundle.
			login_info.uId = bundle.getString("uid");
			login_info.uName = bundle.getString("uname");
			login_info.sessionId = bundle.getString("session");
			login_info.token = bundle.getString("token");
			mIsLogined = true;
			sdkInterface.finishLoginProcess(login_info.loginState, "登录成功");
		}
	}

	@Override
	public void onLoginOut(String loginOutCode) {
		// 注销回调，未使用
	}
	@Override
	public void setDebugMode(boolean is_debug_pattern){
		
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
	public LoginInfo getLoginInfo(){
		return super.getLoginInfo();
	}
	

	@Override
	public int callPlatformFeedback(Activity context,
			YALastLoginHelp yaLastLoginHelp) {
		return 0;
	}




	@Override
	public void callPlatformSupportThirdShare(Activity context,
			ShareInfo share_info) {
		
		
	}

	@Override
	public void callPlatformGameBBS(Activity context, String gameId) {

	}

	

	
	/**
	 * Assigned in init, so login, pay and account calls need init to have run first.
	 */
	private PaymentUsercenterContro usercenter = null;//用户中心
	private PaymentCenterInstance centerinstance = null;//SDK获取
	private PaymentPayContro payApi = null;
	
	@Override
	public boolean isLogin() {
		return mIsLogined;
	}




	@Override
	public void callAccountManage(Activity context) {
		// In game only a toast is shown; otherwise the SDK user center opens.
		if(isEnteredGame())
		{
			Toast.makeText(context,"暂未开通",Toast.LENGTH_SHORT).show();
		}else{
			usercenter.go2Ucenter();//调转到用户中心
		}
		
	}


	@Override
	public void setScreenOrientation(PlatformContacts.ScreenOrientation orientation) {
		
	}

}
