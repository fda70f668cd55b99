/*
 * Reports whether a network is up by handing Connectivity the context first, then asking it.
 */
package com.elberen.ucgamesdk;

import android.content.Context;

import com.elberen.warinc.Connectivity;

public class APNUtil {
	public static boolean isNetworkAvailable(Context context) {
		Connectivity.instance().setContext(context);
		return Connectivity.isConnected();
	}
}
