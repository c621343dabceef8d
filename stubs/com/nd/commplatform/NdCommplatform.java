// Stand-in for the 91 platform SDK: sign-in, pay, its pages and listeners answer from StandIn.
package com.nd.commplatform;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;

import standin.StandIn;

public class NdCommplatform {
	private static final NdCommplatform instance = new NdCommplatform();
	private NdMiscCallbackListener.OnSwitchAccountListener switchListener;
	private String uin;
	private String nickName;
	private String sessionId;

	public static NdCommplatform getInstance() {
		return instance;
	}

	public void ndSetDebugMode(int mode) {
	}

	public void setRestartWhenSwitchAccount(boolean restart) {
		StandIn.given.put("nd.restart", restart);
	}

	public void ndSetScreenOrientation(int orientation) {
	}

	public void ndInit(Context ctx, NdAppInfo appInfo, final OnInitCompleteListener listener) {
		destory();
		final int code = appInfo.appId > 0 && appInfo.appKey != null ? 0 : -1;
		StandIn.post(new Runnable() {
			public void run() {
				listener.onComplete(code);
			}
		});
	}

	public void destory() {
		uin = null;
		nickName = null;
		sessionId = null;
	}

	public boolean isLogined() {
		return uin != null;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getLoginUin() {
		return uin;
	}

	public String getLoginNickName() {
		return nickName;
	}

	private void signIn() {
		uin = StandIn.id;
		nickName = StandIn.name;
		sessionId = uin != null ? StandIn.issue() : null;
	}

	public void ndLogin(Context ctx, final NdMiscCallbackListener.OnLoginProcessListener listener) {
		signIn();
		final int code = uin != null ? 0 : -100;
		StandIn.post(new Runnable() {
			public void run() {
				listener.finishLoginProcess(code);
			}
		});
	}

	public void ndLogout(int mode, Context ctx) {
		destory();
	}

	public int ndUniPayAsyn(NdBuyInfo buy, Context ctx, final NdMiscCallbackListener.OnPayProcessListener listener) {
		StandIn.given.put("nd.pay", buy);
		final int code = uin != null && StandIn.paid ? 0 : -18004;
		StandIn.post(new Runnable() {
			public void run() {
				listener.finishPayProcess(code);
			}
		});
		return 0;
	}

	public void ndEnterPlatform(int page, Context ctx) {
		StandIn.given.put("nd.platform", uin);
	}

	/**
	 * What the platform page does when the player acts there; the tests call it. 0 signs StandIn's
	 * account in, -51 signs out; then the switch listener hears the code.
	 */
	public void onPage(final int code) {
		if (code == 0) {
			signIn();
		} else if (code == -51) {
			destory();
		}
		StandIn.post(new Runnable() {
			public void run() {
				switchListener.onSwitchAccount(code);
			}
		});
	}

	public void ndShareToThirdPlatform(Context ctx, String content, Bitmap bitmap) {
		StandIn.given.put("nd.share", content);
	}

	public void ndEnterAppBBS(Context ctx, int page) {
		StandIn.given.put("nd.bbs", uin);
	}

	public void ndUserFeedback(Context ctx) {
		StandIn.given.put("nd.feedback", uin);
	}

	public void ndPause(final NdPageCallbackListener.OnPauseCompleteListener listener) {
		StandIn.post(new Runnable() {
			public void run() {
				listener.onComplete();
			}
		});
	}

	/** The exit page: the player stays in the game unless StandIn says quit. */
	public void ndExit(final NdPageCallbackListener.OnExitCompleteListener listener) {
		if (StandIn.quit) {
			StandIn.post(new Runnable() {
				public void run() {
					listener.onComplete();
				}
			});
		}
	}

	public void setOnPlatformBackground(NdMiscCallbackListener.OnPlatformBackground listener) {
	}

	public void setOnSwitchAccountListener(NdMiscCallbackListener.OnSwitchAccountListener listener) {
		switchListener = listener;
	}

	public void setOnSessionInvalidListener(NdMiscCallbackListener.OnSessionInvalidListener listener) {
	}
}
