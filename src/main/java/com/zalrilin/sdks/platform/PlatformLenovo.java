/*
 * Adapts the Lenovo game SDK to PlatformBase. For login, doAutoLogin returns a token, and a
 * background thread exchanges it over HTTP for an XML reply whose first two child nodes must be
 * AccountID and Username. The parsed values fill login_info and set mIsLogined, and the result is
 * reported to sdkInterface from that worker thread. For payment, the price and the product-id
 * prefix are mapped to a Lenovo ware id, the request is sent, and the returned sign is verified
 * with appkey before success is reported. callLogout and reserve clear both mIsLogined and
 * isEnteredGame locally.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.lenovo.lsf.gamesdk.LenovoGameApi;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * 功能：联想适配类
 */

public class PlatformLenovo extends PlatformBase {

	@Override
	public void init(Activity context, PlatformInfo platformInfo,
			YASdkInterface sdkInterface) {
		super.init(context, platformInfo, sdkInterface);

		// 初始化开始
		LenovoGameApi.doInit(context, platformInfo.payidstr);
		// Completion is reported right after doInit, without awaiting any SDK callback.
		sdkInterface.onInitComplete(1);
	}

	@Override
	public void setDebugMode(boolean is_open) {
	}

	@Override
	public int isSupportInSDKGameUpdate() {
		return 0;
	}

	@Override
	public PlatformInfo getPlatformInfo() {
		return platformInfo;
	}

	@Override
	public void callLogout(Activity context) {
		mIsLogined = false;
		// Both flags are cleared so that a later callAccountManage takes the relogin path.
		isEnteredGame = false;
		sdkInterface.finishLogoutProcess(PlatformContacts.LoginState.Login_Not,
				"登出游戏");
	}

	@Override
	public void reserve() {
		super.reserve();
		isEnteredGame = false;
		mIsLogined = false;
	}

	@Override
	public void callCheckVersionUpate() {
	}

	@Override
	public void callAccountManage(Activity context) {
		if (isEnteredGame()) {
			Toast.makeText(context, "暂未开放", Toast.LENGTH_SHORT).show();
		} else {
			// Logging out first is needed because callLogin does nothing while mIsLogined is true.
			callLogout(context);
			callLogin(context);
		}
	}

	@Override
	public int callPlatformFeedback(Activity context,
			YALastLoginHelp yaLastLoginHelp) {
		return 0;
	}

	@Override
	public void callPlatformSupportThirdShare(Activity context,
			final ShareInfo share_info) {
	}

	@Override
	public void callPlatformGameBBS(Activity context, String url) {
		// The url is handed to whichever app handles the VIEW action.
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		context.startActivity(intent);
	}

	@Override
	public boolean isLogin() {
		return mIsLogined;
	}

	@Override
	public void setScreenOrientation(PlatformContacts.ScreenOrientation orientation) {
	}

