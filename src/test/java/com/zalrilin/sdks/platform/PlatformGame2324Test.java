/*
 * Checks the Game2324 adapter: login, and a failed login that clears the account. It also checks a
 * recharge whose result appears only as a toast, and account management that logs in again only
 * before the game.
 */
package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.zalrilin.sdks.beans.PlatformContacts.LoginState;

import standin.StandIn;

public class PlatformGame2324Test extends PlatformTestBase {

	@Test
	public void logsInWithEachAccountAndAFailureClearsTheAccount() throws Exception {
		PlatformBase p = start("Game2324");
		p.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success 登陆成功", await("finishLoginProcess"));
		// For this adapter the user name holds the account id.
		assertEquals("10001", p.getLoginInfo().uName);
		assertTrue(p.isLogin());

		p.callLogout(activity);
		assertFalse(p.isLogin());
		StandIn.id = "20002";
		p.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", p.getLoginInfo().uId);
		assertTrue(p.isLogin());

		p.callLogout(activity);
		StandIn.id = null;
		p.callLogin(activity);
		assertEquals("finishLoginProcess Login_Error 登陆失败", await("finishLoginProcess"));
		assertEquals(LoginState.Login_Error, p.getLoginInfo().loginState);
		// A failed login leaves the state at Login_Error and empties uId instead of keeping the
		// previous account.
		assertEquals("", p.getLoginInfo().uId);
	}

	@Test
	public void rechargeGetsAnOrderOnlyWhenPaid() throws Exception {
		PlatformBase p = start("Game2324");
		p.callLogin(activity);
		await("finishLoginProcess Login_Success");
		p.callPayRecharge(activity, order());
		idle();
		// Recharge raises no pay report, and its outcome shows only as a toast.
		assertTrue(ShadowToast.showedToast("充值失败"));
		// The parts are joined by colons: the price 6.0, the number 2, the app key from the
		// platform info, and the extra string. The extra string holds the description, the
		// product, the platform and the user id.
		assertEquals("6.0:2:bdyd-app-key:desc-p60-Game232410001", StandIn.given.get("2324.pay"));

		StandIn.paid = true;
		p.callPayRecharge(activity, order());
		idle();
		// Once the payment goes through, the toast names the order returned by the SDK.
		assertTrue(ShadowToast.showedToast("获取订单：2324-1"));
	}

	@Test
	public void accountManageLogsInAgainOnlyBeforeTheGame() throws Exception {
		PlatformBase p = start("Game2324");
		p.callLogin(activity);
		await("finishLoginProcess Login_Success");
		StandIn.id = "20002";
		p.callAccountManage(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", p.getLoginInfo().uId);

		p.setEnteredGame(true, new JSONObject());
		StandIn.id = "30003";
		p.callAccountManage(activity);
		idle();
		assertTrue(ShadowToast.showedToast("暂未开通,敬请期待!"));
		assertEquals("20002", p.getLoginInfo().uId);
	}
}
