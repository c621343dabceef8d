// Stand-in for PPTV's game SDK: the answers of its pay screen.
package com.pptv.vassdk.agent.listener;

import com.pptv.vassdk.agent.model.PayResult;

public interface PayListener {
	void onPayFinish();

	void onPaySuccess(PayResult result);

	void onPayFail(PayResult result);
}
