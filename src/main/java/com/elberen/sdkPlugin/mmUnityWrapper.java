/*
 * Sends string payloads to a Unity GameObject by name through UnitySendMessage. setReceiver
 * changes the target, which defaults to "ChinaPlatformConnector".
 */
package com.elberen.sdkPlugin;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class mmUnityWrapper {
	
	public static mmUnityWrapper unityWrapper;
	static String unityReceiver = "ChinaPlatformConnector";
	static void setReceiver(String receiver) {
		unityReceiver = receiver;
		Log.i("mmSDK", String.format("setUnityReceiver : %s", receiver));
	}

	public static void UserCallback(String payload)
	{
		UnityPlayer.UnitySendMessage(unityReceiver, "UserCallback", payload);
	}

	/**
	 * The method called on the Unity side is "IAPCallback", which is capitalised differently from
	 * this Java method.
	 */
	public static void IapCallback(String payload)
	{
		UnityPlayer.UnitySendMessage(unityReceiver, "IAPCallback", payload);
	}

	
}
