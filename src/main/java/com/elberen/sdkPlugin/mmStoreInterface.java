/*
 * Adapter that maps each store operation onto the UCInterface singleton, logging most actions
 * under the "mmSDK" tag. Every lifecycle hook except onDestroy only logs. Capability answers are
 * fixed constants, apart from isSupport, which defers to UCInterface.
 */
package com.elberen.sdkPlugin;

import android.content.Intent;
import android.util.Log;

import com.elberen.ucgamesdk.UCInterface;

public class mmStoreInterface{
	private static mmStoreInterface instance = null;
	
	public static mmStoreInterface getInstance() {
    	if(null == instance) {
    		instance = new mmStoreInterface();
    	}

        return instance;
    }
	
	/**
	 * Initialisation here consists only of a network check.
	 */
	public void init()
	{
		UCInterface.getInstance().checkNetwork();
	}

	public boolean isLogin(){
		return UCInterface.getInstance().isLogin();
	}

	public void login()
	{
		Log.i("mmSDK", "mmSDK login");
		UCInterface.getInstance().ucSdkLogin();
	}

	public String getUid()
	{
		return UCInterface.getInstance().ucSdkGetUid();
	}
	
	/**
	 * place is not read. The button is destroyed before it is created and shown, so each call
	 * rebuilds the floating button from scratch.
	 */
	public void showToolBar(int place)
	{
		UCInterface.getInstance().ucSdkDestoryFloatButton();
		UCInterface.getInstance().ucSdkCreateFloatButton();
		UCInterface.getInstance().ucSdkShowFloatButton();
	}

	/**
	 * Has no body, so the call returns with no effect, and isSupportSwitchUser reports false to
	 * match.
	 */
	public void switchUser(){

	}

	/**
	 * Always returns the fixed id "uc" and logs it on each call.
	 */
	public String storeId(){
		String storeId = "uc";
		Log.i("mmSDK", "storeid : " + storeId);
		return storeId;
	}


	public void logout()
	{
		Log.i("mmSDK", "mmSDK logout");
		UCInterface.getInstance().ucSdkLogout();
	}
	
	public void exit()
	{
		Log.i("mmSDK", "mmSDK exit");
		UCInterface.getInstance().ucSdkExit();
	}
	
	public void purchase(String itemInfo)
	{
		Log.i("mmSDK", "purchase :" + itemInfo);
		UCInterface.getInstance().ucSdkPay(itemInfo);
	}

	public String getOrderId(){
		return UCInterface.getInstance().getOrderId();
	}

	public void enterPlatform(){
		UCInterface.getInstance().ucSdkEnterUserCenter();
	}

	public void setAccount(String extraData){
		UCInterface.getInstance().ucSdkSubmitExtendData(extraData);
	}

	/**
	 * Removes the floating button that showToolBar creates.
	 */
	public void onDestroy()
	{
		Log.i("mmSDK", "mmSDK destroy");
		UCInterface.getInstance().ucSdkDestoryFloatButton();
	}
		
	public void onPause()
	{
		Log.i("mmSDK", "mmSDK pause");
	}
	
	public void onResume()
	{
		Log.i("mmSDK", "mmSDK resume");
	}
	
	public void onStop()
	{
		Log.i("mmSDK", "mmSDK stop");
	}
	
	public void onRestart()
	{
		Log.i("mmSDK", "mmSDK restart");
	}
	
	public void onNewIntent(Intent intent)
	{
		Log.i("mmSDK", "mmSDK new intent");
	}


	public boolean isSupport(String args){
		return UCInterface.isSupportFunc(args);
	}

	/**
	 * Exit and logout report true, while enter-platform and switch-user report false.
	 */
	public boolean isSupportExit() { return true;}

	public boolean isSupportEnterPlatform() { return false;}

	public boolean isSupportSwitchUser() { return  false;}

	public boolean isSupportLogout() { return true; }
}
