// Stand-in for 49App's game SDK: the answer to init.
package com.sjsdk.init;

public class InitData {
	public interface InitListener {
		void fail(String msg);

		void Success(String msg);
	}
}
