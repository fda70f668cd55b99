/*
 * Starts MainActivityChina under Robolectric and checks what its start, lifecycle, web view,
 * restart and crash paths do. The evidence comes from logs (through mmSDKWrapperTest.logs),
 * started intents, the shadowed AlarmManager and ShadowProcess. Several tests build more than one
 * activity, so expectations such as a one-shot restart or finishing only live activities span
 * activities within one test.
 */
package com.elberen.warinc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.elberen.sdkPlugin.mmSDKWrapperTest.logs;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elberen.sdkPlugin.mmSDKWrapper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MainActivityChinaTest {

	@Test
	public void appStartInitialisesPushAndHandsTheActivityToTheSdk() {
		MainActivityChina activity = Robolectric.buildActivity(MainActivityChina.class).setup().get();

		// The uncaught exception handler is checked by class-name suffix, not by type.
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName().endsWith("MyUncaughtExceptionHandler"));
		assertSame(activity, mmSDKWrapper.mainActivity);
		List<String> push = logs("BaiduPush");
		// Push is expected to be initialised first and then started, both with the package name.
		assertEquals("initFrontiaApplication com.elberen.warinc", push.get(0));
		assertTrue(push.get(1).startsWith("startWork com.elberen.warinc 0 "));
	}

	@Test
	public void lifecycleReachesTheStoreInOrder() {
		ActivityController<MainActivityChina> controller = Robolectric.buildActivity(MainActivityChina.class).setup();
		// setup() adds only "mmSDK resume" to the expected list; no create or start entry is
		// expected. The restart step is expected to log restart and then resume.
		controller.pause().stop().restart().resume().newIntent(new Intent()).pause().stop().destroy();

		assertEquals(List.of("mmSDK resume", "mmSDK pause", "mmSDK stop", "mmSDK restart", "mmSDK resume",
				"mmSDK new intent", "mmSDK pause", "mmSDK stop", "mmSDK destroy"), logs("mmSDK"));
	}

	@Test
	public void webViewReplacesTheContentAndCloseGivesItBack() throws Exception {
		final MainActivityChina activity = Robolectric.buildActivity(MainActivityChina.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		View game = content.getChildAt(0);

		// OpenWebView is called off the main thread. The swap is expected only after the main
		// looper idles, at which point the WebView is child 0 of the content view with the URL
		// loaded.
		Thread open = new Thread(new Runnable() {
			public void run() {
				activity.OpenWebView("http://example.com/news", 0, 0, 1f, 1f);
			}
		});
		open.start();
		open.join();
		shadowOf(Looper.getMainLooper()).idle();
		WebView web = (WebView) content.getChildAt(0);
		assertEquals("http://example.com/news", shadowOf(web).getLastLoadedUrl());

		activity.CloseWebView();
		shadowOf(Looper.getMainLooper()).idle();
		// Closing is expected to put back the very same game view object, not a new one.
		assertSame(game, content.getChildAt(0));
	}

	@Test
	public void restartStartsTheLaunchIntentOnce() {
		// The request is made before any activity exists. The test expects the next destroy to
		// start the launch activity with FLAG_ACTIVITY_CLEAR_TOP, and a later destroy to start
		// nothing.
		MainActivityChina.restartApplication();
		MainActivityChina activity = Robolectric.buildActivity(MainActivityChina.class).setup().destroy().get();

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivityChina.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		MainActivityChina next = Robolectric.buildActivity(MainActivityChina.class).setup().destroy().get();
		assertNull(shadowOf(next).getNextStartedActivity());
	}

	@Test
	public void crashSetsARestartAlarmAndFinishesTheLiveActivities() {
		MainActivityChina destroyed = Robolectric.buildActivity(MainActivityChina.class).setup().destroy().get();
		MainActivityChina activity = Robolectric.buildActivity(MainActivityChina.class).setup().get();
		// Taken before the crash, so the alarm must fall between now + 1000 and the time after the
		// crash + 1000, i.e. about one second after the crash.
		long now = System.currentTimeMillis();

		RuntimeException crash = new RuntimeException("crash");
		// Calling the installed default handler directly simulates a crash without ending any
		// thread.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

		assertSame(crash, ShadowLog.getLogsForTag("MyApplication").get(0).throwable);

		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.getType());
		assertTrue(alarm.getTriggerAtMs() >= now + 1000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 1000);
		Intent restart = shadowOf(alarm.operation).getSavedIntent();
		assertEquals("com.elberen.warinc.MainActivityChina", restart.getComponent().getClassName());
		// Only the activity still alive is expected to finish; the destroyed one is left alone.
		// The process is then expected to be killed.
		assertTrue(activity.isFinishing());
		assertFalse(destroyed.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
