// Stand-in for the UC game SDK: the SDK's log levels.
package cn.uc.gamesdk;

public enum UCLogLevel {
	WARN
}
