// Stand-in for Mumayi's payment center SDK: the sign-in screen's answer.
package com.mumayi.paymentcenter.business.dao;

import android.os.Bundle;

public interface onLoginListener {
	void onLoginFinish(Bundle bundle);

	void onLoginOut(String code);
}
