// Stand-in for Gfan's SDK: the answer to its sign-in.
package com.mappn.sdk.uc;

import java.io.Serializable;

public interface GfanUCCallback extends Serializable {
	void onSuccess(User user, int actionCode);

	void onError(int actionCode);
}
