/*
 * Connects the shared platform contract to the Gfan user-centre and pay SDKs. init sets up
 * GfanPay, asks it about an unconfirmed order, which is only logged, and reports initialisation as
 * successful. callLogin fills login_info from the returned User and registers the login with
 * GfanPay. callPayRecharge builds an order whose trade number embeds login_info.uId, so it relies
 * on a prior login. A pay error with no account clears the login flag and starts login again.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.widget.Toast;

import com.mappn.sdk.common.utils.BaseUtils;
import com.mappn.sdk.pay.GfanConfirmOrderCallback;
import com.mappn.sdk.pay.GfanPay;
import com.mappn.sdk.pay.GfanPayCallback;
import com.mappn.sdk.pay.model.Order;
import com.mappn.sdk.uc.GfanUCCallback;
import com.mappn.sdk.uc.GfanUCenter;
import com.mappn.sdk.uc.User;
import com.zalrilin.sdks.beans.LoginInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;

import java.util.Date;

/**
 * 机锋渠道
 */
public class PlatformJifeng extends PlatformBase {

	private final static String TAG = PlatformJifeng.class.getSimpleName();

	@Override
	public void init(final Activity context, PlatformInfo info, YASdkInterface sdkInterface) {
		super.init(context, info, sdkInterface);
		// GfanPay is initialised before confirmPay is asked about an existing order.
		GfanPay.getInstance(context).init(); // 机锋支付初始化
		/** 确认订单 **/
		GfanPay.getInstance(context).confirmPay(new GfanConfirmOrderCallback() {
			@Override
			public void onNotExist() {
			}

			// An existing order is only logged by ID; no delivery happens in this callback.
			@Override
			public void onExist(Order order) {
				/** 如果订单存在，那么请在实现此方法的时候处理发货等事件，发货失败，下次游戏启动时仍可发货。 **/
				if (order != null)
					BaseUtils.D(TAG, "订单号为：" + order.getOrderID());
			}
		});

		sdkInterface.onInitComplete(1); // 默认初始化成功
	}

	/** 取消初始化 **/
	@Override
	public void unInit() {
		super.unInit();
	}

	@Override
	public LoginInfo getLoginInfo() {
		return super.getLoginInfo();
	}

	@Override
	public void callLogin(final Activity context) {
		// When already logged in, nothing happens and no callback is sent.
		if (!mIsLogined) {
			/** 登陆接口 **/
			GfanUCenter.login(context, new GfanUCCallback() {
				private static final long serialVersionUID = 8082863654145655537L;

				public void onSuccess(User account, int actionCode) {
					login_info.loginState = PlatformContacts.LoginState.Login_Success;
					// The SDK token becomes sessionId, and the numeric uid is turned into a
					// string.
					login_info.sessionId = account.getToken();
					login_info.uId = String.valueOf(account.getUid());
					login_info.uName = account.getUserName();
					mIsLogined = true;
					GfanPay.submitLogin(context);
					sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Success, "登录成功!");
				}

				public void onError(int actionCode) {
					// Only actionCode 0 is reported as Login_Error; any other code produces no
					// finishLoginProcess call.
					if (actionCode == 0)
						sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Error, "登录失败!");
				}
			});
		}
	}

	@Override
	public void callLogout(final Activity context) {
		GfanUCenter.logout(context);
		mIsLogined = false;
	}

	@Override
	public int callPayRecharge(final Activity context, PayInfo info) {
		// The trade number joins description, the product_id text before its first ".", the
		// platform short name with the uid, and epoch seconds, e.g. "A1-60-jf123-<seconds>" for
		// product_id "60.diamond". A product_id without "." makes indexOf return -1, and substring
		// then throws. The Order amount is Math.round(price * 10), so 0.99 gives 10.
		String out_trade_no = info.description
				+ "-"
				+ info.product_id.substring(0, info.product_id.indexOf("."))
				+ "-"
				+ platformInfo.enShortName
				+ login_info.uId
				+ "-"
				+ (int) (new Date().getTime() / 1000);
		/** 创建订单项 **/
		Order order = new Order(info.product_name, info.description, Math.round(info.price * 10), out_trade_no);
		// Saved so that the success callback can mark result 0.
		this.pay_info = info;

		GfanPay.getInstance(context).pay(order, new GfanPayCallback() {
			@Override
			public void onSuccess(User account, Order order) {
				/** 返回登陆后的有效用户账号，和订单对象 **/
				/** 如果在支付成功的时候没做发货和验证操作，请在onExist中实现 **/
				if (pay_info != null)
					pay_info.result = 0;
				// Success is reported even when pay_info is null; only the result field write is
				// skipped.
				sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Success, "支付成功!");
			}

			@Override
			public void onError(User account) {
				/** 如果account不为空 ，说明用户已经登陆成功并且选择了一个付钱方式，但是付钱失败了。 如果account为空，则说明用户登陆失败。 **/
				if (account != null) {
					// A non-null account means the user was logged in but the payment itself
					// failed.
					sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Failure, "未完成支付!");
				} else {
					sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Failure, "用户未登录!");
					// A null account means no valid login, so the flag is cleared first, which
					// lets callLogin start a fresh login.
					mIsLogined = false;
					callLogin(context);
				}
			}
		});

		return 0;
	}

	@Override
	public void setDebugMode(boolean isDebug) {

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
	public void callCheckVersionUpate() {

	}

	@Override
	public void callAccountManage(final Activity context) {
		// After entering the game, account switching only shows a toast; before that, any session
		// is logged out and login starts again.
		if (isEnteredGame()) {
			Toast.makeText(context, "暂未开通", Toast.LENGTH_SHORT).show();
		} else {
			if (mIsLogined) {
				callLogout(context);
			}
			callLogin(context);
		}
	}

	@Override
	public int callPlatformFeedback(Activity context, YALastLoginHelp lastLoginHelp) {
		return 0;
	}

	@Override
	public void callPlatformSupportThirdShare(Activity context, ShareInfo shareInfo) {

	}

	@Override
	public void callPlatformGameBBS(Activity context, String gameName) {

	}

	@Override
	public boolean isLogin() {
		return mIsLogined;
	}

	@Override
	public void setScreenOrientation(PlatformContacts.ScreenOrientation orientation) {

	}
}
