/*
 * Binds the NdCommplatform SDK to the PlatformBase contract. init sets the debug mode and
 * orientation, then the app info, starts ndInit, registers the background, switch-account and
 * session listeners, and creates the toolbar. Login and account-switch callbacks fill the
 * inherited login_info before notifying sdkInterface. Payment result codes are mapped to PayState
 * values. unInit releases the toolbar and then destroys the SDK instance, so the SDK must be
 * re-initialised before further calls.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.NdPageCallbackListener;
import com.nd.commplatform.OnInitCompleteListener;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.gc.widget.NdToolBar;
import com.zalrilin.sdks.beans.LoginInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;
import com.zalrilin.sdks.utils.YALog;

import org.json.JSONObject;

/**
 * 平台SDK实现 发行91
 */
public class Platform91 extends PlatformBase {
	public Platform91() {
		
	}
	/**
	 * ToolBar for Recharge and Forum and Gift 
	 */
	private NdToolBar mNd91ToolBar;	
	@Override
	public void init(Activity context, PlatformInfo platformInfo,
			final YASdkInterface sdkInterface) {
		// A missing listener logs an error and ends the process with System.exit, since every
		// later callback dereferences sdkInterface.
		if(sdkInterface == null) {
			YALog.e("没有添加监听接口 init(Activity context, PlatformInfo platformInfo, final YASdkInterface sdkInterface)");
			System.exit(0);
		}
		super.init(context, platformInfo, sdkInterface);
		/* 设置 debug 模式  */
		NdCommplatform.getInstance().ndSetDebugMode(platformInfo.isDebug ? 1 : 0);
		/* 注销时不退出游戏界面 */
		NdCommplatform.getInstance().setRestartWhenSwitchAccount(false);
		
		/** 默认竖屏方式 */
		 setScreenOrientation(PlatformContacts.ScreenOrientation.SCREEN_ORIENTATION_PORTRAIT);		
		NdAppInfo appInfo = new NdAppInfo();
		appInfo.setCtx(context);
		appInfo.setAppId(Integer.parseInt(this.platformInfo.appID));
		appInfo.setAppKey(this.platformInfo.appkey);
		
		// Assigned before ndInit so the completion callback can reach the listener through the
		// field.
		this.sdkInterface = sdkInterface;
		NdCommplatform.getInstance().ndInit(context, appInfo, new OnInitCompleteListener() {		
			@Override
			protected void onComplete(int resultCode) {
				// Reports 1 whatever resultCode the SDK passes.
				if(sdkInterface != null) {
					Platform91.this.sdkInterface.onInitComplete(1);
				}
			}
		});
		
		// Registered after ndInit is started; each forwards SDK events to sdkInterface or the
		// user.
		setOnPlatformBackListener();
		setOnSwitchAccountListener();
		setOnSessionInvalidListener();
		mNd91ToolBar = NdToolBar.create(context, 4);	
	}
	
	@Override
	public void unInit() {
		super.unInit();
		// Nulling the field makes the later show and hide calls skip the released toolbar.
		if (mNd91ToolBar != null) {
			mNd91ToolBar.recycle();
			mNd91ToolBar = null;
		}	
		NdCommplatform.getInstance().destory();
	}
	
	@Override
	public boolean isLogin() {
		return NdCommplatform.getInstance().isLogined();
	}

	@Override
	public void setScreenOrientation(PlatformContacts.ScreenOrientation screenOrientation) {
		// LANDSCAPE gives 0, PORTRAIT 1, AUTO 4; a null argument throws NullPointerException at
		// the switch.
		switch (screenOrientation) {
		case SCREEN_ORIENTATION_LANDSCAPE:
			NdCommplatform.getInstance().ndSetScreenOrientation(0);
			break;
		case SCREEN_ORIENTATION_PORTRAIT:
			NdCommplatform.getInstance().ndSetScreenOrientation(1);
			break;
		case SCREEN_ORIENTATION_AUTO:
			NdCommplatform.getInstance().ndSetScreenOrientation(4);
			break;
		}
	}

	@Override
	public int isSupportInSDKGameUpdate() {	
		return 0;
	}

