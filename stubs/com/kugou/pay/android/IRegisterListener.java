// Stand-in for KuGou's pay SDK: the register button's hook.
package com.kugou.pay.android;

public interface IRegisterListener {
	boolean onRegisterListener();
}
