// Stand-in for 4399's game SDK: told when the plugin is ready.
package com.ssjjsy.net;

public interface SsjjsyPluginListener {
	void onSuccess();
}
