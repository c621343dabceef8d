// Stand-in for Nduo's pay SDK: the answer to its login and pay.
package com.nduo.pay.lib;

import java.io.Serializable;
import java.util.HashMap;

import android.content.Context;

public interface ICallback {
	void onCallback(Context context, String optionName, HashMap<String, Serializable> params, boolean success,
			int status, String message);
}
