/*
 * Checks the Coolpay adapter, which signs in through a zalrilin account screen and pays through an
 * iapppay call. Login reports carry a JSON body that includes zalrilinId. A repeated login and a
 * logout each show a toast. Account management opens a different screen depending on whether
 * someone is signed in.
 */
package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.zalrilin.sdks.beans.PayInfo;

import standin.StandIn;

public class PlatformCoolpayTest extends PlatformTestBase {

	@Test
	public void logsInWithEachAccountAndReportsAFailedOne() throws Exception {
		PlatformBase p = start("Coolpay");
		p.callLogin(activity);
		assertTrue(await("finishLoginProcess Login_Success").contains("\"zalrilinId\":\"10001\""));
		assertTrue(p.isLogin());
		// A second login while already signed in only shows a toast.
		p.callLogin(activity);
		assertTrue(ShadowToast.showedToast("已登录"));
		p.callLogout(activity);
		assertTrue(ShadowToast.showedToast("已注销"));
		assertFalse(p.isLogin());
		StandIn.id = "20002";
		p.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", p.getLoginInfo().uId);
		p.callLogout(activity);
		StandIn.id = null;
		p.callLogin(activity);
		assertEquals("finishLoginProcess Login_Error error", await("finishLoginProcess"));
	}

	@Test
	public void paysOnlyWhenTheStoreSaysPaidWithTheWareOfThePrice() throws Exception {
		PlatformBase p = start("Coolpay");
		p.callLogin(activity);
		await("finishLoginProcess Login_Success");
		PayInfo pay = order();
		pay.price = 1.05f;
		// The unpaid result is a cancel toast with no pay report, and the count at the end of the
		// test relies on that.
		p.callPayRecharge(activity, pay);
		idle();
		assertTrue(ShadowToast.showedToast("取消支付"));
		// Only the text before " sign=" is compared. Price 1.05 reaches the call as 105 and maps
		// to waresid 0.
		assertEquals("{appid=1000, waresid=0, quantity=1, exorderno=ord1, price=105, cpprivateinfo=desc-p60-Coolpay10001,",
				StandIn.given.get("iapppay.pay").toString().split(" sign=")[0]);
		StandIn.paid = true;
		PayInfo thirty = order();
		// A price of 30 becomes 3000 and selects waresid 11, so the ware id follows the price.
		thirty.price = 30;
		p.callPayRecharge(activity, thirty);
		assertEquals("finishPayProcess Pay_Success 支付成功", await("finishPayProcess"));
		assertTrue(StandIn.given.get("iapppay.pay").toString().contains("waresid=11, quantity=1, exorderno=ord1, price=3000"));
		// Exactly one pay report is expected across both payments, because the cancelled payment
		// adds none.
		assertEquals(1, reports().stream().filter(r -> r.startsWith("finishPayProcess")).count());
	}

	@Test
	public void accountManageOpensAccountsSignedOutAndTheUserCenterSignedIn() throws Exception {
		PlatformBase p = start("Coolpay");
		p.callAccountManage(activity);
		assertEquals("accountManage", StandIn.given.get("zalrilin.screen"));
		p.callLogin(activity);
		await("finishLoginProcess Login_Success");
		p.callAccountManage(activity);
		assertEquals("userCenter", StandIn.given.get("zalrilin.screen"));
	}
}
