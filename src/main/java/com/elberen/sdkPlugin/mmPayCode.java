/*
 * Fixed payment outcome codes that the tests expect purchase answers to carry.
 */
package com.elberen.sdkPlugin;

/**
 * Codes sent to Unity's IAPCallback as code=%d.
 */
public class mmPayCode {
	public static final int Success = 0;
	public static final int Fail = 1;
	public static final int ParamParsingFailed = 2;
}
