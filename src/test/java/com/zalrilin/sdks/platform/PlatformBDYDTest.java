/*
 * Checks the BDYD adapter against the BDGameSDK classes. The tests cover login and its failure
 * toast, the order built for payment, and account management before and after entering the game.
 * They also cover the switch-account listener and the forwarding of lifecycle calls. Outcomes are
 * chosen through StandIn fields set before each call, and StandIn.given holds what the adapter
 * handed over.
 */
package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.platformsdk.PayOrderInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts.LoginState;

import standin.StandIn;

public class PlatformBDYDTest extends PlatformTestBase {

	@Test
	public void logsInWithEachAccountAndReportsAFailedOne() throws Exception {
		PlatformBase bd = start("BDYD");
		bd.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success", await("finishLoginProcess"));
		assertEquals("10001", bd.getLoginInfo().uId);
		assertEquals(LoginState.Login_Success, bd.getLoginInfo().loginState);
		assertTrue(bd.isLogin());

		bd.callLogout(activity);
		assertFalse(bd.isLogin());
		StandIn.id = "20002";
		bd.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", bd.getLoginInfo().uName);

		bd.callLogout(activity);
		StandIn.id = null;
		bd.callLogin(activity);
		assertEquals("finishLoginProcess Login_Error", await("finishLoginProcess"));
		assertTrue(ShadowToast.showedToast("登录失败！"));
		assertFalse(bd.isLogin());
	}

	@Test
	public void paysOnlyWhenTheStoreSaysPaid() throws Exception {
		PlatformBase bd = start("BDYD");
		bd.callLogin(activity);
		await("finishLoginProcess Login_Success");
		PayInfo pay = order();
		// The float 1.05f is stored just under 1.05, so casting price times 100 straight to int
		// would give 104. The expected 105 in totalPriceCent therefore pins a conversion that
		// rounds.
		pay.price = 1.05f;
		bd.callPayRecharge(activity, pay);
		assertEquals("finishPayProcess Pay_Failure", await("finishPayProcess"));
		PayOrderInfo sent = (PayOrderInfo) StandIn.given.get("bd.pay");
		assertEquals(105, sent.totalPriceCent);
		// extInfo joins the description, the product, the platform name and the user id, and
		// cooperatorOrderSerial carries the order number.
		assertEquals("desc-p60-BDYD10001", sent.extInfo);
		assertEquals("ord1", sent.cooperatorOrderSerial);

		StandIn.paid = true;
		// A fresh order is used here, so the price goes back to the default.
		bd.callPayRecharge(activity, order());
		assertEquals("finishPayProcess Pay_Success", await("finishPayProcess"));
		assertTrue(ShadowToast.showedToast("支付成功:paid"));
	}

	@Test
	public void accountManageLogsInAgainOnlyBeforeTheGame() throws Exception {
		PlatformBase bd = start("BDYD");
		bd.callLogin(activity);
		await("finishLoginProcess Login_Success");
		StandIn.id = "20002";
		bd.callAccountManage(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", bd.getLoginInfo().uId);

		// After entering the game, account management no longer logs in again. It shows a toast
		// and keeps the 20002 account, even though StandIn.id now names 30003.
		bd.setEnteredGame(true, new JSONObject());
		StandIn.id = "30003";
		bd.callAccountManage(activity);
		idle();
		assertTrue(ShadowToast.showedToast("暂未开通,敬请期待!"));
		assertEquals("20002", bd.getLoginInfo().uId);
		assertTrue(bd.isLogin());
	}

	@Test
	public void switchingAccountRestartsOnlyInTheGame() throws Exception {
		start("BDYD");
		// The listener is invoked directly, as the SDK would invoke it. A response before entering
		// the game yields a finished switch; a response after it yields a restart.
		BDGameSDK.switchAccountListener.onResponse(0, "", null);
		assertEquals("onSwitchAccount USER_SWITCH_ACCOUNT_SUCCESS", await("onSwitchAccount"));
		platform().setEnteredGame(true, null);
		BDGameSDK.switchAccountListener.onResponse(1, "", null);
		assertEquals("onSwitchAccount USER_SWITCH_ACCOUNT_RESTART", await("onSwitchAccount"));
	}

	@Test
	public void lifecycleReachesTheSdk() {
		start("BDYD");
		// Start alone is enough to forward resume to the ad page.
		assertEquals("resume", StandIn.given.get("bd.adPage"));
		controller.pause();
		assertEquals("pause", StandIn.given.get("bd.analytics"));
		controller.stop();
		assertEquals("stop", StandIn.given.get("bd.adPage"));
		// Destroying the activity is expected to leave BDGameSDK.switchAccountListener null.
		controller.destroy();
		assertNull(BDGameSDK.switchAccountListener);
	}
}
