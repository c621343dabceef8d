/*
 * Checks the 49App adapter. A null appkey fails init with a toast and onInitComplete 0. Login and
 * account management both hand the SDK a login request carrying the app id and key, and pay hands
 * the order to the SDK.
 */
package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.sjsdk.info.SjyxLoginInfo;
import com.sjsdk.info.SjyxPaymentInfo;

import standin.StandIn;

public class Platform49AppTest extends PlatformTestBase {

	@Test
	public void initReportsAFailure() throws Exception {
		info.appkey = null;
		start("49App");
		assertTrue(ShadowToast.showedToast("初始化失败"));
		assertEquals("onInitComplete 0", await("onInitComplete"));
	}

	@Test
	public void loginAndAccountManageOpenTheSignIn() throws Exception {
		PlatformBase sj = start("49App");
		assertEquals("onInitComplete 1", await("onInitComplete"));
		sj.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success 登陆成功", await("finishLoginProcess"));
		SjyxLoginInfo sent = (SjyxLoginInfo) StandIn.given.remove("sj.login");
		// appid arrives as the number 1000, and appkey as given in the settings.
		assertEquals(1000, sent.appid);
		assertEquals("bdyd-app-key", sent.appkey);
		// Account management repeats the sign-in, as the second login request with the same appid
		// shows.
		sj.callAccountManage(activity);
		await("finishLoginProcess Login_Success");
		assertEquals(sent.appid, ((SjyxLoginInfo) StandIn.given.get("sj.login")).appid);
	}

	@Test
	public void payHandsTheOrderToTheSdk() throws Exception {
		PlatformBase sj = start("49App");
		sj.callPayRecharge(activity, order());
		SjyxPaymentInfo sent = (SjyxPaymentInfo) StandIn.given.get("sj.pay");
		assertEquals("ord1", sent.billNo);
		// Price 6.0 becomes "6.0" and the server id "1". extraInfo starts with product id,
		// description and channel name joined by dashes.
		assertEquals("6.0", sent.amount);
		assertEquals("1", sent.serverId);
		assertTrue(sent.extraInfo.startsWith("p60-desc-49App"));
		// The adapter reports success as soon as the SDK has the order, whatever the store answers.
		assertEquals("finishPayProcess Pay_Success 支付成功", await("finishPayProcess"));
	}
}
