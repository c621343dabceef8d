// Stand-in for UC's game SDK log levels.
package cn.uc.gamesdk;

public enum UCLogLevel {
	DEBUG
}
