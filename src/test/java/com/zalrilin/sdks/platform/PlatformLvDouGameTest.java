/*
 * Runs the LvDouGame platform through its init callback, login and logout, pay, a logout started
 * from the SDK, and account management. Init reports onInitComplete with 1 or 0, and after a
 * failed init the next login ends in an error. Pay only reaches the SDK after setEnteredGame, and
 * the zoneId given there becomes the payment's serverId.
 */
package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import co.lvdou.sdk.LDSDK;
import co.lvdou.sdk.share.PaymentInfo;

import com.zalrilin.sdks.beans.PayInfo;

import standin.StandIn;

public class PlatformLvDouGameTest extends PlatformTestBase {

	@Test
	public void logsInAndOutWithEachAccountAndCancelsWithoutOne() throws Exception {
		PlatformBase ld = start("LvDouGame");
		assertEquals("onInitComplete 1", await("onInitComplete"));
		ld.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success 登录成功!", await("finishLoginProcess"));
		assertEquals("10001", ld.getLoginInfo().uId);

		ld.callLogout(activity);
		assertEquals("finishLogoutProcess Login_Not 注销成功!", await("finishLogoutProcess"));
		// Logout clears uId to null.
		assertNull(ld.getLoginInfo().uId);
		StandIn.id = "20002";
		ld.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", ld.getLoginInfo().uName);

		ld.callLogout(activity);
		// With no account, the SDK's login counts as a cancel rather than an error.
		StandIn.id = null;
		ld.callLogin(activity);
		assertEquals("finishLoginProcess Login_Cancel 取消登录!", await("finishLoginProcess"));
		assertFalse(ld.isLogin());
	}

	@Test
	public void aFailedInitFailsTheLogin() throws Exception {
		// An appID of "0" makes init report 0, and the login that follows fails with the
		// not-initialised message.
		info.appID = "0";
		start("LvDouGame").callLogin(activity);
		assertEquals("onInitComplete 0", await("onInitComplete"));
		assertEquals("finishLoginProcess Login_Error 未初始化!", await("finishLoginProcess"));
	}

	@Test
	public void paysInTheGameOnlyWhenTheStoreSaysPaid() throws Exception {
		PlatformBase ld = start("LvDouGame");
		ld.callLogin(activity);
		await("finishLoginProcess Login_Success");
		PayInfo pay = order();
		pay.product_id = "p60.gem";
		ld.callPayRecharge(activity, pay);
		// Before the game nothing is handed to the SDK's pay.
		idle();
		assertNull(StandIn.given.get("ld.pay"));

		ld.setEnteredGame(true, new JSONObject("{zoneId:7}"));
		ld.callPayRecharge(activity, pay);
		// Unpaid, closing the pay screen reports a failure.
		await("finishPayProcess Pay_Failure 充值界面已关闭!");
		PaymentInfo sent = (PaymentInfo) StandIn.given.get("ld.pay");
		assertEquals(7, sent.serverId);
		// coopOrderId begins with desc-p60-LvDouGame10001- and has more text after the last dash,
		// so only the prefix is checked.
		assertTrue(sent.coopOrderId.startsWith("desc-p60-LvDouGame10001-"));
		assertEquals("http://localhost/pay", sent.notifyUrl);

		StandIn.paid = true;
		ld.callPayRecharge(activity, pay);
		assertEquals("finishPayProcess Pay_Success 支付成功!", await("finishPayProcess"));
	}

	@Test
	public void theSdksLogoutLetsTheNextLoginThrough() throws Exception {
		PlatformBase ld = start("LvDouGame");
		ld.callLogin(activity);
		await("finishLoginProcess Login_Success");
		// A logout started inside the SDK also reports through the platform and clears its login
		// state, so the next callLogin goes through.
		LDSDK.getSDK().logout();
		assertEquals("finishLogoutProcess Login_Not 注销成功!", await("finishLogoutProcess"));
		assertFalse(ld.isLogin());
		StandIn.id = "20002";
		ld.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", ld.getLoginInfo().uId);
	}

	@Test
	public void accountManageLogsInAgainBeforeTheGameAndOpensTheUserCenterIn() throws Exception {
		PlatformBase ld = start("LvDouGame");
		ld.callLogin(activity);
		await("finishLoginProcess Login_Success");
		StandIn.id = "20002";
		ld.callAccountManage(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", ld.getLoginInfo().uId);

		ld.setEnteredGame(true, null);
		// In the game with the SDK logged out, account management only shows a toast saying the
		// user centre needs a login.
		LDSDK.getSDK().logout();
		ld.callAccountManage(activity);
		idle();
		assertTrue(ShadowToast.showedToast("尚未登陆，无法进入用户中心"));
	}
}
