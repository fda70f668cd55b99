/*
 * Keeps one lazily created instance holding a context and the name of a Unity object, and forwards
 * native events to that object with UnitySendMessage.
 */
package com.elberen.warinc;

import android.content.Context;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class YouMiAdsManager
{
	private String _unityReceiver="";
	private Context _mainContext = null;
	private String youmiID="YOUR_YOUMI_APP_ID";
	private String youmiSecret="YOUR_YOUMI_APP_SECRET";
	static YouMiAdsManager _instance = null;
	
	public static YouMiAdsManager getInstance()
	{
		if(_instance == null)
		{
			_instance = new YouMiAdsManager();
		}
		
		return _instance;
	}
		
	public void init(Context mainContext)
	{
		_mainContext = mainContext;
		setVideoAd();
	}
	
	public boolean isAvaliable()
	{
		return false;
	}
	
	public void setUnityReceiver(String receiver)
	{
		// Writes to the shared instance rather than this, so the receiver reaches whichever object
		// getInstance returns.
		getInstance()._unityReceiver = receiver;
		Log.i("warinc", receiver);
	}
	
	public void showVideo()
	{
		
	}
	
	public void sendUnityMessage(String method, String param)
	{
		UnityPlayer.UnitySendMessage(_unityReceiver, method, param);
	}
	
	private void setVideoAd()
	{
		
	}
}
