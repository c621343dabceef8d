package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.zalrilin.sdks.beans.PayInfo;

import standin.Server;
import standin.StandIn;
import standin.TencentServer;

public class PlatformOpenqqTest extends ServerTestBase {

	@Before
	public void noCoins() {
		// This must run before start(), because start copies info into the activity's platform
		// info.
		TencentServer.coins.clear();
		info.payaddr = "http://localhost/openqq/order";
	}

	/**
	 * The cast holds because start("Openqq") yields a PlatformOpenqq; the top-up test reads that
	 * adapter's paytoken, pf and pfKey.
	 */
	private PlatformOpenqq login() throws Exception {
		PlatformBase qq = start("Openqq");
		qq.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success", await("finishLoginProcess"));
		return (PlatformOpenqq) qq;
	}

	/** Pays for the order with the coins the player has, confirming the dialog. */
	private void payWithCoins(PlatformOpenqq qq, float price) throws Exception {
		PayInfo pay = order();
		pay.price = price;
		qq.callPayRecharge(activity, pay);
		// The dialog appears only after queued work runs, so the test waits for it first; clicking
		// earlier would dereference a null dialog.
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void logsInWithEachAccount() throws Exception {
		PlatformOpenqq qq = login();
		assertEquals("10001", qq.getLoginInfo().uId);
		assertEquals("player", qq.getLoginInfo().uName);
		assertTrue(qq.isLogin());
		qq.callLogout(activity);
		assertFalse(qq.isLogin());
		StandIn.id = "20002";
		StandIn.name = "second";
		qq.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", qq.getLoginInfo().uId);
		assertEquals("second", qq.getLoginInfo().uName);
		assertTrue(qq.isLogin());
	}

	@Test
	public void paysWithEnoughCoinsAndSendsTheOrderToTheGameServer() throws Exception {
		PlatformOpenqq qq = login();
		// This test and the next two imply that coins are spent at ten per unit of price: a price
		// of 6.5 costs 65 coins, which leaves 0 in the check below.
		TencentServer.coins.put("10001", 65);
		payWithCoins(qq, 6.5f);
		Server.Request sent = received("/openqq/order");
		// ext joins the product id, the description and the user id, so order()'s p60 and desc
		// give "p60-desc-10001".
		assertEquals("6.5 p60-desc-10001 ord1",
				sent.params.get("amount") + " " + sent.params.get("ext") + " " + sent.params.get("orderId"));
		until(() -> ShadowToast.showedToast("腾讯币已消耗"));
		assertEquals(0, (int) TencentServer.coins.get("10001"));
	}

	@Test
	public void tooFewCoinsOpenTheUnipayTopUp() throws Exception {
		PlatformOpenqq qq = login();
		qq.callPayRecharge(activity, order());
		until(() -> StandIn.given.containsKey("unipay.save"));
		assertTrue(ShadowToast.showedToast("余额不足,请充值"));
		// This pins the order of the top-up arguments, including the adapter's own paytoken, pf
		// and pfKey.
		assertEquals(Arrays.asList("1000", "10001", qq.paytoken, "openid", "kp_actoken", "1", qq.pf, qq.pfKey,
				"common"), StandIn.given.get("unipay.save"));
		byte[] icon = (byte[]) StandIn.given.get("unipay.icon");
		// A PNG file holds "PNG" in bytes 1 to 3, so this checks that the icon handed over is PNG
		// image data.
		assertEquals("PNG", new String(icon, 1, 3, "US-ASCII"));
		StandIn.paid = true;
		qq.callPayRecharge(activity, order());
		until(() -> TencentServer.coins.containsKey("10001"));
		assertEquals(100, (int) TencentServer.coins.get("10001"));
		// 100 coins cover a price of 6, so this pay goes through and the order reaches the game
		// server.
		payWithCoins(qq, 6);
		assertEquals("ord1", received("/openqq/order").params.get("orderId"));
	}

	@Test
	public void enteringTheGameResendsAnOrderTheGameServerMissed() throws Exception {
		// Nothing listens on port 1, so the first order post fails and the adapter stores the
		// order in the "recharge" preferences with result false.
		info.payaddr = "http://localhost:1/openqq/order";
		PlatformOpenqq qq = login();
		TencentServer.coins.put("10001", 60);
		payWithCoins(qq, 6);
		SharedPreferences stored = activity.getSharedPreferences("recharge", Context.MODE_PRIVATE);
		// The default is true, so the wait ends only once the adapter has written false.
		until(() -> !stored.getBoolean("result", true));
		info.payaddr = "http://localhost/openqq/order";
		// Entering the game resends the stored order to the reachable address again, and result
		// turns true once the server has it.
		qq.setEnteredGame(true, new JSONObject());
		assertEquals("ord1", received("/openqq/order").params.get("orderId"));
		until(() -> stored.getBoolean("result", false));
	}
}
