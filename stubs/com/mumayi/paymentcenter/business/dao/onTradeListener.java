// Stand-in for Mumayi's payment center SDK: the pay screen's answer (code 1 = paid).
package com.mumayi.paymentcenter.business.dao;

import android.content.Intent;

public interface onTradeListener {
	void onTradeFinish(String tradeType, int tradeCode, Intent intent);
}
