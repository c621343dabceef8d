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

	@Before
	public void freshDevice() throws Exception {
		PaymentCenterInstance.user = null;
		MumayiServer.down = false;
	}

	@Test
	public void logsInWithEachAccountAndReportsAFailedOne() throws Exception {
		PlatformBase mmy = start("Mumayi");
		mmy.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success 登录成功", await("finishLoginProcess"));
		assertEquals("10001", mmy.getLoginInfo().uId);
		assertTrue(mmy.isLogin());

		mmy.callLogout(activity);
		assertEquals("finishLogoutProcess Login_Not 注销成功!", await("finishLogoutProcess"));
		assertFalse(mmy.isLogin());
		StandIn.id = "20002";
		mmy.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", mmy.getLoginInfo().uId);
		assertTrue(mmy.isLogin());

		mmy.callLogout(activity);
		StandIn.id = null;
		mmy.callLogin(activity);
		assertEquals("finishLoginProcess Login_Error 登录失败", await("finishLoginProcess"));
	}

	@Test
	public void aKeptAccountLogsInOnlyWithATokenTheServerIssued() throws Exception {
		PlatformBase mmy = start("Mumayi");
		mmy.callLogin(activity);
		await("finishLoginProcess Login_Success");
		mmy.unInit();
		mmy.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success 登录成功!", await("finishLoginProcess"));
		assertEquals("10001", mmy.getLoginInfo().uId);
		assertTrue(mmy.isLogin());

		mmy.callLogout(activity);
		StandIn.token = "forged";
		mmy.callLogin(activity);
		await("finishLoginProcess Login_Success");
		mmy.callLogin(activity);
		assertEquals("finishLoginProcess Login_Error 登录失败!", await("finishLoginProcess"));
		assertEquals("forged", Server.received.get(Server.received.size() - 1).params.get("token"));
		MumayiServer.down = true;
		mmy.callLogin(activity);
		assertEquals("finishLoginProcess Login_Error 登陆错误!", await("finishLoginProcess"));
	}

	@Test
	public void paysOnlyWhenTheStoreSaysPaid() throws Exception {
		PlatformBase mmy = start("Mumayi");
		mmy.callLogin(activity);
		await("finishLoginProcess Login_Success");
		mmy.callPayRecharge(activity, order());
		assertEquals("finishPayProcess Pay_Failure 支付失败!", await("finishPayProcess"));
		assertEquals("60钻石|6.00|desc-p60-Mumayi10001", StandIn.given.get("mmy.pay"));

		StandIn.paid = true;
		mmy.callPayRecharge(activity, order());
		assertEquals("finishPayProcess Pay_Success 支付成功!", await("finishPayProcess"));
	}

	@Test
	public void accountManageOpensTheUserCentreOnlyBeforeTheGame() throws Exception {
		PlatformBase mmy = start("Mumayi");
		mmy.callLogin(activity);
		await("finishLoginProcess Login_Success");
		mmy.callAccountManage(activity);
		assertTrue(StandIn.given.containsKey("mmy.ucenter"));

		StandIn.given.clear();
		mmy.setEnteredGame(true, null);
		mmy.callAccountManage(activity);
		assertTrue(ShadowToast.showedToast("暂未开通"));
		assertFalse(StandIn.given.containsKey("mmy.ucenter"));
	}
}
