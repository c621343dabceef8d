/*
 * Adapts BFGameSDK to the PlatformBase contract. init passes the cp id, the key and fixed game,
 * server and channel ids to the SDK, and it reports completion through sdkInterface. callLogin
 * gets a ticket from the SDK, then handler validates that ticket against a remote user service
 * over HTTP on a worker thread and fills login_info. callPayRecharge builds its extra string from
 * the order and the logged-in uId, so a login must succeed first. Login state lives only in
 * mIsLogined and isEnteredGame, which init, callLogout and the validation step set.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.baofeng.game.sdk.BFGameSDK;
import com.baofeng.game.sdk.exception.BFCallbackListenerNullException;
import com.baofeng.game.sdk.listener.BFGameCallbackListener;
import com.baofeng.game.sdk.listener.BFPayCallbackListener;
import com.baofeng.game.sdk.type.BFOrientation;
import com.baofeng.game.sdk.vo.BFGameParamInfo;
import com.baofeng.game.sdk.vo.BFGamePayParamInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformBaofeng extends PlatformBase{
	/**
	 * These fixed ids go to initSDK, and server_id also goes to payment and into the signature in
	 * handler, so changing one value here changes every use of it.
	 */
	private int game_id = 10;
	private int server_id = 25;
	private int channel_id = 213;
	
	public void init(Activity context, PlatformInfo platformInfo,final YASdkInterface sdkInterface) {
		super.init(context, platformInfo,sdkInterface);
		BFGameParamInfo param = new BFGameParamInfo();
		// appID must be a decimal integer string, or Integer.valueOf throws NumberFormatException,
		// which nothing here catches.
		param.setCpId(Integer.valueOf(platformInfo.appID));
		param.setCpKey(platformInfo.appkey);
		param.setGameId(game_id);
		param.setServerId(server_id);
		param.setChannelId(channel_id);
		param.setScreenOrientation(BFOrientation.VERTICAL);
		// If initSDK rejects the listener, the exception is swallowed and onInitComplete is never
		// called.
		try {
			BFGameSDK.defaultSDK().initSDK(context, param,
					new BFGameCallbackListener<String>() {

						@Override
						public void callback(int resultCode, String msg) {
							// Only code 1 reports completion. Code -1 and any other code clear
							// nothing but the login flag, so a caller waiting on onInitComplete
							// keeps waiting.
							switch (resultCode) {
							case 1:
								// 初始化成功
								mIsLogined = false;
								sdkInterface.onInitComplete(1);
								
								break;

							case -1:
								// 用户主动关闭窗口
								mIsLogined = false;
								
								break;
							}
						}
					});
		} catch (BFCallbackListenerNullException e) {
			
		}
		
	}

	public void unInit() {
		super.unInit();
	}

	/**
	 * 设置调试模式
	 * 
	 * @param debug
	 */
	public void setDebugMode(boolean debug) {

	}

	/**
	 * 检测是否支持内更
	 * 
	 * @return 1:支持
	 */
	public int isSupportInSDKGameUpdate() {
		return 0;
	}

	/**
	 * 得到平台的基本信息
	 * 
	 * @return
	 */
	public PlatformInfo getPlatformInfo() {
		return platformInfo;
	}

	/**
	 * 注销
	 * 
	 * @param context
	 */
	public void callLogout(Activity context) {
		// Clears only the local flags and makes no SDK call, so the next callLogin still goes
		// through the SDK login flow.
		mIsLogined = false;
		isEnteredGame = false;
	}

	/**
	 * 检查版本更新
	 */
	public void callCheckVersionUpate() {

	}

	/**
	 * 账号管理
	 * 
	 * @param context
	 */
	public void callAccountManage(final Activity context) {
		// Once the game has been entered, account switching is refused with a toast. Before that,
		// an existing login is cleared and the login flow is reopened.
		if (isEnteredGame()) {
			Toast.makeText(context, "暂未开通", Toast.LENGTH_SHORT).show();			
			return;
		}
		if (this.mIsLogined) {
			callLogout(context);
		}	
		callLogin(context);
	}

	/**
	 * 反馈
	 * 
	 * @param context
	 */
	public int callPlatformFeedback(final Activity context, YALastLoginHelp yaLastLoginHelp) {
		return 0;
	}

	/**
	 * 第三方分享
	 * 
	 * @param context
	 */
	public void callPlatformSupportThirdShare(Activity context, ShareInfo share_info) {

	}

	/**
	 * 论坛
	 * 
	 * @param context
	 */
	public void callPlatformGameBBS(Activity context, String url) {

	}

	/**
	 * 是否已经注册或者登录
	 * 
	 * @return
	 */
	public boolean isLogin() {
		return mIsLogined;
	}

	/**
	 * 设置屏幕方向
	 */
	public void setScreenOrientation(PlatformContacts.ScreenOrientation orientation) {

	}

	/**
	 * 登录
	 * 
	 * @param context
	 */
	public void callLogin(Activity context) {
		try {
			BFGameSDK.defaultSDK().login(context,
					new BFGameCallbackListener<String>() {

						@Override
						public void callback(int resultCode, String userId) {
							switch (resultCode) {
							case 1:
								// The ticket is read from the SDK singleton after success, not
								// from the callback's userId argument. It is logged and then
								// handed to handler for server validation.
								Log.e("ticket", BFGameSDK.defaultSDK().getTicket());
								final Message msg = new Message();
								msg.obj = BFGameSDK.defaultSDK().getTicket();
								// 验证请求会阻塞，不能在主线程执行
								new Thread() {
									public void run() {
										handler.handleMessage(msg);
									}
								}.start();
									break;

							// Any code other than 1 is reported as a login error with an empty
							// message.
							default:
								sdkInterface.finishLoginProcess(
										PlatformContacts.LoginState.Login_Error, "");
							}
						}
					});
		} catch (BFCallbackListenerNullException e) {
			e.printStackTrace();
		}
		
		
	}

	/**
	 * 支付
	 * 
	 * @param context
	 */
	public int callPayRecharge(Activity context, PayInfo pay_info) {
		this.pay_info = pay_info;
		// The extra data is description-product_id-enShortName followed directly by uId, with no
		// separator. For example, description "d", product id "p1", short name "bf" and uId "42"
		// give "d-p1-bf42".
		String pext = pay_info.description+"-" + pay_info.product_id +"-"+ platformInfo.enShortName+ login_info.uId;
		try {
			BFGamePayParamInfo payparam = new BFGamePayParamInfo();
			payparam.setSubject("钻石");
			payparam.setCpBillMoney(pay_info.price);
			payparam.setExtra(pext);
			payparam.setCpBillNo(pay_info.order_serial);
			payparam.setNotifyUrl(platformInfo.payaddr);
			payparam.setServerId(server_id);
			BFGameSDK.defaultSDK().pay(context,
					new BFPayCallbackListener<String>() {

						@Override
						public void callback(int resultCode, String msg, int arg2) {
							// Result 1 sets pay_info.result to 0 and reports success. Every other
							// result code becomes Pay_Failure with an empty message.
							switch (resultCode) {
							case 1:
								PlatformBaofeng.this.pay_info.result = 0;
								PlatformBaofeng.this.sdkInterface.finishPayProcess(
										PlatformContacts.PayState.Pay_Success, "");
								break;

							default:
								PlatformBaofeng.this.sdkInterface.finishPayProcess(
										PlatformContacts.PayState.Pay_Failure, "");
							}
						}

					}, payparam);

		} catch (BFCallbackListenerNullException e) {
			e.printStackTrace();
		}
		// Always returns 0; the payment outcome arrives only through finishPayProcess.
		return 0;
	}

	/**
	 * Validates a login ticket. It signs the cp id, game id, server id and ticket with the app
	 * key, sends them as query parameters, and on a JSON code of 1 copies the user id and nickname
	 * into login_info. It does blocking network I/O, so it runs only from the worker thread
	 * started in callLogin.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			String rootUrl = "http://sdk.gcenter.baofeng.com/user?service=user.validate";
			HttpClient client = new DefaultHttpClient();
			String sign = null;
			String ticket = (String) msg.obj;
			
			try {
				// The signed text is a plain concatenation with no separators. For example, appID
				// "100", ids 10 and 25, ticket "t" and key "k" give "1001025tk". The hex digest is
				// upper-cased because getMD5 returns lower case.
				sign = getMD5(platformInfo.appID + game_id + server_id + ticket + platformInfo.appkey).toUpperCase();
				
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
			StringBuffer sb = new StringBuffer();
			// Each parameter starts with & because rootUrl already carries a query parameter. The
			// values are appended without URL encoding.
			sb.append("&").append("cp_id=").append(platformInfo.appID);
			sb.append("&").append("game_id=").append(game_id);
			sb.append("&").append("server_id=").append(server_id);
			sb.append("&").append("ticket=").append(ticket);
			sb.append("&").append("sign=").append(sign);
			sb.append("&").append("format=").append("json");
			String url = rootUrl + sb.toString();
			HttpGet geter = new HttpGet(url);// 得到一个请求
			try {
				HttpResponse httpResponse = client.execute(geter);// 执行连接
				// A non-200 status, a JSON code other than 1, or any network or parse exception
				// all end in Login_Error. mIsLogined becomes true only on the success path.
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					String result = EntityUtils.toString(httpResponse
							.getEntity());
					JSONObject json = new JSONObject(result);
					if (json.getInt("code") == 1) {
						login_info.uId = json.getJSONObject("data").getString("user_id");
						login_info.uName = json.getJSONObject("data").getString("nick_name");
						mIsLogined = true;
						// An empty nickname is replaced with a fixed placeholder, so uName is
						// never empty after a successful validation.
						if (login_info.uName.equals("")) {
							login_info.uName = "已登录";
						}
						login_info.loginState = PlatformContacts.LoginState.Login_Success;
						sdkInterface.finishLoginProcess(
								PlatformContacts.LoginState.Login_Success, "");

					} else {
						login_info.loginState = PlatformContacts.LoginState.Login_Error;
						sdkInterface.finishLoginProcess(
								PlatformContacts.LoginState.Login_Error, "");
					}			
				} else {
					sdkInterface.finishLoginProcess(
							PlatformContacts.LoginState.Login_Error, "");
				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
				sdkInterface.finishLoginProcess(
						PlatformContacts.LoginState.Login_Error, "");
			} catch (IOException e) {
				e.printStackTrace();
				sdkInterface.finishLoginProcess(
						PlatformContacts.LoginState.Login_Error, "");
			} catch (JSONException e) {
				e.printStackTrace();
				sdkInterface.finishLoginProcess(
						PlatformContacts.LoginState.Login_Error, "");
			} finally {
				// A new DefaultHttpClient is created for each validation, so its connection
				// manager is shut down on every path, failures included.
				client.getConnectionManager().shutdown();
			}
		}

	};

	/**
	 * MD5加密
	 * 
	 * @param val
	 * @return
	 * @throws NoSuchAlgorithmException
	 */
	public static String getMD5(String val) throws NoSuchAlgorithmException {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		// getBytes uses the platform default charset, so non-ASCII input can hash differently on
		// devices with different defaults.
		md5.update(val.getBytes());
		byte[] digest = md5.digest();// 加密

		return getString(digest);
	}

	/**
	 * Renders each byte as two lowercase hex digits. Formatter treats a Byte as unsigned for %x,
	 * so -1 prints as "ff" and a 16-byte MD5 digest always yields 32 characters.
	 */
	private static String getString(byte[] bytes) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			sb.append(String.format("%02x", bytes[i]));
		}
		return sb.toString();
	}
}
