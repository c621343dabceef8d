// Stand-in for UC's game SDK screen orientations.
package cn.uc.gamesdk;

public enum UCOrientation {
	PORTRAIT
}
