/*
 * Connects the game SDK's platform interface to the Matrix SDK: callCreate and callDestroy start
 * and stop Matrix, and each feature (login, logout, pay, exit, feedback, forum, score upload) is
 * an Intent with a function_code passed to Matrix.execute or Matrix.invokeActivity. Login runs as
 * a chain: the Matrix login result JSON yields a user object and an access token, a user-info
 * request then supplies the id, and onGotUserInfo stores mQihooUserInfo, sets mIsLogined and
 * login_info, and reports success. Logout, payment and score upload check the stored user with
 * checkLoginInfo, so they act only after that chain completes.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.zalrilin.sdks.beans.LoginInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class Platform360 extends PlatformBase {
	public static final String NOT_FIXED_PAY_MONEY_AMOUNT = "0";
	public static final String FIXED_PAY_MONEY_AMOUNT = "100";
	/**
	 * Sent unchanged as the pay intent's rate extra by getQihooPay and getPayIntent.
	 */
	public static final String PAY_EXCHANGE_RATE = "10";
	public static final String QIHOO_USER_INFO = "qihoo_user_info";
	public static final String IS_LANDSCAPE = "is_landscape";
	public static final String TOKEN_INFO = "token_info";
	public static final String APP_SERVER_URL_GET_TOKEN = "https://openapi.360.cn/oauth2/access_token?grant_type=authorization_code";
	public static final String APP_SERVER_URL_GET_USER = "https://openapi.360.cn/user/me.json";
	protected static boolean isAccessTokenValid = true;
	protected static boolean mIsLandscape = false;
	/**
	 * Access token from the latest login result; if it is empty, login stops with a toast,
	 * otherwise it goes with the user-info request.
	 */
	protected String mAccessToken = null;
	// 360用户信息
	private QihooUserInfo mQihooUserInfo;
	/**
	 * Role level from setEnteredGame's JSON, sent as the score string by getUploadScoreIntent; it
	 * keeps its previous value if the key is missing.
	 */
	private  String playerLv ="" ;

	@Override
	public void callCreate(Activity activity, PlatformInfo info) {
		// 注册360SDK Matrix
		Matrix.init(activity);
	}

	@Override
	public void callDestroy() {
		Matrix.destroy(context);
	}

	@Override
	public void init(Activity _context, PlatformInfo _platformInfo,
			YASdkInterface _yaSdkInterface) {
		super.init(_context, _platformInfo, _yaSdkInterface);
		// Reports initialisation as done at once with code 1; Matrix itself is set up in
		// callCreate.
		_yaSdkInterface.onInitComplete(1);
	}

	@Override
	public void unInit() {
		super.unInit();
	}

	@Override
	public void setDebugMode(boolean debug) {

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
	public void callLogout(Activity _context) {
		isEnteredGame = false;
		// Only a valid stored user triggers the logout request; the local user and login flag are
		// then cleared at once without waiting for the callback, whose data is only printed.
		if (checkLoginInfo(mQihooUserInfo)) {
            Intent intent = new Intent();
            intent.putExtra("function_code",
                    265);
            Matrix.execute(_context, intent,
                    new IDispatcherCallback() {
                        public void onFinished(String data) {
                            System.out.println(data);
                        }
                    });
            mQihooUserInfo = null;
            mIsLogined = false;
        }
	}

	@Override
	public void reserve() {
		super.reserve();
		isEnteredGame = false;
		mIsLogined = false;
	}

	/**
	 * Handles the exit screen result by its which field: 0 keeps the game running, and any other
	 * value finishes the activity because default falls through to case 1. A missing field is read
	 * as -1 and also finishes it.
	 */
	private IDispatcherCallback mQuitCallback = new IDispatcherCallback() {
		@SuppressWarnings("unused")
		@Override
		public void onFinished(String data) {
			try {
				JSONObject json = new JSONObject(data);
				int which = json.optInt("which", -1);
				json.optString("label");
				switch (which) {
				default:
				case 1: {
					context.finish();
				}
					break;
				case 0:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	// 退出回调
	@Override
	public void onGameExit() {
		Bundle extras = new Bundle();
		extras.putBoolean("screen_orientation", false);
		extras.putInt("function_code", 2050);
		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(extras);
		Matrix.invokeActivity(context, intent, mQuitCallback);
	}

	@Override
	public void callCheckVersionUpate() {

	}

	@Override
	public void callAccountManage(Activity _context) {
		// Once the player is in game only a notice is shown; before that, account management
		// starts a fresh login.
		if (isEnteredGame())
			Toast.makeText(_context, "暂未开通,敬请期待!", Toast.LENGTH_SHORT).show();
		else
			callLogin(_context);
	}

	@Override
	public int callPlatformFeedback(Activity _context,
			YALastLoginHelp yaLastLoginHelp) {
		Bundle extras = new Bundle();
		extras.putBoolean("screen_orientation", false);
		extras.putInt("function_code", 2057);

		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(extras);

		Matrix.invokeActivity(context, intent, null);

		// Always returns 1 after launching the feedback screen.
		return 1;
	}

	@Override
	public void callPlatformSupportThirdShare(Activity _context,
			ShareInfo share_info) {
		// Decodes the image from img_path only when no bitmap was supplied; if BitmapFactory
		// returns null, bitmap stays null.
		if (share_info.bitmap == null)
			share_info.bitmap = BitmapFactory.decodeFile(share_info.img_path);
	}

	@Override
	public void callPlatformGameBBS(Activity _context, String url) {
		Bundle extras = new Bundle();
		extras.putBoolean("screen_orientation", false);
		extras.putInt("function_code", 2049);

		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(extras);
		Matrix.invokeActivity(context, intent, null);
	}

	@Override
	public boolean isLogin() {
		return mIsLogined;
	}

	@Override
	public void setEnteredGame(boolean is, JSONObject json) {
		super.setEnteredGame(is, json);
		// A missing roldLevel key is caught and logged, leaving playerLv unchanged; the score
		// upload runs either way and itself requires a valid stored user.
		try {
			playerLv =	json.getString("roldLevel");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		doSdkUploadScore(mQihooUserInfo);
	}

	@Override
	public void setScreenOrientation(PlatformContacts.ScreenOrientation orientation) {

	}

	// 用户登录
	@Override
	public void callLogin(Activity _context) {
		// 使用360Matrix接口完成登录操作，并处理返回结果。
		Intent intent = new Intent(_context, ContainerActivity.class);
		intent.putExtra("screen_orientation", false);
		intent.putExtra("function_code", 257);
		Matrix.execute(_context, intent, new IDispatcherCallback() {
			public void onFinished(String data) {
				// A result without errno, or with errno -1, counts as a cancel and is ignored;
				// data that cannot be parsed is not treated as a cancel.
				if (isCancelLogin(data)) {
					return;
				}
				// The previous user is dropped before parsing, so if a later step fails no user is
				// stored and pay or score calls refuse with a toast.
				mQihooUserInfo = null;
				QihooUserInfo info = Platform360
						.this.parseUserInfoFromLoginResult(data);
				mAccessToken = parseAccessTokenFromLoginResult(data);
				// Without a token the user-info request is not made, so login stops here with a
				// toast.
				if (!TextUtils.isEmpty(mAccessToken)) {
					getUserInfo(info);
				} else {
					Toast.makeText(context,
							"get access_token failed!", Toast.LENGTH_LONG)
							.show();
				}
			}
		});
	}

	@Override
	public int callPayRecharge(Activity _context, PayInfo pay_info) {
		// 360平台支付
		 if (!checkLoginInfo(mQihooUserInfo)) {
		 return 0;
		 }
		// getQihooPay reads pay_info, so it must be stored before the pay info is built.
		this.pay_info = null;
		this.pay_info = pay_info;
		QihooPayInfo qihooPayInfo = getQihooPay();
		Intent intent = getPayIntent(false, qihooPayInfo);
		intent.putExtra("function_code", 1025);
		Matrix.invokeActivity(context, intent, mPayCallback);
		// Returns 0 whether or not payment started; the outcome only reaches mPayCallback.
		return 0;
	}

	/**
	 * Reads error_code and error_msg from the pay result; any parse failure is caught and logged.
	 */
	private IDispatcherCallback mPayCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			try {
				JSONObject jsonRes = new JSONObject(data);
				int errorCode = jsonRes.getInt("error_code");
				String errorMsg = jsonRes.getString("error_msg");
				String str = "";
				str = "状态码：" + Integer.toString(errorCode) + ", 状态描述："
						+ errorMsg;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private QihooPayInfo getQihooPay() {
		QihooPayInfo qihooPayInfo = new QihooPayInfo();
		// onGotUserInfo fills login_info, so this needs a completed login, which callPayRecharge
		// checks first.
		String qihooUserId = login_info.uId;
		qihooPayInfo.setQihooUserId(qihooUserId); // 360用户ＩＤ
		// The price is scaled by 100 and rounded. For example, 6.0 gives 600, and 0.1, whose
		// product is 10.000000000000002, gives 10.
		qihooPayInfo
				.setMoneyAmount(String.valueOf(Math.round(pay_info.price * 100))); // 支付总金额

		qihooPayInfo.setExchangeRate(PAY_EXCHANGE_RATE); // 充值比列
		qihooPayInfo.setProductName(pay_info.product_name);

		qihooPayInfo.setProductId(pay_info.product_id);
		qihooPayInfo.setNotifyUri(platformInfo.payaddr); // 回调地址
		qihooPayInfo.setAppName(platformInfo.gameName); // 游戏名字

		qihooPayInfo.setAppUserName(login_info.uName); // 游戏用户名
		// The game user id is the short name followed by the platform user id, so prefix ab and id
		// 123 give ab123.
		qihooPayInfo.setAppUserId(platformInfo.enShortName + login_info.uId); // 游戏用户ID
		qihooPayInfo.setAppExt1(pay_info.description); // 自定义参数
		qihooPayInfo.setAppExt2(pay_info.product_name); // 自定义参数
		qihooPayInfo.setAppOrderId(pay_info.order_serial); // 游戏订单ID

		return qihooPayInfo;
	}

	/**
	 * Copies each field of the pay info into extras under the key names passed to Matrix;
	 * isLandScape sets screen_orientation.
	 */
	private Intent getPayIntent(boolean isLandScape, QihooPayInfo qihooPayInfo) {
		Bundle extras = new Bundle();
		extras.putBoolean("screen_orientation", isLandScape);
		extras.putString("qihoo_user_id", qihooPayInfo.getQihooUserId());
		extras.putString("amount", qihooPayInfo.getMoneyAmount()); // 支付总金额
		extras.putString("rate", qihooPayInfo.getExchangeRate()); // 充值比列
		extras.putString("product_name", qihooPayInfo.getProductName());
		extras.putString("product_id", qihooPayInfo.getProductId());
		extras.putString("notify_uri", qihooPayInfo.getNotifyUri()); // 回调地址
		extras.putString("app_name", qihooPayInfo.getAppName()); // 游戏名字
		extras.putString("app_user_name", qihooPayInfo.getAppUserName()); // 游戏用户名
		extras.putString("app_user_id", qihooPayInfo.getAppUserId()); // 游戏用户ID
		extras.putString("app_ext_1", qihooPayInfo.getAppExt1()); // 自定义参数
		extras.putString("app_ext_2", qihooPayInfo.getAppExt2()); // 自定义参数
		extras.putString("app_order_id", qihooPayInfo.getAppOrderId()); // 游戏订单ID
		extras.putInt("function_code", 1025);

		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(extras);
		return intent;
	}

	/**
	 * A null user, or one that fails isValid, shows a login-required toast and returns false, so
	 * callers can simply return.
	 */
	private boolean checkLoginInfo(QihooUserInfo info) {
		if ((info == null) || (!info.isValid())) {
			Toast.makeText(context, "需要登录才能执行此操作", Toast.LENGTH_SHORT).show();
			return false;
		} else {
			return true;
		}
	}

	private boolean isCancelLogin(String data) {
		try {
			JSONObject json = new JSONObject(data);
			int errno = json.optInt("errno", -1);
			if (-1 == errno) {
				return true;
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	/**
	 * Walks data.user_login_res.data.accessinfo.user_me; if any level is missing, the exception is
	 * caught and null is returned.
	 */
	private QihooUserInfo parseUserInfoFromLoginResult(String loginRes) {
		QihooUserInfo info = null;
		try {
			JSONObject joRes = new JSONObject(loginRes);
			JSONObject joData = joRes.getJSONObject("data");
			JSONObject joUserLoginRes = joData.getJSONObject("user_login_res");
			JSONObject joData1 = joUserLoginRes.getJSONObject("data");
			JSONObject joAccessInfo = joData1.getJSONObject("accessinfo");
			JSONObject joUserMe = joAccessInfo.getJSONObject("user_me");
			info = QihooUserInfo.parseUserInfo(joUserMe);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Returns null when data or data.access_token is missing, which callLogin treats as a failed
	 * login.
	 */
	private String parseAccessTokenFromLoginResult(String loginRes) {
		String accessToken = null;
		try {
			JSONObject joRes = new JSONObject(loginRes);
			JSONObject joData = joRes.getJSONObject("data");
			accessToken = joData.getString("access_token");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return accessToken;
	}

	private ProgressDialog mProgress;

	/**
	 * Shows a progress dialog and sends the token and the Matrix app key to the user-info task. On
	 * a valid reply it copies the returned id onto the user parsed from the login result and
	 * passes that user on; otherwise it shows a failure toast.
	 */
	private void getUserInfo(final QihooUserInfo info) {
		QihooUserInfoTask mUserInfoTask = QihooUserInfoTask.newInstance();
		final ProgressDialog progress = com.zalrilin.sdks.utils.ProgressUtil.show(context,
				"获取Qihoo UserInfo", "正在请求应用服务器,请稍候……");
		mUserInfoTask.doRequest(this.context, mAccessToken,
				Matrix.getAppKey(context), new QihooUserInfoListener() {
					public void onGotUserInfo(final QihooUserInfo userInfo) {
						progress.dismiss();
						if ((userInfo == null) || (!userInfo.isValid())) {
							Toast.makeText(context, "从应用服务器获取用户信息失败",
									Toast.LENGTH_LONG).show();
						} else {
							info.setId(userInfo.getId());
							Platform360.this.onGotUserInfo(info);
						}
					}
				});
	}

	/**
	 * Only a valid user is stored; login_info is rebuilt from it and the SDK callback is told the
	 * login succeeded.
	 */
	public void onGotUserInfo(QihooUserInfo userInfo) {
		com.zalrilin.sdks.utils.ProgressUtil.dismiss(mProgress);
		if ((userInfo == null) || (!userInfo.isValid())) {
			Toast.makeText(context, "get_user_fail", Toast.LENGTH_LONG).show();
		} else {
			mQihooUserInfo = userInfo;
			mIsLogined = true;
			login_info = new LoginInfo();
			login_info.loginState = PlatformContacts.LoginState.Login_Success;
			login_info.uId = mQihooUserInfo.getId();
			login_info.uName = mQihooUserInfo.getName();
			sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Success, "");
		}
	}
	
	/**
	 * The callback result of the upload is only printed; nothing here depends on it.
	 */
	protected void doSdkUploadScore(QihooUserInfo usrInfo) {
		if (!checkLoginInfo(usrInfo)) {
			return;
		}
		Intent intent = getUploadScoreIntent();
		Matrix.execute(context, intent, new IDispatcherCallback() {
			public void onFinished(String data) {
				System.out.println(data);
			}
		});
	}
	
	/**
	 * The score is the player level string, and topnid is fixed at 0.
	 */
	protected Intent getUploadScoreIntent() {
		Intent intent = new Intent();
		String strScore = ""+playerLv;
		String topnid = "0";
		intent.putExtra("function_code", 516);
		intent.putExtra("score", strScore);
		intent.putExtra("topnid", topnid);
		return intent;
	}
}
