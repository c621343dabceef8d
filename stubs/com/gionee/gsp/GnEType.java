// Stand-in for Gionee's game SDK: the kind of app that inits it.
package com.gionee.gsp;

public enum GnEType {
	GAME
}
