/*
 * Exercises the 91 adapter through NdCommplatform. It covers login with changing accounts and a
 * failed one, and pay that succeeds only when StandIn.paid is set. It also covers account switches
 * from the platform page, which restart the game only once it is entered, and the feedback, BBS,
 * share, toolbar and exit calls.
 */
package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.entry.NdBuyInfo;
import com.zalrilin.sdks.beans.ShareInfo;

import standin.StandIn;

public class Platform91Test extends PlatformTestBase {

	@Test
	public void logsInWithEachAccountAndReportsAFailedOne() throws Exception {
		PlatformBase nd = start("91");
		nd.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success 登陆成功", await("finishLoginProcess"));
		assertEquals("player", nd.getLoginInfo().uName);
		assertTrue(nd.isLogin());
		// A successful login shows the toolbar.
		assertEquals("shown", StandIn.given.get("nd.toolbar"));

		nd.callLogout(activity);
		assertFalse(nd.isLogin());
		StandIn.id = "20002";
		nd.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", nd.getLoginInfo().uId);

		nd.callLogout(activity);
		// With no id, login reports Login_Error with its message.
		StandIn.id = null;
		nd.callLogin(activity);
		assertEquals("finishLoginProcess Login_Error 登陆错误", await("finishLoginProcess"));
	}

	@Test
	public void paysOnlyWhenTheStoreSaysPaid() throws Exception {
		PlatformBase nd = start("91");
		nd.callLogin(activity);
		await("finishLoginProcess Login_Success");
		nd.callPayRecharge(activity, order());
		// With StandIn.paid unset the store answers with a cancel, yet the order still reached the
		// SDK: serial ord1, price 6.0, description desc.
		assertEquals("finishPayProcess Pay_Cancel 取消购买", await("finishPayProcess"));
		NdBuyInfo sent = (NdBuyInfo) StandIn.given.get("nd.pay");
		assertEquals("ord1", sent.serial);
		assertEquals(6.0, sent.productPrice, 0);
		assertEquals("desc", sent.payDescription);

		StandIn.paid = true;
		nd.callPayRecharge(activity, order());
		assertEquals("finishPayProcess Pay_Success 购买成功", await("finishPayProcess"));
	}

	@Test
	public void accountManageRestartsOnSwitchOnlyInTheGame() throws Exception {
		PlatformBase nd = start("91");
		// Before the game is entered, account management makes no report and records restart as
		// false.
		int before = reports().size();
		nd.callAccountManage(activity);
		idle();
		assertEquals(before, reports().size());
		assertEquals(false, StandIn.given.get("nd.restart"));
		nd.setEnteredGame(true, null);
		nd.callAccountManage(activity);
		// With the game entered, page code 0 reports RESTART rather than SUCCESS.
		NdCommplatform.getInstance().onPage(0);
		assertEquals("onSwitchAccount USER_SWITCH_ACCOUNT_RESTART", await("onSwitchAccount"));
		assertEquals(true, StandIn.given.get("nd.restart"));
	}

	@Test
	public void switchOnThePlatformPageIsReportedOnce() throws Exception {
		PlatformBase nd = start("91");
		StandIn.id = "20002";
		// Outside the game, code 0 reports a switch to the new account and updates uId, and -12
		// reports a cancel.
		NdCommplatform.getInstance().onPage(0);
		assertEquals("onSwitchAccount USER_SWITCH_ACCOUNT_SUCCESS", await("onSwitchAccount"));
		assertEquals("20002", nd.getLoginInfo().uId);
		NdCommplatform.getInstance().onPage(-12);
		assertEquals("onSwitchAccount USER_SWITCH_ACCOUNT_CANCEL", await("onSwitchAccount"));

		nd.setEnteredGame(true, null);
		int before = reports().size();
		// In the game, -50 gives RESTART and -12 gives CANCEL; the asserted sublist shows each is
		// reported exactly once.
		NdCommplatform.getInstance().onPage(-50);
		NdCommplatform.getInstance().onPage(-12);
		idle();
		assertEquals(Arrays.asList("onSwitchAccount USER_SWITCH_ACCOUNT_RESTART", "onSwitchAccount USER_SWITCH_ACCOUNT_CANCEL"),
				reports().subList(before, reports().size()));
	}

	@Test
	public void platformPagesToolbarAndExit() throws Exception {
		PlatformBase nd = start("91");
		// Feedback returns 1 and opens the page the SDK recorded.
		assertEquals(1, nd.callPlatformFeedback(activity, null));
		assertTrue(StandIn.given.containsKey("nd.feedback"));
		nd.callPlatformGameBBS(activity, "");
		assertTrue(StandIn.given.containsKey("nd.bbs"));
		ShareInfo share = new ShareInfo();
		share.content = "hi";
		nd.callPlatformSupportThirdShare(activity, share);
		assertEquals("hi", StandIn.given.get("nd.share"));
		nd.callToolBar(false);
		assertEquals("hidden", StandIn.given.get("nd.toolbar"));
		assertEquals(true, StandIn.given.get("nd.restart"));

		// As with 360, exit finishes the activity only once StandIn.quit is set.
		nd.onGameExit();
		idle();
		assertFalse(activity.isFinishing());
		StandIn.quit = true;
		nd.onGameExit();
		await("onExitComplete");
		assertTrue(activity.isFinishing());
	}
}
