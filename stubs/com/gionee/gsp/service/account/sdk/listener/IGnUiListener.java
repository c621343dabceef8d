// Stand-in for Gionee's game SDK: the answer of its sign-in screen.
package com.gionee.gsp.service.account.sdk.listener;

import org.json.JSONObject;

public interface IGnUiListener {
	void onComplete(JSONObject result);

	void onCancel();

	void onError(Exception e);
}
