/*
 * Connects PlatformBase to BDGameSDK. init configures the SDK with the app id and key and
 * registers listeners for the init result, floating-window account switches and session expiry,
 * each reporting to the stored YASdkInterface. callLogin, callLogout and callPayRecharge call the
 * SDK asynchronously and map its integer result codes to the shared LoginState and PayState
 * values. The private isLogined flag is set by a successful login and cleared on logout, failed
 * switches and destroy. The ad page and analytics helpers are created lazily on the first
 * callResume, so callResume has to run before callStop or callPause use them.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;

public class PlatformBDYD extends PlatformBase {

	private static final String TAG = PlatformBDYD.class.getSimpleName();

	/**
	 * Set only by the login, switch and logout paths below; isLogin returns it.
	 */
	private boolean isLogined = false;

	private ActivityAdPage mActivityAdPage;
	private ActivityAnalytics mActivityAnalytics;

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
	public void init(final Activity context, PlatformInfo platformInfo,
			final YASdkInterface sdkInterface) {
		super.init(context, platformInfo, sdkInterface);

		BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
		// appID is held as a string and must parse as an integer, otherwise Integer.valueOf throws
		// NumberFormatException before BDGameSDK.init is called.
		mBDGameSDKSetting.setAppID(Integer.valueOf(platformInfo.appID));// 设置百度游戏的appid
		mBDGameSDKSetting.setAppKey(platformInfo.appkey);// 设置百度游戏的appkey
		mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
		mBDGameSDKSetting
				.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);
		// 注册init的回调
		BDGameSDK.init(context, mBDGameSDKSetting, new IResponse<Void>() {

			@Override
			public void onResponse(int resultCode, String resultDesc,
					Void extraData) {
				// 解析返回码
				switch (resultCode) {
				case 0: // 初始化成功
					sdkInterface.onInitComplete(1);
					break;
				default: // 其他状态码表示初始化失败
					// Any non-zero code shows a toast and finishes the activity, so the game never
					// receives onInitComplete.
					Toast.makeText(context, "启动失败", Toast.LENGTH_LONG).show();
					context.finish();
					break;
				}
			}

		});

		// For floating-window switches, success restarts a game already entered or else reports a
		// finished switch. Code -20 is ignored. Any other code restarts an entered game, or clears
		// the login flag and reports the login as cancelled.
		BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {
			public void onResponse(int resultCode, String resultDesc,
					Void extraData) {
				switch (resultCode) {
				case 0: // 切换帐号成功
					if (isEnteredGame) {
						PlatformBDYD.this.sdkInterface
								.onSwitchAccount(PlatformContacts.SwitchAccount.USER_SWITCH_ACCOUNT_RESTART);
					} else {
						sdkInterface
								.onSwitchAccount(PlatformContacts.SwitchAccount.USER_SWITCH_ACCOUNT_SUCCESS);
					}
					break;

				case -20: // 切换帐号失败，用户操作取消
					break;

				default:
					if (isEnteredGame) {
						PlatformBDYD.this.sdkInterface
								.onSwitchAccount(PlatformContacts.SwitchAccount.USER_SWITCH_ACCOUNT_RESTART);
					} else {
						isLogined = false;
						sdkInterface.finishLoginProcess(
								PlatformContacts.LoginState.Login_Cancel, "");
					}
					break;
				}
			}
		});

		BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
			public void onResponse(int resultCode, String resultDesc,
					Void extraData) {
				// Only code 0 is acted on: the user is told by toast and the game is asked to
				// restart.
				if (resultCode == 0) {
					
					
					Toast.makeText(context.getApplicationContext(), "会话失效，请重新登录",
							Toast.LENGTH_LONG).show();
					
					PlatformBDYD.this.sdkInterface
							.onSwitchAccount(PlatformContacts.SwitchAccount.USER_SWITCH_ACCOUNT_RESTART);
				}
			}
		});
	}

	@Override
	public void callLogin(final Activity activity) {
		// A call made while already logged in does nothing, so no finishLoginProcess is sent for
		// it.
		if (!isLogined) {
			BDGameSDK.login(new IResponse<Void>() {
				public void onResponse(int resultCode, String resultDesc,
						Void extraData) {
					// Starts as Login_Error, so any code other than 0, -20 and -21 is reported as
					// an error with no toast.
					PlatformContacts.LoginState state = PlatformContacts.LoginState.Login_Error;
					switch (resultCode) {
					case 0:
						isLogined = true;
						// The SDK login uid fills both uId and uName.
						login_info.uId = BDGameSDK.getLoginUid();
						login_info.uName = BDGameSDK.getLoginUid();
						state = PlatformContacts.LoginState.Login_Success;
						login_info.loginState = state;
						break;

					case -20:
						// 用户从登录页面中取消登录
						Toast.makeText(activity, "用户取消登录！", Toast.LENGTH_LONG)
								.show();
						isLogined = false;
						state = PlatformContacts.LoginState.Login_Cancel;
						break;

					case -21:
						// 用户登录失败
						isLogined = false;
						Toast.makeText(activity, "登录失败！", Toast.LENGTH_LONG)
								.show();
						state = PlatformContacts.LoginState.Login_Error;
						break;
					}

					// Every outcome, success included, is passed on with an empty message.
					sdkInterface.finishLoginProcess(state, "");
				}
			});
		}
	}

	@Override
	public void callLogout(Activity activity) {
		if (isLogined) {
			isLogined = false;
			BDGameSDK.logout();
		}
	}

	@Override
	public int callPayRecharge(final Activity context, PayInfo pay_info) {
		// The order uses a fixed product name and the price in cents, for example a price of 6.5
		// becomes 650.
		PayOrderInfo payOrderInfo = new PayOrderInfo();
		payOrderInfo.setCooperatorOrderSerial(pay_info.order_serial);

		// 商品信息
		payOrderInfo.setProductName("钻石");
		// Converts yuan to cents, rounded to the nearest cent.
		payOrderInfo.setTotalPriceCent(Math.round(pay_info.price * 100));
		payOrderInfo.setRatio(10);
		// Same layout as the callback info elsewhere: description, product id, then short name and
		// uid with no separator, e.g. "60-p1-sn7".
		payOrderInfo.setExtInfo(pay_info.description + "-"
				+ pay_info.product_id + "-" + platformInfo.enShortName
				+ login_info.uId);

		BDGameSDK.pay(payOrderInfo, "", new IResponse<PayOrderInfo>() {
			public void onResponse(int resultCode, String resultDesc,
					PayOrderInfo extraData) {
				String resultStr = "";
				// Defaults to Pay_Failure and an empty text, which any unlisted code keeps.
				PlatformContacts.PayState state = PlatformContacts.PayState.Pay_Failure;
				switch (resultCode) {
				case 0: // 支付成功
					resultStr = "支付成功:" + resultDesc;
					state = PlatformContacts.PayState.Pay_Success;
					break;

				case -30: // 支付取消
					resultStr = "取消支付";
					state = PlatformContacts.PayState.Pay_Cancel;
					break;

				case -31: // 支付失败
					resultStr = "支付失败：" + resultDesc;
					state = PlatformContacts.PayState.Pay_Failure;
					break;

				// An unknown outcome is still reported to the game as failure.
				case -32: // 支付结果未知
					resultStr = "订单已经提交，支付结果未知";
					state = PlatformContacts.PayState.Pay_Failure;
					break;

				default:
					break;
				}

				// The game receives only the state; the detailed text goes to the toast alone.
				sdkInterface.finishPayProcess(state, "");

				final String text = resultStr;
				// Posts the toast through runOnUiThread, so it is shown on the activity's UI
				// thread whichever thread delivers the callback.
				context.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(context, text, Toast.LENGTH_LONG).show();
					}
				});
			}
		});

		return 0;
	}

	@Override
	public void callCheckVersionUpate() {

	}

	@Override
	public void callAccountManage(final Activity activity) {
		// Inside the game, account management only shows a notice. Before entering, it logs out
		// any current user and starts a fresh login.
		if (isEnteredGame()) {
			Toast.makeText(activity, "暂未开通,敬请期待!", Toast.LENGTH_LONG).show();
		} else {
			if (isLogined) {
				callLogout(activity);
			}

			callLogin(activity);
		}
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

	@Override
	public boolean isLogin() {
		return isLogined;
	}

	@Override
	public void setScreenOrientation(PlatformContacts.ScreenOrientation orientation) {

	}

	@Override
	public void callDestroy() {
		super.callDestroy();
		// The flag is cleared after the base cleanup and before BDGameSDK is shut down.
		isLogined = false;

		BDGameSDK.destroy();
	}

	@Override
	public void callStop() {
		super.callStop();

		// mActivityAdPage is created in callResume.
		mActivityAdPage.onStop();
	}

	@Override
	public void callResume(final Activity activity) {
		super.callResume(activity);

		// Both helpers are built once, bound to the first activity passed here, and reused on
		// later resumes.
		if (mActivityAnalytics == null) {
			mActivityAnalytics = new ActivityAnalytics(activity);
		}

		if (mActivityAdPage == null) {
			mActivityAdPage = new ActivityAdPage(activity,
					new ActivityAdPage.Listener() {
						public void onClose() {
							Toast.makeText(activity.getApplicationContext(), "继续游戏",
									Toast.LENGTH_LONG).show();
						}
					});
		}

		mActivityAdPage.onResume();
		mActivityAnalytics.onResume();
	}

	@Override
	public void callPause(Activity activity) {
		super.callPause(activity);

		// Only analytics is paused here; the ad page is stopped in callStop.
		mActivityAnalytics.onPause();
	}
}
