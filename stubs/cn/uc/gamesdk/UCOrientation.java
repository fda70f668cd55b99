// Stand-in for the UC game SDK: the SDK's screen orientations.
package cn.uc.gamesdk;

public enum UCOrientation {
	LANDSCAPE
}
