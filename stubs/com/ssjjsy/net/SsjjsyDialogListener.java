// Stand-in for 4399's game SDK: the answer to sign-in and account switch.
package com.ssjjsy.net;

import android.os.Bundle;

public interface SsjjsyDialogListener {
	void onComplete(Bundle values);

	void onError(DialogError e);

	void onCancel();

	void onSsjjsyException(SsjjsyException e);
}
