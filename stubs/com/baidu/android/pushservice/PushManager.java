// Stand-in for Baidu's push service: no network, it only logs the call under the tag "BaiduPush".
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushManager {
	public static void startWork(Context context, int loginType, String apiKey) {
		// Unlike Baidu's, no bind result is ever delivered.
		Log.i("BaiduPush", "startWork " + context.getPackageName() + " " + loginType + " " + apiKey);
	}
}
