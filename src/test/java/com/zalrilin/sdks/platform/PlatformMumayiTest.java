/*
 * Tests the Mumayi platform, where a login may come from an account kept by the SDK and is then
 * confirmed by a token check on the server. Tests cover fresh logins and kept-account logins with
 * a valid, forged or unreachable token check. They also cover pay and the user centre.
 */
package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.mumayi.paymentcenter.ui.PaymentCenterInstance;

import standin.MumayiServer;
import standin.Server;
import standin.StandIn;

public class PlatformMumayiTest extends ServerTestBase {

	/**
	 * PaymentCenterInstance.user and MumayiServer.down are static, so both are reset before every
	 * test to keep one test's kept user or server outage from reaching the next.
	 */
	@Before
	public void freshDevice() throws Exception {
		PaymentCenterInstance.user = null;
		MumayiServer.down = false;
	}

	@Test
	public void logsInWithEachAccountAndReportsAFailedOne() throws Exception {
		PlatformBase m = start("Mumayi");
		m.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success 登录成功", await("finishLoginProcess"));
		assertEquals("10001", m.getLoginInfo().uId);
		assertTrue(m.isLogin());

		m.callLogout(activity);
		assertEquals("finishLogoutProcess Login_Not 注销成功!", await("finishLogoutProcess"));
		assertFalse(m.isLogin());
		StandIn.id = "20002";
		m.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", m.getLoginInfo().uId);
		assertTrue(m.isLogin());

		m.callLogout(activity);
		StandIn.id = null;
		m.callLogin(activity);
		assertEquals("finishLoginProcess Login_Error 登录失败", await("finishLoginProcess"));
	}

	@Test
	public void aKeptAccountLogsInOnlyWithATokenTheServerIssued() throws Exception {
		PlatformBase m = start("Mumayi");
		m.callLogin(activity);
		await("finishLoginProcess Login_Success");
		// After unInit the kept user remains, so the next login takes the kept-account path, whose
		// success message ends with an exclamation mark.
		m.unInit();
		m.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success 登录成功!", await("finishLoginProcess"));
		assertEquals("10001", m.getLoginInfo().uId);
		assertTrue(m.isLogin());

		m.callLogout(activity);
		// A forged token still lets the fresh login succeed. Only the kept-account login after it
		// sends that token to the server and fails.
		StandIn.token = "forged";
		m.callLogin(activity);
		await("finishLoginProcess Login_Success");
		m.callLogin(activity);
		assertEquals("finishLoginProcess Login_Error 登录失败!", await("finishLoginProcess"));
		assertEquals("forged", Server.received.get(Server.received.size() - 1).params.get("token"));
		// With the server down, the same path ends with a different error message.
		MumayiServer.down = true;
		m.callLogin(activity);
		assertEquals("finishLoginProcess Login_Error 登陆错误!", await("finishLoginProcess"));
	}

	@Test
	public void paysOnlyWhenTheStoreSaysPaid() throws Exception {
		PlatformBase m = start("Mumayi");
		m.callLogin(activity);
		await("finishLoginProcess Login_Success");
		m.callPayRecharge(activity, order());
		assertEquals("finishPayProcess Pay_Failure 支付失败!", await("finishPayProcess"));
		// mmy.pay joins name, price with two decimals and extra info with bars.
		assertEquals("60钻石|6.00|desc-p60-Mumayi10001", StandIn.given.get("mmy.pay"));

		StandIn.paid = true;
		m.callPayRecharge(activity, order());
		assertEquals("finishPayProcess Pay_Success 支付成功!", await("finishPayProcess"));
	}

	@Test
	public void accountManageOpensTheUserCentreOnlyBeforeTheGame() throws Exception {
		PlatformBase m = start("Mumayi");
		m.callLogin(activity);
		await("finishLoginProcess Login_Success");
		m.callAccountManage(activity);
		assertTrue(StandIn.given.containsKey("mmy.ucenter"));

		// Clears what the SDK was given so the check below sees only the in-game call.
		StandIn.given.clear();
		m.setEnteredGame(true, null);
		m.callAccountManage(activity);
		assertTrue(ShadowToast.showedToast("暂未开通"));
		assertFalse(StandIn.given.containsKey("mmy.ucenter"));
	}
}
