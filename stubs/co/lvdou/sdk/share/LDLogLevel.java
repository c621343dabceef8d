// Stand-in for LvDou's game SDK: its log levels.
package co.lvdou.sdk.share;

public enum LDLogLevel {
	DEBUG
}
