/*
 * Static facade in which each static call fetches the mmStoreInterface singleton and passes its
 * arguments and return value through unchanged, so callers need no instance. startWork only
 * records the Activity it is given, and none of the forwarding methods read it.
 */
package com.elberen.sdkPlugin;

import android.app.Activity;
import android.content.Intent;

public class mmSDKWrapper {
    /**
     * Set only by startWork, so it stays null until that has been called.
     */
    public static Activity mainActivity;
	
	static mmSDKWrapper instance = null;

	/**
	 * Lazily builds one shared instance on the first call, though the static methods below never
	 * go through it.
	 */
	public static mmSDKWrapper getInstance() {
    	if(null == instance) {
    		instance = new mmSDKWrapper();
    	}

        return instance;
    }

    /**
     * Only stores the Activity; no store call is made here.
     */
    public static void startWork(Activity mainA) {
		mainActivity = mainA;
	}
	
	//Init
	public static void init() {
		mmStoreInterface.getInstance().init();
	}

	//Login
	public static boolean isLogin() {
		return mmStoreInterface.getInstance().isLogin();
	}
	
	public static void login() {
		mmStoreInterface.getInstance().login();
	}
	
	//UserInfo
	public static String getUid() {
		return mmStoreInterface.getInstance().getUid();
	}
	
	/**
	 * place is passed through, but the store layer does not read it and rebuilds the floating
	 * button on every call.
	 */
	public static void showToolBar(int place) {
		mmStoreInterface.getInstance().showToolBar(place);
	}

	public static void switchUser() {
		mmStoreInterface.getInstance().switchUser();
	}

	public static String storeId() {
		return mmStoreInterface.getInstance().storeId();
	}
	
	//Logout
	public static void logout() {
		mmStoreInterface.getInstance().logout();
	}
	
	//Exit
	public static void exit() {
		mmStoreInterface.getInstance().exit();
	}
	
	//Purchase
	public static void purchase(String itemInfo) {
		mmStoreInterface.getInstance().purchase(itemInfo);
	}

	public static String getOrderId() {
		return mmStoreInterface.getInstance().getOrderId();
	}

	public static void enterPlatform(){
		mmStoreInterface.getInstance().enterPlatform();
	}

	public static void setAccount(String extraData){
		mmStoreInterface.getInstance().setAccount(extraData);
	}

	//Lifecycle
	public static void onDestroy() {
		mmStoreInterface.getInstance().onDestroy();
	}
	
	public static void onPause() {
		mmStoreInterface.getInstance().onPause();
	}
	
	public static void onResume() {
		mmStoreInterface.getInstance().onResume();
	}
	
	public static void onStop() {
		mmStoreInterface.getInstance().onStop();
	}
	
	public static void onRestart() {
		mmStoreInterface.getInstance().onRestart();
	}
	
	public static void onNewIntent(Intent intent) {
		mmStoreInterface.getInstance().onNewIntent(intent);
	}

	/**
	 * The answer comes from the store layer, which forwards the same name to UCInterface's static
	 * isSupportFunc check.
	 */
	public static boolean isSupport(String methodName) {
		return mmStoreInterface.getInstance().isSupport(methodName);
	}

	/**
	 * This flag and the three below are fixed constants in the store layer: exit and logout report
	 * true, while enter-platform and switch-user report false.
	 */
	public static boolean isSupportExit() {
		return mmStoreInterface.getInstance().isSupportExit();
	}

	public static boolean isSupportEnterPlatform() { return  mmStoreInterface.getInstance().isSupportEnterPlatform(); }

	public static boolean isSupportSwitchUser() { return  mmStoreInterface.getInstance().isSupportSwitchUser(); }

	public static boolean isSupportLogout() { return mmStoreInterface.getInstance().isSupportLogout(); }

}
