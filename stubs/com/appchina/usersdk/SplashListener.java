// Stand-in for AppChina's user SDK: the end of its splash screen.
package com.appchina.usersdk;

public interface SplashListener {
	void onAnimOver();
}
