/*
 * Drives the AnZhi adapter through the SDK classes and checks what it reports and what it hands to
 * the SDK. Each test calls start to get the adapter and then steers the outcome through StandIn
 * fields. Setting id picks the account the next login yields, and setting it to null makes the
 * login fail. Setting paid makes the store accept a payment, and given records the arguments the
 * adapter passed on, keyed by call.
 */
package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.anzhi.usercenter.sdk.AnzhiUserCenter;
import com.zalrilin.sdks.beans.PayInfo;

import standin.StandIn;

public class PlatformAnZhiTest extends PlatformTestBase {

	@Test
	public void logsInWithEachAccountAndReportsAFailedOne() throws Exception {
		PlatformBase az = start("AnZhi");
		az.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success 登录成功!", await("finishLoginProcess"));
		assertEquals("player", az.getLoginInfo().uName);
		assertTrue(az.isLogin());

		// Logging out first lets the next login pick up the account that StandIn.id now names.
		az.callLogout(activity);
		StandIn.id = "20002";
		az.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", az.getLoginInfo().uId);

		az.callLogout(activity);
		StandIn.id = null;
		az.callLogin(activity);
		assertEquals("finishLoginProcess Login_Error 登录失败!", await("finishLoginProcess"));
		assertFalse(az.isLogin());
	}

	@Test
	public void paysOnlyWhenSignedInAndTheStoreSaysPaid() throws Exception {
		PlatformBase az = start("AnZhi");
		PayInfo pay = order();
		// The description "3" comes back in two places: as the integer 3 at the head of the pay
		// arguments, and at the front of the extra string "3-p60-AnZhi10001". That string joins
		// the description, the product, the platform name and the user id.
		pay.description = "3";
		// The user is not signed in yet, so only a toast is expected here and no pay report.
		az.callPayRecharge(activity, pay);
		idle();
		assertTrue(ShadowToast.showedToast("请先登录"));

		az.callLogin(activity);
		await("finishLoginProcess Login_Success");
		az.callPayRecharge(activity, pay);
		assertEquals("finishPayProcess Pay_Failure 支付失败!", await("finishPayProcess"));
		assertArrayEquals(new Object[] { 3, 6.0f, "60钻石", "3-p60-AnZhi10001" }, (Object[]) StandIn.given.get("az.pay"));

		StandIn.paid = true;
		az.callPayRecharge(activity, pay);
		assertEquals("finishPayProcess Pay_Success 支付成功!", await("finishPayProcess"));
	}

	@Test
	public void logoutOnTheUserPageSwitchesBeforeTheGameAndRestartsInIt() throws Exception {
		PlatformBase az = start("AnZhi");
		az.callLogin(activity);
		await("finishLoginProcess Login_Success");
		az.callAccountManage(activity);
		assertEquals("10001", StandIn.given.get("az.userInfo"));

		// Before the game is entered, a logout from the user page counts as a finished switch and
		// leaves the adapter signed out. Once setEnteredGame(true, ...) has run, the same event
		// asks for a restart instead.
		AnzhiUserCenter.getInstance().logoutOnPage();
		assertEquals("onSwitchAccount USER_SWITCH_ACCOUNT_SUCCESS", await("onSwitchAccount"));
		assertFalse(az.isLogin());

		az.setEnteredGame(true, null);
		AnzhiUserCenter.getInstance().logoutOnPage();
		assertEquals("onSwitchAccount USER_SWITCH_ACCOUNT_RESTART", await("onSwitchAccount"));
	}

	@Test
	public void floatIconAndGameOverReachTheSdk() {
		PlatformBase az = start("AnZhi");
		assertEquals("created", StandIn.given.get("az.float"));
		az.callToolBar(true);
		assertEquals("shown", StandIn.given.get("az.float"));
		az.unInit();
		assertEquals("dismissed", StandIn.given.get("az.float"));
		// The game-over call is expected only after the activity has been paused, stopped and
		// destroyed.
		controller.pause().stop().destroy();
		assertEquals(activity, StandIn.given.get("az.gameOver"));
	}
}
