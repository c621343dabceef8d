/*
 * Tests the Zhuoran channel: login and logout follow StandIn's account, and pay succeeds only once
 * StandIn.paid is set. The recorded call shows the name, extra info and price passed to the SDK.
 * Account management logs in again before the game and only toasts inside it. The reports are read
 * back with await, as in the other channel tests.
 */
package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.jorgame.sdk.activity.SDKManager;

import standin.StandIn;

public class PlatformZhuoranTest extends PlatformTestBase {

	/** The SDK keeps its sign-in in a static: each test starts signed out. */
	@Before
	public void signOut() {
		SDKManager.getInstance(null).recycle();
	}

	@Test
	public void logsInWithEachAccountAndReportsAFailedOne() throws Exception {
		PlatformBase zr = start("Zhuoran");
		zr.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success 登录成功", await("finishLoginProcess"));
		assertEquals("player", zr.getLoginInfo().uId);
		assertTrue(zr.isLogin());
		zr.callLogout(activity);
		assertFalse(zr.isLogin());
		StandIn.name = "other";
		zr.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("other", zr.getLoginInfo().uName);
		zr.callLogout(activity);
		StandIn.id = null;
		zr.callLogin(activity);
		assertEquals("finishLoginProcess Login_Error 登录失败", await("finishLoginProcess"));
		assertFalse(zr.isLogin());
	}

	@Test
	public void paysOnlyWhenTheStoreSaysPaid() throws Exception {
		PlatformBase zr = start("Zhuoran");
		zr.callLogin(activity);
		await("finishLoginProcess");
		zr.callPayRecharge(activity, order());
		assertEquals("finishPayProcess Pay_Failure 支付失败", await("finishPayProcess"));
		// The SDK receives desc as the name and desc-p60-Zhuoranplayer as extra info. The price 6
		// arrives as the string 6, without decimals.
		assertArrayEquals(new String[] { "desc", "desc-p60-Zhuoranplayer", "6" }, (String[]) StandIn.given.get("zr.pay"));
		StandIn.paid = true;
		zr.callPayRecharge(activity, order());
		assertEquals("finishPayProcess Pay_Success 支付成功", await("finishPayProcess"));
	}

	@Test
	public void accountManageSignsInAgainOnlyBeforeTheGame() throws Exception {
		PlatformBase zr = start("Zhuoran");
		zr.callLogin(activity);
		await("finishLoginProcess");
		StandIn.name = "other";
		zr.callAccountManage(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("other", zr.getLoginInfo().uId);
		// From here a switch only toasts, and uId stays other although StandIn now offers third.
		zr.setEnteredGame(true, null);
		StandIn.name = "third";
		zr.callAccountManage(activity);
		// idle lets work posted to the main looper run before the toast is checked.
		idle();
		assertTrue(ShadowToast.showedToast("暂未开通!"));
		assertEquals("other", zr.getLoginInfo().uId);
	}
}
