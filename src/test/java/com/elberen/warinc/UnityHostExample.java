/*
 * Plays one whole session against MainActivityChina: init, login, tool bar, account, purchase,
 * logout and exit. It prints the server port, the login result, the order id and every Unity
 * message to standard output, and asserts nothing. It keeps the order the tests need:
 * AccountServer starts before the activity, the main looper is idled after init and after exit,
 * and login is polled until isLogin turns true.
 */
package com.elberen.warinc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.uc.gamesdk.AccountServer;

import com.elberen.sdkPlugin.mmSDKWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android (Robolectric) creates MyApplication and MainActivityChina, then this plays the
 * game scripts' part and prints what Unity received. Run it with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	@Test
	public void playTheGameScripts() throws Exception {
		System.out.println("account server stand-in on port " + AccountServer.start());
		Robolectric.buildActivity(MainActivityChina.class).setup();

		mmSDKWrapper.init();
		shadowOf(Looper.getMainLooper()).idle();
		mmSDKWrapper.login();
		// Waits at most about 10 s; if login never completes it carries on and prints isLogin
		// false.
		for (int i = 0; i < 200 && !mmSDKWrapper.isLogin(); i++) {
			Thread.sleep(50);
		}
		System.out.println("isLogin: " + mmSDKWrapper.isLogin() + ", uid: " + mmSDKWrapper.getUid());
		mmSDKWrapper.showToolBar(0);
		mmSDKWrapper.setAccount("{\"role_id\":\"1001\",\"role_name\":\"Commander\",\"role_lv\":\"5\","
				+ "\"server_id\":\"1\",\"server_name\":\"S1\"}");
		// No payNextPaid call is made, so this purchase is answered unpaid, yet an order id is
		// still printed.
		mmSDKWrapper.purchase("{\"privateinfo\":\"order-20261215-0001-gold-pack-100\",\"role_id\":\"1001\","
				+ "\"role_name\":\"Commander\",\"role_lv\":\"5\",\"product_price\":\"6\"}");
		System.out.println("orderId: " + mmSDKWrapper.getOrderId());
		mmSDKWrapper.logout();
		mmSDKWrapper.exit();
		shadowOf(Looper.getMainLooper()).idle();

		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			System.out.println("Unity got " + item.msg);
		}
	}
}
