// Stand-in for KuGou's pay SDK: what the SDK asks the game for when it pays.
package com.kugou.pay.android;

import java.util.HashMap;

public interface IClient {
	int getServerId();

	String getRole();

	int getGameId();

	String createNewOutOrderId();

	HashMap<String, Object> getExtendParams();

	boolean getIsRebootGameAfterAccountChange();

	void getGameCloseMethod();
}
