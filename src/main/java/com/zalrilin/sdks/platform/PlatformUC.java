/*
 * Adapts the UC game SDK to the PlatformBase contract, turning SDK callbacks into calls on the
 * shared YASdkInterface. init registers a logout listener and then starts the SDK. A successful
 * init callback reports onInitComplete(1), sets isInit and shows the floating button. callLogin
 * opens the SDK login UI; on success it stores the session id, and getUid posts it on a background
 * thread to get the user id and nickname, and only then sets mIsLogined and reports success.
 * Payment, user center and exit go to the SDK, and state is kept in inherited fields such as
 * login_info, mIsLogined and isEnteredGame.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.zalrilin.sdks.beans.LoginInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;
import com.zalrilin.sdks.utils.YALog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PlatformUC extends PlatformBase {
	/**
	 * Set only by a successful init callback (code 0) and cleared by unInit; it is read only by
	 * the check inside that callback.
	 */
	private boolean isInit = false;

	@Override
	public void init(Activity context, PlatformInfo platformInfo,
			YASdkInterface sdkInterface) {
		super.init(context, platformInfo, sdkInterface);
		try {
			// Registered before initSDK, so a logout started from the SDK's own UI is handled:
			// once in the game the process ends, otherwise login state is cleared and login starts
			// again.
			UCGameSDK.defaultSDK().setLogoutNotifyListener(
					new UCCallbackListener<String>() {
						@Override
						public void callback(int statuscode, String msg) {
							// After entering the game there is no way back to the login screen;
							// confirming or cancelling the dialog both end the process with
							// System.exit(0).
							if (PlatformUC.this.isEnteredGame()) {
								AlertDialog dlg = new AlertDialog.Builder(
										PlatformUC.this.context)
										.setTitle("提示")
										.setMessage("您已退出账号登录，请重新进入游戏!")
										.setPositiveButton(
												"确定",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														System.exit(0);
													}
												})
										.setOnCancelListener(
												new DialogInterface.OnCancelListener() {
													@Override
													public void onCancel(
															DialogInterface dialog) {
														System.exit(0);
													}
												}).create();
								dlg.show();
							} else {
								// Before entering the game the cached user is blanked and the
								// caller gets Login_Not. callLogin then reopens the login UI,
								// which it only does because mIsLogined was just cleared.
								PlatformUC.this.mIsLogined = false;
								PlatformUC.this.login_info.loginState = PlatformContacts.LoginState.Login_Error;
								PlatformUC.this.login_info.uName = "";
								PlatformUC.this.login_info.uId = "";
								PlatformUC.this.sdkInterface
										.finishLogoutProcess(PlatformContacts.LoginState.Login_Not,
												"注销成功!");
								PlatformUC.this.callLogin(PlatformUC.this.context);
							}
						}
					});
		} catch (UCCallbackListenerNullException e1) {
		}
		try {
			GameParamInfo gpi = new GameParamInfo();
			gpi.setCpId(platformInfo.cpID);
			// appID is a string parsed here; a non-numeric value throws NumberFormatException,
			// which the generic catch below absorbs, so initSDK is never called and onInitComplete
			// is never reported.
			gpi.setGameId(Integer.parseInt(platformInfo.appID));
			gpi.setServerId(platformInfo.svrID);
			gpi.setFeatureSwitch(new FeatureSwitch(true, true));
			// Orientation and login UI style must be set before initSDK for the SDK to use them.
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
			UCGameSDK.defaultSDK().setLoginUISwitch(
					UCLoginFaceType.USE_WIDGET);
			UCGameSDK.defaultSDK().initSDK(this.context, UCLogLevel.DEBUG, false,
					gpi, new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							YALog.i(
									"UCGameSDK",
									"UCGameSDK初始化接口返回数据 msg:" + msg + ",code:"
											+ code + ",debug:true\n");
							// Only two codes are mapped: 0 reports 1 and -100 reports 0. Any other
							// code leaves onInitComplete uncalled.
							switch (code) {
							case 0:
								// onInitComplete runs before isInit is set, so code it triggers
								// still sees isInit as false.
								PlatformUC.this.sdkInterface
										.onInitComplete(1);
								PlatformUC.this.isInit = true;

								if (isInit) {
									// The button is shown at 100,50 and made visible; callToolBar
									// reuses the same position.
									try {
										// 创建悬浮按钮
										UCGameSDK.defaultSDK().createFloatButton(
												PlatformUC.this.context,
												new UCCallbackListener<String>() {
													public void callback(int statuscode, String data) {
														
													}
												});
										// 显示悬浮按钮
										UCGameSDK.defaultSDK().showFloatButton(
												PlatformUC.this.context, 100, 50, true);
									} catch (UCCallbackListenerNullException e) {
										e.printStackTrace();
									} catch (UCFloatButtonCreateException e) {
										e.printStackTrace();
									}
								}

								break;
							case -100:
								PlatformUC.this.sdkInterface
										.onInitComplete(0);
							}
						}
					});
		} catch (UCCallbackListenerNullException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	@Override
	public void unInit() {
		super.unInit();
		mIsLogined = false;
		isInit = false;
	}

	@Override
	public LoginInfo getLoginInfo() {
		return super.getLoginInfo();
	}

	@Override
	public void setDebugMode(boolean debug) {
		// Ignored; the SDK log level is fixed to DEBUG in init.
		return;
	}

	@Override
	public int isSupportInSDKGameUpdate() {
		return 0;
	}

	@Override
	public PlatformInfo getPlatformInfo() {
		return this.platformInfo;
	}

	@Override
	public void callLogout(Activity context) {
		try {
			// Errors from the SDK logout are ignored and local state is reset anyway, so the
			// caller always receives Login_Not.
			UCGameSDK.defaultSDK().logout();
		} catch (UCCallbackListenerNullException e) {
		}
		this.isEnteredGame = false;
		this.mIsLogined = false;
		this.sdkInterface.finishLogoutProcess(PlatformContacts.LoginState.Login_Not, "注销账号!");
	}

	@Override
	public void reserve() {
		super.reserve();
		this.isEnteredGame = false;
		this.mIsLogined = false;
	}

	@Override
	public void callCheckVersionUpate() {
	}

	@Override
	public void callAccountManage(Activity context) {
		// 进入用户中心
		if (!mIsLogined) {
			callLogin(context);
		} else {
			try {
				UCGameSDK.defaultSDK().enterUserCenter(this.context,
						new UCCallbackListener<String>() {
							@Override
							public void callback(int statucode, String dumpdata) {
							}
						});
			} catch (UCCallbackListenerNullException e1) {
			}
		}
	}

	@Override
	public int callPlatformFeedback(Activity context,
			YALastLoginHelp yaLastLoginHelp) {
		// Feedback opens the user center, or login, and always returns 1.
		callAccountManage(context);
		return 1;
	}

	@Override
	public void callPlatformSupportThirdShare(Activity context,
			ShareInfo share_info) {
		// Loads the bitmap from img_path only when the caller supplied none; share_info is changed
		// in place.
		if (share_info.bitmap == null) {
			share_info.bitmap = BitmapFactory.decodeFile(share_info.img_path);
		}

	}

	@Override
	public void callPlatformGameBBS(Activity context, String url) {
		// The url is ignored; the forum request opens the user center.
		callAccountManage(context);
	}

	@Override
	public void callToolBar(boolean visible) {
		try {
			// Same 100,50 position as in init; visible shows or hides the button.
			UCGameSDK.defaultSDK().showFloatButton(context, 100, 50, visible);
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isLogin() {
		return mIsLogined;
	}

	@Override
	public void setScreenOrientation(PlatformContacts.ScreenOrientation orientation) {
	}

	@Override
	public void callLogin(Activity context) {
		// mIsLogined turns true only after getUid finishes, so a call made while that request is
		// pending still opens the login UI.
		if (!mIsLogined) {
			try {
				// 进入登陆
				UCGameSDK.defaultSDK().login(context,
						new UCCallbackListener<String>() {
							public void callback(int code, String msg) {
								YALog.e("UCGameSDK", "UCGameSdk登录接口返回数据:"
										+ "code=" + code + ",msg=" + msg);

								// Code 0 only stores the session id; login is reported later by
								// getUid, from its background thread.
								if (code == 0) {
									// 如果用户登录成功,获取用户Sid
									PlatformUC.this.login_info.loginState = PlatformContacts.LoginState.Login_Success;
									PlatformUC.this.login_info.sessionId = UCGameSDK
											.defaultSDK().getSid();
									PlatformUC.this.getUid(login_info);

								}
								// -10 is reported as Login_Error; other non-zero codes send no
								// callback to sdkInterface.
								if (code == -10) {
									PlatformUC.this.sdkInterface
											.finishLoginProcess(
													PlatformContacts.LoginState.Login_Error,
													"初始化失败，请重新启动游戏!");
								}

							}
						});
			} catch (UCCallbackListenerNullException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public int callPayRecharge(Activity context, PayInfo pay_info) {
		PaymentInfo pInfo = new PaymentInfo();
		pInfo.setAllowContinuousPay(true); // 设置续充
		// Joins description and product_id with a hyphen, e.g. "Gems" and "1001" give "Gems-1001".
		pInfo.setCustomInfo(pay_info.description + "-" + pay_info.product_id);
		pInfo.setServerId(this.platformInfo.svrID); // 设置服务器
		pInfo.setAmount(pay_info.price); // 设置金额

		this.pay_info = pay_info;

		try {
			// 进入充值流程
			UCGameSDK.defaultSDK().pay(this.context, pInfo,
					new UCCallbackListener<OrderInfo>() {
						@Override
						public void callback(int statudcode,
								OrderInfo orderInfo) {
							// Success needs code 0 and a non-null order; -500 maps to Pay_Cancel,
							// and any other code sends no callback.
							if (statudcode == 0
									&& orderInfo != null) {
								PlatformUC.this.sdkInterface.finishPayProcess(
										PlatformContacts.PayState.Pay_Success,
										"支付成功!");
							}
							if (statudcode == -500) {
								PlatformUC.this.sdkInterface.finishPayProcess(
										PlatformContacts.PayState.Pay_Cancel,
										"取消充值");
							}
						}
					});
		} catch (UCCallbackListenerNullException e1) {
		}
		// Returned right away; the payment result arrives later through finishPayProcess.
		return 0;
	}

	@Override
	public void onGameExit() {
		UCGameSDK.defaultSDK().exitSDK(context,
				new UCCallbackListener<String>() {

					@Override
					public void callback(int code, String msg) {
						// Codes other than -703 and -702 are ignored.
						if (-703 == code) {
							// 继续游戏(用户点击了继续游戏)
						} else if (-702 == code) {
							// 用户确定退出游戏，此后不能再进行支付等操作。
							YALog.e("UCGameSDK", "退出SDK");
							// The floating button is removed before the process ends.
							UCGameSDK.defaultSDK().destoryFloatButton(context);
							System.exit(0);
						}
					}
				});

	}

	@Override
	public void setEnteredGame(boolean isEnteredGame,JSONObject jsonData) {
		super.setEnteredGame(isEnteredGame,jsonData);
		// The base class records the entered state first, then the same jsonData goes to the SDK
		// under "loginGameRole".
		UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonData);
	}

	/**
	 * Resolves the session id into a user id and nickname with a signed HTTP POST on a new thread,
	 * so the login callback returns at once and finishLoginProcess is called from that thread, not
	 * the UI thread.
	 */
	private void getUid(final LoginInfo loginInfo) {
		String serverUrl = "https://sdk.g.uc.cn/ss";

		new Thread("UCLoginHttpPostThread") {
			public void run() {
				try {
					Map<String, Object> params = new HashMap<String, Object>();
					// The request id is the current time in milliseconds.
					params.put("id", System.currentTimeMillis());
					params.put("service", "ucid.user.sidInfo");
					UCGame game = new UCGame();
					game.setCpId(platformInfo.cpID);
					game.setGameId(Integer.parseInt(platformInfo.appID));
					game.setServerId(platformInfo.svrID);
					params.put("game", game);
					Map<String, String> data = new HashMap<String, String>();
					data.put("sid", login_info.sessionId);
					params.put("data", data);
					params.put("encrypt", "md5");
					// cpID, the literal "sid=", the session id and appkey are joined with no
					// separators; cpID 12, sid "abc" and appkey "k" give "12sid=abck", which
					// getMD5Str hashes.
					String signSource = platformInfo.cpID + "sid="
							+ login_info.sessionId + platformInfo.appkey;
					String sign = UtilUC.getMD5Str(signSource);
					params.put("sign", sign);

					String body = UtilUC.encodeJson(params);
					String result = UtilUC.doPost(serverUrl, body);
					SidInfoResponse rsp = UtilUC.decodeJson(result,
							SidInfoResponse.class);
					if (rsp != null) {
						// State codes 0 and 1 both count as success. Any other code runs
						// callLogout, which reports Login_Not before Login_Error is reported here.
						if (rsp.getState().getCode() == 0
								|| rsp.getState().getCode() == 1) {
							login_info.loginState = PlatformContacts.LoginState.Login_Success;
							// ucid is an int, turned into a string for uId.
							login_info.uId = String.valueOf(rsp.getData().getUcid());
							login_info.uName =
							rsp.getData().getNickName();
							mIsLogined = true;
							sdkInterface.finishLoginProcess(
									PlatformContacts.LoginState.Login_Success, "登录成功!");
						} else {
							callLogout(context);
							sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Error,
									"登录失败");
						}
					} else {
						sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Error, "登录失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
					sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Error, "登录失败");
				}
			}
		}.start();
	}

	// uid封装类
	private static class SidInfoResponse {
		/**
		 * Holds the sid lookup reply: state carries the code that getUid checks, and data the ucid
		 * and nickname.
		 */
		long id;
		SidInfoResponseState state;
		SidInfoResponseData data;

		public SidInfoResponse() {
		}

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public SidInfoResponseState getState() {
			return state;
		}

		public void setState(SidInfoResponseState state) {
			this.state = state;
		}

		public SidInfoResponseData getData() {
			return data;
		}

		public void setData(SidInfoResponseData data) {
			this.data = data;
		}

		/**
		 * A non-static inner class, so each instance needs an enclosing SidInfoResponse.
		 */
		public class SidInfoResponseState {
			int code;
			String msg;

			public int getCode() {
				return code;
			}

			public void setCode(int code) {
				this.code = code;
			}

			public String getMsg() {
				return msg;
			}

			public void setMsg(String msg) {
				this.msg = msg;
			}
		}

		public class SidInfoResponseData {
			private int ucid;
			private String nickName;

			public int getUcid() {
				return ucid;
			}

			public void setUcid(int ucid) {
				this.ucid = ucid;
			}

			public String getNickName() {
				return nickName;
			}

			public void setNickName(String nickName) {
				this.nickName = nickName;
			}

		}

	}

	private static class UCGame {

		/**
		 * Any field not set keeps its default; getUid sets cpId, gameId and serverId but never
		 * channelId.
		 */
		int cpId = 0;
		int gameId = 0;
		String channelId = "";
		int serverId = 0;

		public int getCpId() {
			return cpId;
		}

		public void setCpId(int cpId) {
			this.cpId = cpId;
		}

		public int getGameId() {
			return gameId;
		}

		public void setGameId(int gameId) {
			this.gameId = gameId;
		}

		public String getChannelId() {
			return channelId;
		}

		public void setChannelId(String channelId) {
			this.channelId = channelId;
		}

		public int getServerId() {
			return serverId;
		}

		public void setServerId(int serverId) {
			this.serverId = serverId;
		}

	}

}
