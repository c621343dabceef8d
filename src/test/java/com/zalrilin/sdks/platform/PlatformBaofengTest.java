/*
 * Checks the Baofeng adapter, whose login ticket is verified through BaofengServer, so the tests
 * run on ServerTestBase. A login succeeds only when the ticket is accepted. A forged token and a
 * server marked down must both end in Login_Error. The payment tests check the order handed to the
 * SDK and the report for both an unpaid and a paid result.
 */
package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.baofeng.game.sdk.vo.BFGamePayParamInfo;

import standin.BaofengServer;
import standin.StandIn;

public class PlatformBaofengTest extends ServerTestBase {

	/**
	 * BaofengServer.down is static and one test sets it to true, so it is reset before every test
	 * to start with the server answering.
	 */
	@Before
	public void serverUp() {
		BaofengServer.down = false;
	}

	@Test
	public void logsInWithEachSignedTicketAndReportsARefusedOne() throws Exception {
		PlatformBase bf = start("Baofeng");
		bf.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success", await("finishLoginProcess"));
		assertEquals("player", bf.getLoginInfo().uName);
		assertTrue(bf.isLogin());

		bf.callLogout(activity);
		assertFalse(bf.isLogin());
		StandIn.id = "20002";
		bf.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", bf.getLoginInfo().uId);

		bf.callLogout(activity);
		// Only the token changes here, so the failure must come from the ticket check.
		StandIn.token = "forged";
		bf.callLogin(activity);
		assertEquals("finishLoginProcess Login_Error", await("finishLoginProcess"));
		assertFalse(bf.isLogin());
		// Marking the server down must also end in an error report.
		BaofengServer.down = true;
		bf.callLogin(activity);
		assertEquals("finishLoginProcess Login_Error", await("finishLoginProcess"));
	}

	@Test
	public void reportsAnUnpaidAndAPaidOrder() throws Exception {
		PlatformBase bf = start("Baofeng");
		bf.callLogin(activity);
		await("finishLoginProcess Login_Success");
		bf.callPayRecharge(activity, order());
		assertEquals("finishPayProcess Pay_Failure", await("finishPayProcess"));
		BFGamePayParamInfo sent = (BFGamePayParamInfo) StandIn.given.get("bf.pay");
		assertEquals("desc-p60-Baofeng10001", sent.extra);
		assertEquals("ord1", sent.cpBillNo);
		assertEquals(6.0f, sent.cpBillMoney, 0);
		// The notify URL passed to the SDK is the pay address from the platform info.
		assertEquals(info.payaddr, sent.notifyUrl);

		StandIn.paid = true;
		bf.callPayRecharge(activity, order());
		assertEquals("finishPayProcess Pay_Success", await("finishPayProcess"));
	}

	@Test
	public void accountManageLogsInAgainOnlyBeforeTheGame() throws Exception {
		PlatformBase bf = start("Baofeng");
		bf.callLogin(activity);
		await("finishLoginProcess Login_Success");
		StandIn.id = "20002";
		bf.callAccountManage(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", bf.getLoginInfo().uId);

		// After entering the game, account management only shows a toast, and the login stays in
		// place.
		bf.setEnteredGame(true, null);
		bf.callAccountManage(activity);
		assertTrue(ShadowToast.showedToast("暂未开通"));
		assertTrue(bf.isLogin());
	}
}
