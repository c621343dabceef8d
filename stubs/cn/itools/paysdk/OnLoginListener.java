// Stand-in for iTools' pay SDK: the answer of its login view.
package cn.itools.paysdk;

public interface OnLoginListener {
	void onLogin(LoginRetCode ret);
}
