/*
 * Drives the Jinli platform through login, logout, recharge and account management. It checks the
 * reports the platform makes, the toasts and dialogs it shows, and what it hands to the SDK and to
 * the order server. Each test starts the platform and then steers the next outcome through
 * StandIn.id. It reads results back from reports(), ShadowToast, ShadowDialog, StandIn.given and
 * Server.received. Recharge and account switching are only checked after a login has reported.
 */
package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Server;
import standin.StandIn;

public class PlatformJinliTest extends ServerTestBase {

	/**
	 * Runs before every test so each recharge in this class sends its order request to this local
	 * path, which is where Server.received picks it up.
	 */
	@Before
	public void orderServer() throws Exception {
		info.payaddr = "http://localhost/jinli/order";
	}

	@Test
	public void logsInWithEachAccountAndNotWhenTheSdkFails() throws Exception {
		PlatformBase jl = start("Jinli");
		jl.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success 登陆成功", await("finishLoginProcess"));
		assertEquals("player", jl.getLoginInfo().uName);
		assertTrue(jl.isLogin());
		// A second login while already signed in must not report again, so after idle the count of
		// finishLoginProcess reports stays at one.
		jl.callLogin(activity);
		idle();
		assertEquals(1, count("finishLoginProcess"));

		jl.callLogout(activity);
		assertFalse(jl.isLogin());
		// StandIn.id sets the account the next login returns, checked here through uId.
		StandIn.id = "20002";
		jl.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", jl.getLoginInfo().uId);
		assertTrue(jl.isLogin());

		jl.callLogout(activity);
		// With no id the login fails: a toast shows and the platform stays logged out, yet a
		// report is still made. The count reaches 3: two successful logins plus this failure.
		StandIn.id = null;
		jl.callLogin(activity);
		idle();
		assertTrue(ShadowToast.showedToast("登录失败"));
		assertFalse(jl.isLogin());
		assertEquals(3, count("finishLoginProcess"));
	}

	@Test
	public void paysTheOrderTheServerMadeWithItsChineseName() throws Exception {
		PlatformBase jl = start("Jinli");
		jl.callLogin(activity);
		await("finishLoginProcess Login_Success");
		jl.callPayRecharge(activity, order());
		// The dialog is up while the order is fetched and must be closed once the pay call has
		// reached the SDK.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		until(() -> StandIn.given.containsKey("jl.pay"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Reads the parameters of the last request the order server got. extra_info joins desc,
		// the product id, the platform name and the uId, as in desc-p60-Jinli10001.
		Map<String, String> sent = Server.received.get(Server.received.size() - 1).params;
		assertEquals("钻石", sent.get("subject"));
		assertEquals("6.0", sent.get("total_fee"));
		assertEquals("desc-p60-Jinli10001", sent.get("extra_info"));
		// jl.pay holds a JSON string whose out_order_no is the order id and whose api_key must
		// equal info.appkey.
		JSONObject paid = new JSONObject((String) StandIn.given.get("jl.pay"));
		assertEquals("ord1", paid.getString("out_order_no"));
		assertEquals(info.appkey, paid.getString("api_key"));
	}

	@Test
	public void payBeforeLoginSignsInButTheServerRefusesTheUnknownPlayer() throws Exception {
		PlatformBase jl = start("Jinli");
		// Paying while logged out still asks the server for an order, sent with an empty
		// player_id. The server refuses it, the failure toast ends in null, and nothing reaches
		// the SDK's pay.
		jl.callPayRecharge(activity, order());
		until(() -> ShadowToast.showedToast("获取订单数据异常:null"));
		assertEquals("", Server.received.get(Server.received.size() - 1).params.get("player_id"));
		assertFalse(StandIn.given.containsKey("jl.pay"));
		assertFalse(jl.isLogin());
	}

	@Test
	public void accountManageSignsTheNextAccountInAlsoInTheGame() throws Exception {
		PlatformBase jl = start("Jinli");
		jl.callLogin(activity);
		await("finishLoginProcess Login_Success");
		// Marks the player as in the game; callAccountManage then clears that flag while it signs
		// the next account in.
		jl.setEnteredGame(true, null);
		StandIn.id = "20002";
		jl.callAccountManage(activity);
		assertTrue(ShadowToast.showedToast("暂未开通"));
		assertFalse(jl.isEnteredGame());
		assertEquals("finishLoginProcess Login_Success 登陆成功", await("finishLoginProcess"));
		assertEquals("20002", jl.getLoginInfo().uId);
		assertTrue(jl.isLogin());
	}

	/**
	 * Counts reports that start with the given text, so "finishLoginProcess" matches successes and
	 * failures alike; it returns 0 when none match.
	 */
	private static int count(String report) {
		int n = 0;
		for (String r : reports()) {
			n += r.startsWith(report) ? 1 : 0;
		}
		return n;
	}
}