	@Override
	public void callLogin(final Activity context) {
		// When already logged in, nothing happens and the host gets no login callback.
		if (!mIsLogined) {
			LenovoGameApi.doAutoLogin(context,
					new LenovoGameApi.IAuthResult() {

						@Override
						public void onFinished(boolean ret, final String data) {
							if (ret) {
								// The HTTP exchange runs on a new thread because Android forbids
								// network access on the main thread.
								new Thread() {
									public void run() {
										String urls = "http://passport.lenovo.com/interserver/authen/1.2/getaccountid";
										try {
											String url = urls + "?" + "lpsust="
													+ data + "&realm="
													+ platformInfo.appID;
											HttpGet get = new HttpGet(url);
											HttpClient client = new DefaultHttpClient();
											org.apache.http.HttpResponse response = client
													.execute(get);
											String resultString = EntityUtils
													.toString(response
															.getEntity());
											// The connection manager is shut down once the body
											// has been read into a string.
											client.getConnectionManager().shutdown();

											Document doc;
											DocumentBuilderFactory factory = DocumentBuilderFactory
													.newInstance();
											// 不展开服务器返回内容中的实体引用
											factory.setExpandEntityReferences(false);
											DocumentBuilder builder = factory
													.newDocumentBuilder();
											doc = builder
													.parse(new InputSource(
															new StringReader(
																	resultString)));
											Element root = doc
													.getDocumentElement();
											NodeList childs = root
													.getChildNodes();

											// Only child positions 0 and 1 are read, so the reply
											// must have no whitespace text nodes before or between
											// these elements. Otherwise the names fail to match,
											// or getFirstChild is null and the catch block is
											// reached; both lead to a login error.
											Node nodeid = childs.item(0);
											String keyid = nodeid.getNodeName();
											String valueid = nodeid
													.getFirstChild()
													.getNodeValue();

											Node nodename = childs.item(1);
											String keyname = nodename
													.getNodeName();
											String valuename = nodename
													.getFirstChild()
													.getNodeValue();

											// Both node names must match exactly. The account id
											// is used as both sessionId and uId.
											if (keyid.equals("AccountID")
													&& keyname.equals("Username")
													&& valueid != "") {
												login_info.loginState = PlatformContacts.LoginState.Login_Success;

												login_info.sessionId = valueid;
												login_info.uId = valueid;
												login_info.uName = valuename;

												mIsLogined = true;
												sdkInterface
														.finishLoginProcess(
																PlatformContacts.LoginState.Login_Success,
																"登录成功");
											} else {
												// Toast 只能在主线程中显示
												PlatformLenovo.this.context.runOnUiThread(new Runnable() {
													public void run() {
														Toast.makeText(
																PlatformLenovo.this.context,
																"用户信息不合法，请重新登陆。",
																Toast.LENGTH_SHORT)
																.show();
													}
												});
												// The host is notified from the worker thread, while
												// only the toast is posted to the UI thread.
												sdkInterface.finishLoginProcess(
														PlatformContacts.LoginState.Login_Error,
														"登录失败");
											}
										} catch (Exception e) {
											// Any failure in the request or the parsing ends here.
											// The flag is cleared, a toast is posted to the UI
											// thread and a login error is reported.
											mIsLogined = false;
											PlatformLenovo.this.context.runOnUiThread(new Runnable() {
												public void run() {
													Toast.makeText(PlatformLenovo.this.context,
															"用户信息不合法，请重新点击登陆。",
															Toast.LENGTH_SHORT).show();
												}
											});
											e.printStackTrace();
											sdkInterface.finishLoginProcess(
													PlatformContacts.LoginState.Login_Error,
													"登录失败");
										}
									};
								}.start();

							} else {
								// The SDK's own login failed, so no network step runs.
								sdkInterface.finishLoginProcess(
										PlatformContacts.LoginState.Login_Error,
										"登录失败");
							}
						}
					});
		}
	}

