// Stand-in for Youku's game SDK: the answer to every SDK call.
package com.youku.gamesdk.act;

import com.youku.gamesdk.data.Bean;

public interface YKCallBack {
	void onSuccess(Bean bean);

	void onFailed(String reason);
}
