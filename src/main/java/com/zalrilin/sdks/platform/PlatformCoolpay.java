/*
 * Adapts SDKApi for payment and the ZalrilinCommplatform singleton for init, login and account
 * screens to the PlatformBase contract. init starts both SDKs and reports completion when the
 * platform init finishes. callLogin fills login_info from the platform's JSON reply.
 * callPayRecharge maps the price to a ware id, signs the order with publicstr, and checks the
 * returned signature before reporting success. Login state is read from, and cleared inside, the
 * platform singleton rather than kept in this class.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.widget.Toast;

import com.iapppay.mpay.ifmgr.IPayResultCallback;
import com.iapppay.mpay.ifmgr.SDKApi;
import com.iapppay.mpay.tools.PayRequest;
import com.zalrilin.sdk.active.OnInitCompleteListener;
import com.zalrilin.sdk.active.ZalrilinCommplatform;
import com.zalrilin.sdk.android.CallbackListener;
import com.zalrilin.sdk.android.ZalrilinError;
import com.zalrilin.sdk.android.entry.ZalrilinAppInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformCoolpay extends PlatformBase {
	private static PlatformCoolpay sInstance = null;

	/**
	 * Creates one shared instance on the first call. It does not call init, so the caller still
	 * has to initialise the instance.
	 */
	public static PlatformCoolpay getInstance() {
		if (sInstance == null) {
			sInstance = new PlatformCoolpay();
		}
		return sInstance;
	}

	@Override
	public void init(Activity context, PlatformInfo platformInfo,
			YASdkInterface yaSdkInterface) {
		super.init(context, platformInfo, yaSdkInterface);
		// The payment SDK is initialised with appID, while the platform below takes cpID as its
		// app id, so both must be set in platformInfo.
		SDKApi.init(context, 1, platformInfo.appID);
		SDKApi.preGettingData(context);
		ZalrilinAppInfo zalrilinAppInfo = new ZalrilinAppInfo();
		zalrilinAppInfo.setAppId(platformInfo.cpID);
		zalrilinAppInfo.setAppKey(platformInfo.appkey);
		zalrilinAppInfo.setAppSecret(platformInfo.appsecret);
		zalrilinAppInfo.setCtx(context);

		ZalrilinCommplatform.getInstance().Init(context, zalrilinAppInfo,
				new OnInitCompleteListener() {

					@Override
					protected void onComplete(int result) {
						super.onComplete(result);
						sdkInterface.onInitComplete(1);
					}

					@Override
					protected void onFailed(int code, String msg) {
						super.onFailed(code, msg);
					}
				});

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
		// Logs out by writing false into the singleton's private isLogined field through
		// reflection, so isLogin and callLogin then treat the user as logged out. No server call
		// is made. If the lookup or the write throws, the exception is swallowed and the toast is
		// not shown.
		try {
			Field isLogined = ZalrilinCommplatform.class
					.getDeclaredField("isLogined");
			isLogined.setAccessible(true);
			isLogined.setBoolean(ZalrilinCommplatform.getInstance(), false);
			Toast.makeText(context, "已注销", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
		}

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
	public void callAccountManage(Activity context) {
		// When not logged in, this opens account management; otherwise it opens the user centre.
		// Their listeners return true and false, respectively, from onLoginOutAfter.
		if (!ZalrilinCommplatform.getInstance().isLogined()) {
			ZalrilinCommplatform.getInstance().EnterAccountManage(context,
					new CallbackListener() {

						@Override
						public boolean onLoginOutAfter() {
							return true;
						}
					});
		} else {
			ZalrilinCommplatform.getInstance().zalrilinEnterAppUserCenter(context,
					new CallbackListener() {

						@Override
						public boolean onLoginOutAfter() {
							return false;
						}
					});
		}

	}

	/**
	 * 反馈
	 * 
	 * @param context
	 */
	public int callPlatformFeedback(Activity context,
			YALastLoginHelp yaLastLoginHelp) {

		return 0;
	}

	/**
	 * 第三方分享
	 * 
	 * @param context
	 */
	public void callPlatformSupportThirdShare(Activity context,
            ShareInfo share_info) {
		
		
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

		// Reads the singleton's flag, the same one callLogout clears by reflection.
		return ZalrilinCommplatform.getInstance().isLogined();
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

		// An existing platform login only shows a toast, and finishLoginProcess is not called in
		// that case.
		if (!ZalrilinCommplatform.getInstance().isLogined()) {
			ZalrilinCommplatform.getInstance().zalrilinLogin(context,
					new CallbackListener() {
				@Override
				public void onLoginSuccess(String backmsg) {
					try {
						JSONObject jsonback = new JSONObject(backmsg);
						// uId comes from data.zalrilinId, while username is read from the top
						// level of the reply. If either lookup throws JSONException, it is
						// swallowed and no finishLoginProcess is sent.
						login_info.loginState = PlatformContacts.LoginState.Login_Success;
						login_info.uId = jsonback.getJSONObject("data")
								.getString("zalrilinId");
						login_info.uName = jsonback.getString("username");
						sdkInterface.finishLoginProcess(
								PlatformContacts.LoginState.Login_Success, backmsg);

					} catch (JSONException e) {

					}
				}

				@Override
				public void onLoginError(ZalrilinError error) {
					sdkInterface.finishLoginProcess(
							PlatformContacts.LoginState.Login_Error,
							"error");
				}

				

			});
		} else {
			Toast.makeText(context,"已登录",Toast.LENGTH_SHORT).show();
			
		}

	}

	/**
	 * 支付
	 * 
	 * @param context
	 */
	public int callPayRecharge(final Activity context, PayInfo pay_info) {
		this.pay_info = null;
		this.pay_info = pay_info;
		int waresid = 0;
		// Maps the price to a ware id: 10 to 10, 30 to 11, 50 to 12, 100 to 13, 200 to 14, 500 to
		// 15, 1000 to 16, 2000 to 17 and 5000 to 18. Any other price leaves waresid at 0.
		if (pay_info.price == 10) {
			/* 购买10元游戏币 */
			waresid = 10;

		} else if (pay_info.price == 30) {
			/* 购买30元游戏币 */
			waresid = 11;

		} else if (pay_info.price == 50) {
			/* 购买50元游戏币 */
			waresid = 12;

		} else if (pay_info.price == 100) {
			/* 购买100元游戏币 */
			waresid = 13;

		} else if (pay_info.price == 200) {
			/* 购买200元游戏币 */
			waresid = 14;

		} else if (pay_info.price == 500) {
			/* 购买500元游戏币 */
			waresid = 15;

		} else if (pay_info.price == 1000) {
			/* 购买1000元游戏币 */
			waresid = 16;

		} else if (pay_info.price == 2000) {
			/* 购买2000元游戏币 */
			waresid = 17;

		} else if (pay_info.price == 5000) {
			/* 购买5000元游戏币 */
			waresid = 18;

		}
		// Keeps only the part of product_id before the first dot, so "gem.pack.1" becomes "gem".
		// The short name is joined to uId without a separator, so description "d", short name "cp"
		// and uId "42" give "d-gem-cp42".
		String cpprivateinfo = pay_info.description + "-" + pay_info.product_id.split("\\.", 2)[0] + "-" + platformInfo.enShortName + login_info.uId;
		PayRequest payRequest = new PayRequest();
		payRequest.addParam("appid", platformInfo.appID);
		payRequest.addParam("waresid", waresid);
		payRequest.addParam("quantity", 1);
		payRequest.addParam("exorderno", pay_info.order_serial);
		// The price is sent in hundredths, so 30 becomes 3000.
		payRequest.addParam("price", Math.round(pay_info.price * 100));
		payRequest.addParam("cpprivateinfo", cpprivateinfo);
		// The parameter string is signed with publicstr, and the callback checks the returned
		// signValue against the same key.
		String paramUrl = payRequest.genSignedOrdingParams(platformInfo.publicstr);
		SDKApi.startPay(context, paramUrl, new IPayResultCallback() {
			@Override
			public void onPayResult(int resultCode, String signValue,
					String resultInfo) {
				// Only code 1001 with a signature accepted by isLegalSign reports Pay_Success. A
				// failed check, 1003, 1002, 1004 and any other code only show a toast and never
				// call finishPayProcess.
				if (1001 == resultCode) {
					// A null signValue shows a toast, and the code still goes on to the signature
					// check.
					if (null == signValue) {
						Toast.makeText(context, "没有签名值",
								Toast.LENGTH_SHORT).show();
					}

					if (PayRequest.isLegalSign(signValue,platformInfo.publicstr)) {
						Toast.makeText(context, "支付成功",
								Toast.LENGTH_SHORT).show();
						sdkInterface.finishPayProcess(
								PlatformContacts.PayState.Pay_Success,
								"支付成功");
					}else {
						Toast.makeText(context, "支付成功，但是验证签名失败",
								Toast.LENGTH_SHORT).show();
					}

				} else if (1003 == resultCode) {
					Toast.makeText(context, "取消支付",Toast.LENGTH_SHORT).show();
				} else if (1002 == resultCode) {
					Toast.makeText(context, "支付失败",Toast.LENGTH_SHORT).show();
				} else if (1004 == resultCode) {
					Toast.makeText(context, "稍后返回支付结果",Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(context, "支付失败",Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Always returns 0; the outcome is delivered later through the callback.
		return 0;
	}

}
