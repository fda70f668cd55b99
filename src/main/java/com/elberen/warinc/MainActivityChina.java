/*
 * Hosts the Unity player. It registers itself in MyApplication's activity list, starts
 * mmSDKWrapper and Baidu push in onCreate, and forwards each lifecycle event to mmSDKWrapper. It
 * can also temporarily swap its content for a WebView and later restore it. restartApplication
 * only sets a static flag, and onDestroy acts on it by relaunching the app before teardown.
 */
package com.elberen.warinc;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elberen.sdkPlugin.mmSDKWrapper;
import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.prime31.UnityPlayerNativeActivity;

@SuppressLint("NewApi")
public class MainActivityChina extends UnityPlayerNativeActivity {
	
	/**
	 * Points at the most recently created instance; onDestroy uses it to build and start the
	 * relaunch intent.
	 */
	public static MainActivityChina mainActivity = null;
	/**
	 * Consumed and reset in onDestroy, so each restartApplication call causes at most one
	 * relaunch.
	 */
	public static boolean needRestart = false;
	String url;
	/**
	 * The content that ShowWebView replaced; CloseWebView puts it back.
	 */
	View replacedView = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActivity = this;
		((MyApplication) getApplication()).addActivity(this);
		// call it from the OnCreate() of the activity
		mmSDKWrapper.startWork(MainActivityChina.this);
		PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY,"YOUR_BAIDU_PUSH_API_KEY" );
		
	}
	@Override
	public void onDestroy() {
		if(needRestart){
			needRestart=false;
			// The package's own launch intent with CLEAR_TOP is started before the SDK and list
			// cleanup and before super.onDestroy.
			Intent mStartActivity = mainActivity.getPackageManager().getLaunchIntentForPackage(mainActivity.getPackageName());
		
			mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 
		  	mainActivity.startActivity(mStartActivity);
		}
		  mmSDKWrapper.onDestroy();
		  ((MyApplication) getApplication()).removeActivity(this);
		  super.onDestroy();
		}
		@Override
		public void onResume() {
		  Log.d("WAR INC", "ON RESUME CALLED");
		  super.onResume();
		  mmSDKWrapper.onResume();
		}
		@Override
		public void onPause() {
		  mmSDKWrapper.onPause();
		  super.onPause();
		}
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
		}
		@Override
		public void onStop() {
		  mmSDKWrapper.onStop();
		  super.onStop();
		}
		@Override
		public void onRestart() {
		  mmSDKWrapper.onRestart();
		  super.onRestart();
		}
		
		/**
		 * Stores the URL in a field, then posts ShowWebView to the UI thread, because content
		 * views may only be swapped there.
		 */
		public void OpenWebView(String theUrl, int x, int y, float width, float height){
			Log.d("War Inc", "OPEN URL "+theUrl);
			url = theUrl;
			
			runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
	            	
	            	ShowWebView();
	            }
	        });
			
		}
		public void ShowWebView(){
			// Only the first ShowWebView since the last close records the content view. A second
			// open then still restores the game view on close, not an earlier WebView.
			if(replacedView == null){
				replacedView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
			}
			WebView mWebview = new WebView(this);
			mWebview.loadUrl(url);
			 setContentView(mWebview);
		}
		public void CloseWebView(){
			runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
	            	// A close without a matching open does nothing; clearing the field lets the
	            	// next ShowWebView capture the view again.
	            	if(replacedView != null){
	            		setContentView(replacedView);
	            		replacedView = null;
	            	}
	            }
	        });
		}
		
		@Override
		public void onNewIntent(Intent intent) {
		  mmSDKWrapper.onNewIntent(intent);
		  super.onNewIntent(intent);
		}
		
		
		
		/**
		 * Nothing restarts here; the relaunch happens only when this activity is later destroyed.
		 */
		public static void restartApplication() {
			needRestart =true;

		}
		
}
