// Stand-in for Baidu Frontia: no network, it only logs the call under the tag "BaiduPush".
package com.baidu.frontia;

import android.content.Context;
import android.util.Log;

public class FrontiaApplication {
	public static void initFrontiaApplication(Context context) {
		Log.i("BaiduPush", "initFrontiaApplication " + context.getPackageName());
	}
}
