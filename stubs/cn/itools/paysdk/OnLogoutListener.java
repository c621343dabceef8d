// Stand-in for iTools' pay SDK: the notice that its session ended.
package cn.itools.paysdk;

public interface OnLogoutListener {
	void onLogout();
}
