// Stand-in for Kuwo's game SDK: its one listener; the game overrides the answer it waits for.
package cn.kuwo.game.callback;

import cn.kuwo.game.beans.LoginInfo;

public class CallBackListener {
	public void onLogin(LoginInfo info) {
	}

	public void onLogout() {
	}

	public void onPay(String order) {
	}
}