	@Override
	public void callLogin(Activity context) {
		// When the SDK already reports a login, nothing is shown and no login callback is sent.
		if(!NdCommplatform.getInstance().isLogined()){
			NdCommplatform.getInstance().ndLogin(context,
					new NdMiscCallbackListener.OnLoginProcessListener() {
						@Override
						public void finishLoginProcess(int actionType) {		
							// 0 means success, -12 cancel, and every other code is reported as
							// Login_Error.
							if (actionType == 0) {
								login_info.loginState = PlatformContacts.LoginState.Login_Success;
								login_info.sessionId = NdCommplatform.getInstance().getSessionId();
								login_info.uId = NdCommplatform.getInstance().getLoginUin();
								login_info.uName = NdCommplatform.getInstance().getLoginNickName();
								sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Success,"登陆成功");
								// The toolbar appears only after a successful login.
								if (mNd91ToolBar != null) {
									mNd91ToolBar.show();
								}
							} else if (actionType == -12) {
								sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Cancel,"登陆取消");
							} else {
								sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Error,"登陆错误");
							}
						}

					});
		}
	}
	
	@Override
	public LoginInfo getLoginInfo() {
		// Filled by a successful login or account switch; until then it holds whatever the base
		// class set.
		return login_info;
	}
	
	@Override
	public void setDebugMode(boolean isDebug) {
		NdCommplatform.getInstance().ndSetDebugMode(isDebug ? 1 : 0);
	}
	
	@Override
	public void callLogout(Activity context) {
		NdCommplatform.getInstance().ndLogout(0,context);
	}
	
	@Override
	public void callCheckVersionUpate() {
		
	}
	
	@Override
	public int callPayRecharge(Activity context, PayInfo pay_info) {
		NdBuyInfo buy_info = new NdBuyInfo();
		buy_info.setSerial(pay_info.order_serial); 		// CP订单号 
		buy_info.setProductId(pay_info.product_id);		// 道具代码
		buy_info.setProductName(pay_info.product_name); // 道具名称
		buy_info.setProductPrice(pay_info.price); 		// 道具价格
		buy_info.setProductOrginalPrice(pay_info.orignal_price); // 道具原价
		buy_info.setCount(pay_info.count); 				// 购买数量
		buy_info.setPayDescription(pay_info.description); // 自定义信息
		
		// Keeps the current order in the inherited pay_info while the asynchronous payment runs.
		this.pay_info = null;
		this.pay_info = pay_info;
		
		// The returned value is the SDK's immediate result; the final outcome arrives later
		// through finishPayProcess.
		int aError = NdCommplatform.getInstance().ndUniPayAsyn(buy_info,
				context,
				new NdMiscCallbackListener.OnPayProcessListener() {
					@Override
					public void finishPayProcess(int code) {
						// For example, -4004 reports Pay_Request_Submitted and -18004 Pay_Cancel;
						// codes not listed send no callback at all.
						switch (code) {						
						case 0:
							sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Success, "购买成功");
							break;
						case -4004:
							sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Request_Submitted, "订单已提交");
							break;
						case -6004:
							sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Asyn_Sms_Sent, "订单已提交，充值短信已发送");
							break;
						case -18004:
							sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Cancel, "取消购买");
							break;
						case -18003:
							sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Failure, "购买失败");
							break;
						default:
							break;
						}
					}
				});
		return aError;
	}

	@Override
	public void callAccountManage(Activity context) {
		// After the game has been entered, switching account from the platform page restarts the
		// game screen.
		if (isEnteredGame()) {
			NdCommplatform.getInstance().setRestartWhenSwitchAccount(true);
		}
		NdCommplatform.getInstance().ndEnterPlatform(0,context);
	}
	
	@Override
	public void callPlatformSupportThirdShare(Activity context, ShareInfo share_info) {		
		// The image is decoded from img_path only when no bitmap is given; decodeFile yields null
		// if the file cannot be read.
		if(share_info.bitmap == null) {
			share_info.bitmap = BitmapFactory.decodeFile(share_info.img_path);
		}
		NdCommplatform.getInstance().ndShareToThirdPlatform(context, share_info.content, share_info.bitmap);
	}
	
	@Override
	public void callPlatformGameBBS(Activity context, String lastUserId) {
		NdCommplatform.getInstance().ndEnterAppBBS(context,0);
	}
	
	@Override
	public void callToolBar(boolean isShow) {
		//切换账号后，游戏界面需不销毁
		NdCommplatform.getInstance().setRestartWhenSwitchAccount(true);
		if(isShow) {
			if (mNd91ToolBar != null) {
				mNd91ToolBar.show();
			}
		} else {
			if (mNd91ToolBar != null) {
				mNd91ToolBar.hide();
			}
		}
	}
	
	@Override
	public PlatformInfo getPlatformInfo() {
		return platformInfo;
	}
	
    /**
     * 说明：设置暂停后的回调函数。
     * 参数：无
     * 返回值：无
     */
	public void setOnPauseListener() {
		// Asks the SDK to pause and forwards its completion to onPauseComplete; it uses the
		// inherited context, so init must have run first.
		NdCommplatform.getInstance().ndPause(new NdPageCallbackListener.OnPauseCompleteListener(context){
			@Override
			public void onComplete() {
				sdkInterface.onPauseComplete();
			}
        });	
	}
	
    /**
     * 设置平台后台进程的回调(监听平台如果被杀掉，游戏需要怎么处理)
     */
	public void setOnPlatformBackListener() {
		NdCommplatform.getInstance().setOnPlatformBackground(
				new NdMiscCallbackListener.OnPlatformBackground() {
					@Override
					public void onPlatformBackground() {
						sdkInterface.onPlatformBackground();
					}
				});	
	}

	/**
	 * 切换帐号的回调函数，在游戏中切换帐号后，启动时游戏界面是否销毁
	 */
	public void setOnSwitchAccountListener() {
		NdCommplatform.getInstance().setOnSwitchAccountListener(new NdMiscCallbackListener.OnSwitchAccountListener() {
			@Override
			public void onSwitchAccount(int code) {
				// Once the game is entered, every code except -12 is reported as a restart, so -50
				// and 0 reach their cases only before that point.
				if (isEnteredGame() && code != -12) {
					sdkInterface.onSwitchAccount(PlatformContacts.SwitchAccount.USER_SWITCH_ACCOUNT_RESTART);		
					return;
				}
				switch (code) {
				case -51: // 退出登录
					sdkInterface.onSwitchAccount(PlatformContacts.SwitchAccount.USER_SWITCH_ACCOUNT_RESTART);		
					break;
				case -50: // 切换账号
					sdkInterface.onSwitchAccount(PlatformContacts.SwitchAccount.USER_SWITCH_ACCOUNT); // 切换账号的回调函数，在游戏中切换帐号后，启动时游戏界面是否销毁
					break;
				case -12: // 取消切换帐号
					sdkInterface.onSwitchAccount(PlatformContacts.SwitchAccount.USER_SWITCH_ACCOUNT_CANCEL);		
					break;
				case 0: // 切换帐号成功
					// Refreshes login_info from the SDK so getLoginInfo returns the new account.
					login_info.loginState = PlatformContacts.LoginState.Login_Success;
					login_info.sessionId = NdCommplatform.getInstance().getSessionId();
					login_info.uId = NdCommplatform.getInstance().getLoginUin();
					login_info.uName = NdCommplatform.getInstance().getLoginNickName();					
					sdkInterface.onSwitchAccount(PlatformContacts.SwitchAccount.USER_SWITCH_ACCOUNT_SUCCESS);		
					break;
				}
			}
		});
	}
	

	/**
	 * 设置会话失效的回调函数。在登陆成功后，如果登陆会话失效，会执行该回调函数。
	 */

	private void setOnSessionInvalidListener() {
		NdCommplatform.getInstance().setOnSessionInvalidListener(new NdMiscCallbackListener.OnSessionInvalidListener() {
			@Override
			public void onSessionInvalid() {
				// Only a toast is shown; sdkInterface is not notified and login_info is left
				// unchanged.
				Toast.makeText(context, "会话失效，请重新登录!", Toast.LENGTH_SHORT).show();				
			}
		});
	}	
	
	@Override
	public int callPlatformFeedback(Activity context,
			YALastLoginHelp yaLastLoginHelp) {		
		NdCommplatform.getInstance().ndUserFeedback(context);
		// Returns 1 right after opening the feedback page; the base contract decides what the
		// value means.
		return 1;
	}
	
	@Override
	public void onGameExit()
	{
		// sdkInterface.onExitComplete is called only when the SDK finishes its exit flow.
		NdCommplatform.getInstance().ndExit(new NdPageCallbackListener.OnExitCompleteListener(context){
			@Override
			public void onComplete() {
				sdkInterface.onExitComplete();
			}
        });			
	}	
	
	@Override
	public void setEnteredGame(boolean isEnter, JSONObject gameInfo) {
		super.setEnteredGame(isEnter, gameInfo);		
    }
	
	@Override
	public void callPause(Activity activity) {
		// Hiding on pause and showing on resume keeps the toolbar tied to the activity's visible
		// state.
		if (mNd91ToolBar != null) {
			mNd91ToolBar.hide();
		}
	}
	
	@Override
	public void callResume(Activity activity) {
		if(mNd91ToolBar != null) {
			mNd91ToolBar.show();
		}
	}
	
}
