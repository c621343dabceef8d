// Stand-in for Baidu's game SDK: the answer to every SDK call.
package com.baidu.gamesdk;

public interface IResponse<T> {
	void onResponse(int resultCode, String resultDesc, T extraData);
}