	@Override
	public int callPayRecharge(final Activity context,
			final PayInfo pay_info_in) {
		this.pay_info = null;
		this.pay_info = pay_info_in;

		// 通过商品价格和商品id计算联想支付id

		int waresid = 0;
		// ext is the product id before its first dot. Example: product_id "3.gem" at price 30
		// gives ext "3" and waresid 9, while "30.x" at price 30 gives 1. A price and prefix pair
		// that is not listed leaves waresid at 0, which is still sent.
		String ext = pay_info.product_id.split("\\.")[0];
		if (pay_info.price == 30 && ext.equals("30"))
			waresid = 1;
		else if (pay_info.price == 50 && ext.equals("50"))
			waresid = 7;
		else if (pay_info.price == 10 && ext.equals("1"))
			waresid = 2;
		else if (pay_info.price == 20 && ext.equals("2"))
			waresid = 8;
		else if (pay_info.price == 30 && ext.equals("3"))
			waresid = 9;
		else if (pay_info.price == 50 && ext.equals("4"))
			waresid = 3;
		else if (pay_info.price == 100 && ext.equals("5"))
			waresid = 4;
		else if (pay_info.price == 200 && ext.equals("6"))
			waresid = 5;
		else if (pay_info.price == 300 && ext.equals("7"))
			waresid = 10;
		else if (pay_info.price == 500 && ext.equals("8"))
			waresid = 6;
		else if (pay_info.price == 1000 && ext.equals("9"))
			waresid = 11;
		else if (pay_info.price == 2000 && ext.equals("10"))
			waresid = 12;
		else if (pay_info.price == 3000 && ext.equals("11"))
			waresid = 13;
		else if (pay_info.price == 5000 && ext.equals("12"))
			waresid = 14;

		// The price is sent as Math.round(price * 100); for example, 30 becomes 3000.
		LenovoGameApi.GamePayRequest payRequest = new LenovoGameApi.GamePayRequest();
		// add parameter appid
		payRequest.addParam("appid", platformInfo.appID);
		// 联想支付id
		payRequest.addParam("waresid", waresid);
		// 交易号
		payRequest.addParam("exorderno", pay_info.order_serial);
		// 支付金额,单位为分
		payRequest.addParam("price", Math.round(pay_info.price * 100));
		// 发送透传信息（描述-游戏内商品id-渠道号+用户id）
		String cpprivateinfo = pay_info.description + "-"
				+ pay_info.product_id + "-" + platformInfo.enShortName
				+ login_info.uId;
		// Uses the same description-product-channel+uid format as the Kuwo pass-through string.
		payRequest.addParam("cpprivateinfo", cpprivateinfo);
		// invoke function
		LenovoGameApi.doPay(context, platformInfo.appkey, payRequest,
				new LenovoGameApi.IPayResult() {

					@Override
					public void onPayResult(int resultCode, String signValue,
							String resultInfo) {

						// A null sign fails before verification is tried, and isLegalSign with
						// appkey then decides between success and failure. Code 1003 maps to
						// cancel, and every other code maps to failure.
						if (1001 == resultCode) {// 支付成功
							if (null == signValue) {
								Log.e("xx", "signValue is null ");
								Toast.makeText(PlatformLenovo.this.context, "没有签名值",
										Toast.LENGTH_SHORT).show();
								sdkInterface.finishPayProcess(
										PlatformContacts.PayState.Pay_Failure, "没有签名值");
								return;
							}
							// 游戏进行签名验证
							boolean flag = LenovoGameApi.GamePayRequest
									.isLegalSign(signValue,
											platformInfo.appkey);
							if (flag) {
								Toast.makeText(PlatformLenovo.this.context, "支付成功",
										Toast.LENGTH_SHORT).show();
								sdkInterface.finishPayProcess(
										PlatformContacts.PayState.Pay_Success,
										"支付成功");
							} else {
								Toast.makeText(PlatformLenovo.this.context, "支付成功，但是验证签名失败",
										Toast.LENGTH_SHORT).show();
								sdkInterface.finishPayProcess(
										PlatformContacts.PayState.Pay_Failure,
										"支付成功，但是验证签名失败");
							}

						} else if (1003 == resultCode) {
							Toast.makeText(PlatformLenovo.this.context, "取消支付", Toast.LENGTH_SHORT)
									.show();
							sdkInterface.finishPayProcess(
									PlatformContacts.PayState.Pay_Cancel, "取消支付");
						}

						else {
							Toast.makeText(PlatformLenovo.this.context, "支付失败",
									Toast.LENGTH_SHORT).show();
							sdkInterface.finishPayProcess(
									PlatformContacts.PayState.Pay_Failure, "支付失败");
						}

					}
				});
		return 0;
	}

	/**
	 * Maps an int price to a string id through the switch. Prices that are not listed, such as 20,
	 * 300 or 3000, return the empty string; for example, 30 returns "3".
	 */
	public static String getYYHPay(int pirce) {
		String waresid = "";
		switch (pirce) {
		case 10:
			waresid = "1";
			break;
		case 30:
			waresid = "3";
			break;
		case 50:
			waresid = "4";
			break;
		case 100:
			waresid = "5";
			break;
		case 200:
			waresid = "6";
			break;
		case 500:
			waresid = "8";
			break;
		case 1000:
			waresid = "9";
			break;
		case 2000:
			waresid = "10";
			break;
		case 5000:
			waresid = "11";
			break;
		}
		return waresid;
	}

}
