package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.youku.gamesdk.act.YKPlatform;
import com.youku.gamesdk.data.Bean;
import com.youku.gamesdk.data.YKPayBean;
import com.zalrilin.sdks.beans.PayInfo;

import standin.StandIn;

public class PlatformYoukuTest extends PlatformTestBase {

	@Test
	public void logsInWithEachAccountAndReportsAFailedOne() throws Exception {
		PlatformBase yk = start("Youku");
		assertEquals("onInitComplete 1", await("onInitComplete"));
		yk.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success", await("finishLoginProcess"));
		assertEquals("player", yk.getLoginInfo().uId);
		assertEquals(activity, StandIn.given.get("yk.float"));

		yk.callLogout(activity);
		StandIn.name = "second";
		yk.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("second", yk.getLoginInfo().uName);

		yk.callLogout(activity);
		// A null id makes login fail with Login_Error and leaves isLogin false.
		StandIn.id = null;
		yk.callLogin(activity);
		assertEquals("finishLoginProcess Login_Error login failed", await("finishLoginProcess"));
		assertFalse(yk.isLogin());
	}

	@Test
	public void initFailureIsReported() throws Exception {
		StandIn.appKey = null;
		start("Youku");
		assertEquals("onInitComplete 0", await("onInitComplete"));
	}

	@Test
	public void payReportsEachOutcomeAndDropsOrdersWhilePaying() throws Exception {
		PlatformBase yk = start("Youku");
		yk.callLogin(activity);
		await("finishLoginProcess Login_Success");
		PayInfo first = order();
		first.price = 6.5f;
		PayInfo second = order();
		second.order_serial = "ord2";
		// The two orders go out back to back, yet only one Pay_Failure comes and the recorded bean
		// carries ord1. The second order is therefore dropped while the first is pending.
		yk.callPayRecharge(activity, first);
		yk.callPayRecharge(activity, second);
		assertEquals("finishPayProcess Pay_Failure unpaid", await("finishPayProcess"));
		assertTrue(ShadowToast.showedToast("购买失败"));
		YKPayBean sent = (YKPayBean) StandIn.given.get("yk.pay");
		// The app order id joins serial, desc, product and user id. A price of 6.5 is sent as the
		// string amount 650.
		assertEquals("ord1-desc-p60-player", sent.appOrderId);
		assertEquals("650", sent.amount);

		StandIn.paid = true;
		yk.callPayRecharge(activity, second);
		assertEquals("finishPayProcess Pay_Success", await("finishPayProcess"));
		assertTrue(ShadowToast.showedToast("购买成功"));
		// The bean captured from the first pay now holds ord2, so this passes only if the same
		// YKPayBean object is filled again for each order.
		assertEquals("ord2-desc-p60-player", sent.appOrderId);
	}

	@Test
	public void floatSwitchLogsInAgainBeforeTheGameAndRestartsIn() throws Exception {
		PlatformBase yk = start("Youku");
		yk.callLogin(activity);
		await("finishLoginProcess Login_Success");
		StandIn.name = "second";
		// Calling the float callback directly stands for a switch from the float menu. Before the
		// game it logs in again with StandIn's account.
		YKPlatform.floatCallBack.onSuccess(new Bean());
		await("finishLoginProcess Login_Success");
		assertEquals("second", yk.getLoginInfo().uId);

		yk.setEnteredGame(true, null);
		YKPlatform.floatCallBack.onSuccess(new Bean());
		assertEquals("onSwitchAccount USER_SWITCH_ACCOUNT_RESTART", await("onSwitchAccount"));
		// On this channel, account management only shows a toast.
		yk.callAccountManage(activity);
		assertTrue(ShadowToast.showedToast("暂未开通,敬请期待!"));
	}

	@Test
	public void exitQuitsOnlyWhenThePlayerSaysSo() {
		PlatformBase yk = start("Youku");
		yk.onGameExit();
		idle();
		assertFalse(activity.isFinishing());
		StandIn.quit = true;
		yk.onGameExit();
		idle();
		assertTrue(activity.isFinishing());
	}
}
