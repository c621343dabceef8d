package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.zalrilin.sdks.beans.PayInfo;

import standin.StandIn;

public class PlatformkupaiTest extends PlatformTestBase {

	@Test
	public void logsInWithEachAccountAndReportsAFailedOne() throws Exception {
		PlatformBase p = start("kupai");
		p.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success", await("finishLoginProcess"));
		assertEquals("10001 player", p.getLoginInfo().uId + " " + p.getLoginInfo().uName);
		assertTrue(p.isLogin());
		p.callLogout(activity);
		StandIn.id = "20002";
		p.callLogin(activity);
		await("finishLoginProcess Login_Success");
		// On this channel, the session id equals StandIn's account id.
		assertEquals("20002", p.getLoginInfo().sessionId);
		p.callLogout(activity);
		StandIn.id = null;
		p.callLogin(activity);
		assertEquals("finishLoginProcess Login_Error", await("finishLoginProcess"));
		assertFalse(p.isLogin());
	}

	@Test
	public void paysOnlyWhenTheStoreSaysPaidWithTheWareOfPriceAndProduct() throws Exception {
		PlatformBase p = start("kupai");
		p.callLogin(activity);
		await("finishLoginProcess Login_Success");
		// Unpaid, the cancel only shows the toast 取消支付; idle lets that toast appear.
		p.callPayRecharge(activity, order());
		idle();
		assertTrue(ShadowToast.showedToast("取消支付"));
		// Price 6 is sent as 600 with waresid 0. The private info joins desc, product p60, the
		// channel name and user id 10001.
		assertEquals("{notifyurl=http://localhost/pay, appid=1000, waresid=0, quantity=1, exorderno=ord1, price=600, cpprivateinfo=desc-p60-kupai10001,",
				StandIn.given.get("iapppay.pay").toString().split(" sign=")[0]);
		StandIn.paid = true;
		PayInfo thirty = order();
		thirty.price = 30;
		thirty.product_id = "3.gems";
		p.callPayRecharge(activity, thirty);
		assertEquals("finishPayProcess Pay_Success 支付成功", await("finishPayProcess"));
		// Price 30 with product 3.gems gives waresid 6, where YingYongHui gave 5. The private info
		// carries 3 in the product's place.
		assertTrue(StandIn.given.get("iapppay.pay").toString().contains("waresid=6, quantity=1, exorderno=ord1, price=3000, cpprivateinfo=desc-3-kupai10001"));
		// A count of exactly one finishPayProcess shows that the cancelled first pay reported
		// nothing.
		assertEquals(1, reports().stream().filter(r -> r.startsWith("finishPayProcess")).count());
	}

	@Test
	public void accountManageLogsInAgainOnlyBeforeTheGame() throws Exception {
		PlatformBase p = start("kupai");
		p.callLogin(activity);
		await("finishLoginProcess Login_Success");
		StandIn.id = "20002";
		p.callAccountManage(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", p.getLoginInfo().uId);
		// Once in game, the switch only toasts and uId stays 20002 rather than taking 30003.
		p.setEnteredGame(true, null);
		StandIn.id = "30003";
		p.callAccountManage(activity);
		idle();
		assertTrue(ShadowToast.showedToast("暂时未开通！"));
		assertEquals("20002", p.getLoginInfo().uId);
	}
}
