/*
 * Static settings read by UCInterface: the ids passed to SDK init, the app key used in signing,
 * and debugMode, which chooses the verification endpoint that getAuthUrl returns and is also
 * passed to init.
 */
package com.elberen.ucgamesdk;

public class UCSdkConfig {
	public static int cpId = 0;//作为CP申请的CPID
	public static int gameId = 0;//作为CP申请的像游戏ID
	public static int serverId = 0;//CP可以按服划分开发商服务分区
	public static boolean debugMode = false;
	
	public static String  appkey = "YOUR_APP_KEY";
	
	private static String authUrl_debug = "http://sdk.test4.g.uc.cn/cp/account.verifySession";
	private static String authUrl_release = "http://sdk.g.uc.cn/cp/account.verifySession";
	
	public static String getAuthUrl() {
		return debugMode ? authUrl_debug : authUrl_release;
	}
}
