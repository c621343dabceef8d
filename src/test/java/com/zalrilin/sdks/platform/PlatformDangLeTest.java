/*
 * Checks the DangLe adapter over the Downjoy classes. Login reports carry the user id, a second
 * login only shows a toast, and payment needs a signed-in user. Setting Downjoy.error injects an
 * SDK error into the next payment. The member center and lifecycle calls are checked through
 * StandIn.given.
 */
package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.downjoy.Downjoy;

import standin.StandIn;

public class PlatformDangLeTest extends PlatformTestBase {

	@Test
	public void logsInOnceWithEachAccountAndNotWithout() throws Exception {
		PlatformBase dl = start("DangLe");
		dl.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success 10001", await("finishLoginProcess"));
		assertEquals("player", dl.getLoginInfo().uName);
		assertTrue(dl.isLogin());
		dl.callLogin(activity);
		idle();
		assertTrue(ShadowToast.showedToast("已登录"));
		dl.callLogout(activity);
		idle();
		assertFalse(dl.isLogin());
		StandIn.id = "20002";
		dl.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success 20002", await("finishLoginProcess"));
		dl.callLogout(activity);
		idle();
		StandIn.id = null;
		dl.callLogin(activity);
		// With no account, the report carries the SDK's "login failed" message.
		assertEquals("finishLoginProcess Login_Error login failed", await("finishLoginProcess"));
		assertFalse(dl.isLogin());
	}

	@Test
	public void paysSignedInAndReportsEachOutcome() throws Exception {
		PlatformBase dl = start("DangLe");
		// While signed out, the adapter shows a toast and never calls the SDK, so dl.pay stays
		// unset.
		dl.callPayRecharge(activity, order());
		idle();
		assertTrue(ShadowToast.showedToast("用户信息无效，请您重新登录游戏！"));
		assertNull(StandIn.given.get("dl.pay"));
		dl.callLogin(activity);
		await("finishLoginProcess");
		dl.callPayRecharge(activity, order());
		assertEquals("finishPayProcess Pay_Failure cancelled", await("finishPayProcess"));
		// The SDK gets the product name, the price 6.0 and "desc-p60", with no platform name or
		// user id appended.
		assertEquals("60钻石|6.0|desc-p60", StandIn.given.get("dl.pay"));
		// The message of this error becomes the text of the failure report.
		Downjoy.error = new Error("busy");
		dl.callPayRecharge(activity, order());
		assertEquals("finishPayProcess Pay_Failure busy", await("finishPayProcess"));
		StandIn.paid = true;
		dl.callPayRecharge(activity, order());
		// When paid, the report carries 0 and a success toast follows.
		assertEquals("finishPayProcess Pay_Success 0", await("finishPayProcess"));
		assertTrue(ShadowToast.showedToast("购买成功"));
	}

	@Test
	public void memberCenterAndLifecycleReachTheSdk() throws Exception {
		PlatformBase dl = start("DangLe");
		assertEquals("resume", StandIn.given.get("dl.life"));
		dl.callLogin(activity);
		await("finishLoginProcess");
		dl.callAccountManage(activity);
		// The member center is opened with the session id obtained at login.
		assertEquals(dl.getLoginInfo().sessionId, StandIn.given.get("dl.center"));
		controller.pause();
		assertEquals("pause", StandIn.given.get("dl.life"));
	}
}
