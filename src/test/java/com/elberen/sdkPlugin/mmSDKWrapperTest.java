/*
 * Drives mmSDKWrapper and UCInterface as a Unity script would, and judges the outcome by
 * Robolectric's captured logs. Unity messages are under the tag Unity, SDK calls under UCSDK and
 * account server requests under UCAccount. startGame clears the static singletons of UCGameSDK and
 * UCInterface, re-points HTTP at AccountServer and builds MainActivityChina. Each test must
 * therefore call init() itself, or else expect the uninitialised answers. Work that init,
 * enterPlatform or exit posts to the main thread runs only once the main looper is idled. Login
 * answers come from another thread, so they are awaited by polling.
 */
package com.elberen.sdkPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import cn.uc.gamesdk.AccountServer;
import cn.uc.gamesdk.UCGameSDK;

import com.elberen.ucgamesdk.UCInterface;
import com.elberen.ucgamesdk.UCSdkConfig;
import com.elberen.warinc.MainActivityChina;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's calls, as its scripts make them, through mmStoreInterface and UCInterface to the UC
 * stand-in. Each test starts with a fresh SDK and UCInterface, as a new game start would have.
 */
@RunWith(RobolectricTestRunner.class)
public class mmSDKWrapperTest {
	/**
	 * Unity messages are logged as receiver.method(payload); these prefixes get the payload and a
	 * closing parenthesis appended.
	 */
	static final String USER = "ChinaPlatformConnector.UserCallback(";
	static final String IAP = "ChinaPlatformConnector.IAPCallback(";
	/**
	 * privateinfo has 36 characters, and purchaseIsUnpaidByDefault expects getOrderId to keep its
	 * first 30. Cutting it down to 26 characters makes the test expect a parsing failure.
	 */
	static final String ITEM = "{\"privateinfo\":\"0123456789abcdefghijklmnopqrstuvwxyz\",\"role_id\":\"r7\","
			+ "\"role_name\":\"Hero\",\"role_lv\":\"12\",\"product_price\":\"6.5\"}";

	/**
	 * Gives initWithoutNetworkOffersTheSettings the connectivity service to shadow and the
	 * activity whose started intents it reads.
	 */
	MainActivityChina activity;

	@Before
	public void startGame() throws Exception {
		// Any static field typed as its own class is nulled, so defaultSDK() and getInstance()
		// build fresh objects. Without this, initialised state, the session id and the float
		// button would carry over from the previous test, because JUnit does not reset statics.
		for (Class<?> c : new Class<?>[] { UCGameSDK.class, UCInterface.class }) {
			for (Field f : c.getDeclaredFields()) {
				if (f.getType() == c && Modifier.isStatic(f.getModifiers())) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
		// If the server already runs, start() only rewrites http.proxyHost and http.proxyPort.
		// That matters after loginTellsUnityWhenTheAccountServerFails points the proxy port
		// elsewhere.
		AccountServer.start();
		// setup() takes the activity through create, start and resume. MainActivityChinaTest
		// expects this to hand the activity to mmSDKWrapper.
		activity = Robolectric.buildActivity(MainActivityChina.class).setup().get();
	}

	/**
	 * Messages come back in logging order; MainActivityChinaTest reuses this helper.
	 */
	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * Polls at most 200 times 50 ms, about 10 s, for an answer posted from another thread. The
	 * assertion message includes the whole Unity log.
	 */
	static void awaitUnity(String message) throws InterruptedException {
		for (int i = 0; i < 200 && !logs("Unity").contains(message); i++) {
			Thread.sleep(50);
		}
		assertTrue(logs("Unity") + " lacks " + message, logs("Unity").contains(message));
	}

	/**
	 * Idling runs what init posted to the main thread; only after that does initWithNetwork expect
	 * Unity to have got code=0.
	 */
	static void init() {
		mmSDKWrapper.init();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void login() throws InterruptedException {
		init();
		mmSDKWrapper.login();
		// The tests treat code=2 as the answer that a login was verified by the account server.
		awaitUnity(USER + "code=2&msg=)");
	}

	@Test
	public void initWithNetworkTellsUnityTheSdkIsReady() {
		init();
		assertEquals(List.of(USER + "code=0&msg=)"), logs("Unity"));
	}

	@Test
	public void initWithoutNetworkOffersTheSettings() {
		// With no active network the test expects a dialog instead of any Unity message. Its
		// positive button should start the system settings for a result.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		init();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络未连接,请设置网络", shadowOf(dialog).getMessage());
		assertEquals("设置", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
		assertTrue(logs("Unity").isEmpty());
	}

	@Test
	public void loginVerifiesTheSessionWithTheAccountServer() throws Exception {
		assertFalse(mmSDKWrapper.isLogin());
		login();

		// The account server builds its answer from the session id: accountId is "uc_" + sid and
		// nickName is "player_" + sid.
		String sid = UCGameSDK.defaultSDK().getSid();
		assertTrue(mmSDKWrapper.isLogin());
		assertEquals("uc_" + sid, mmSDKWrapper.getUid());
		assertEquals("player_" + sid, UCInterface.getInstance().ucSdkGetNickname());
		JSONObject request = new JSONObject(logs("UCAccount").get(0));
		assertEquals(sid, request.getJSONObject("data").getString("sid"));
		assertEquals(UCSdkConfig.gameId, request.getJSONObject("game").getInt("gameId"));
		// The expected sign is the MD5 of "sid=" + sid + appkey. %032x keeps leading zero digits:
		// a digest starting with byte 0x0a prints "0a…", not "a…".
		byte[] md5 = MessageDigest.getInstance("MD5").digest(("sid=" + sid + UCSdkConfig.appkey).getBytes("UTF-8"));
		assertEquals(String.format("%032x", new BigInteger(1, md5)), request.getString("sign"));
	}

	@Test
	public void loginTellsUnityWhenTheAccountServerFails() throws Exception {
		// Binding to port 0 and closing again leaves a port with no listener, so connecting to the
		// proxy is refused. HttpRequest then returns "", and the test expects code=-1.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		try {
			init();
			mmSDKWrapper.login();
			awaitUnity(USER + "code=-1&msg=)");
			assertFalse(mmSDKWrapper.isLogin());
		} finally {
			// Restores the proxy port so that later tests reach the server again.
			AccountServer.start();
		}
	}

	@Test
	public void loginBeforeInitIsRefused() {
		mmSDKWrapper.login();
		// Before init, the SDK's refusal text is passed through as msg with code=1.
		assertEquals(List.of(USER + "code=1&msg=SDK not initialised)"), logs("Unity"));
		assertFalse(mmSDKWrapper.isLogin());
	}

	@Test
	public void toolBarIsRemadeAndShownAndReleasedOnDestroy() {
		// Expects each showToolBar to release the previous button before making a new one, and
		// onDestroy to release the last one. UCGameSDK logs a destroy only when a button exists,
		// so the middle destroy shows the release. Arguments 1 and 2 both give position 100,50.
		init();
		mmSDKWrapper.showToolBar(1);
		mmSDKWrapper.showToolBar(2);
		mmSDKWrapper.onDestroy();

		List<String> floatButton = new ArrayList<String>();
		for (String msg : logs("UCSDK")) {
			if (msg.contains("FloatButton")) {
				floatButton.add(msg);
			}
		}
		assertEquals(List.of("createFloatButton", "showFloatButton 100,50 true", "destoryFloatButton",
				"createFloatButton", "showFloatButton 100,50 true", "destoryFloatButton"), floatButton);
	}

	@Test
	public void purchaseIsUnpaidByDefault() {
		init();
		mmSDKWrapper.purchase(ITEM);

		// Index 1, because index 0 is init's code=0. Without payNextPaid, UCGameSDK answers -500,
		// which the test expects to map to Fail.
		assertEquals(IAP + "code=" + mmPayCode.Fail + "&msg=)", logs("Unity").get(1));
		assertEquals("0123456789abcdefghijklmnopqrst", mmSDKWrapper.getOrderId());
		// ITEM has no server_id, so serverId is expected to be 0. grade comes from role_lv, and
		// amount is the float parsed from product_price.
		assertTrue(logs("UCSDK").contains("pay customInfo=0123456789abcdefghijklmnopqrstuvwxyz serverId=0 roleId=r7"
				+ " roleName=Hero grade=12 amount=6.5"));
	}

	@Test
	public void purchaseAnswersBeforeInitWhenPaidAndForBadItems() {
		// Before init the test expects a UserCallback with code=1 rather than an IAPCallback.
		// payNextPaid affects only the next pay, so just one Success is expected. A missing role,
		// a price of "six" and a 26-character privateinfo each give ParamParsingFailed.
		mmSDKWrapper.purchase(ITEM);
		init();
		UCGameSDK.defaultSDK().payNextPaid();
		mmSDKWrapper.purchase(ITEM);
		mmSDKWrapper.purchase("{\"privateinfo\":\"0123456789abcdefghijklmnopqrstuvwxyz\"}");
		mmSDKWrapper.purchase(ITEM.replace("6.5", "six"));
		mmSDKWrapper.purchase(ITEM.replace("qrstuvwxyz", ""));

		String failed = IAP + "code=" + mmPayCode.ParamParsingFailed + "&msg=)";
		assertEquals(List.of(USER + "code=1&msg=)", USER + "code=0&msg=)",
				IAP + "code=" + mmPayCode.Success + "&msg=)", failed, failed, failed), logs("Unity"));
	}

	@Test
	public void setAccountHandsTheRoleToTheSdk() throws Exception {
		init();
		mmSDKWrapper.setAccount("{\"role_id\":\"r7\",\"role_name\":\"Hero\",\"role_lv\":\"12\","
				+ "\"server_id\":\"3\",\"server_name\":\"East\"}");

		// The role is the last UCSDK call; its JSON starts at the first '{'.
		String submitted = logs("UCSDK").get(logs("UCSDK").size() - 1);
		assertTrue(submitted.startsWith("submitExtendData loginGameRole {"));
		JSONObject role = new JSONObject(submitted.substring(submitted.indexOf('{')));
		// The expected mapping is role_id to roleId, role_name to roleName, role_lv to roleLevel,
		// server_id to zoneId and server_name to zoneName.
		assertEquals("r7", role.getString("roleId"));
		assertEquals("Hero", role.getString("roleName"));
		assertEquals("12", role.getString("roleLevel"));
		assertEquals("3", role.getString("zoneId"));
		assertEquals("East", role.getString("zoneName"));
	}

	@Test
	public void enterPlatformAnswersAndRecoversByState() throws Exception {
		// Before init, enterPlatform is expected to answer code=1 and then, once the looper runs,
		// initialise (code=0). Once initialised but not logged in, it answers code=4 and then logs
		// in (code=2 at index 3). Once logged in, it answers code=9.
		mmSDKWrapper.enterPlatform();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(USER + "code=1&msg=)", USER + "code=0&msg=)"), logs("Unity"));

		mmSDKWrapper.enterPlatform();
		awaitUnity(USER + "code=2&msg=)");
		assertEquals(USER + "code=4&msg=)", logs("Unity").get(2));

		mmSDKWrapper.enterPlatform();
		assertEquals(USER + "code=9&msg=)", logs("Unity").get(4));
	}

	@Test
	public void logoutNoticeReachesUnity() throws Exception {
		// After login the log holds code=0 and code=2. The first logout should add code=5. The
		// second, with no session left, should add code=4.
		login();
		mmSDKWrapper.logout();
		assertFalse(mmSDKWrapper.isLogin());
		mmSDKWrapper.logout();

		assertEquals(List.of(USER + "code=5&msg=)", USER + "code=4&msg=)"), logs("Unity").subList(2, 4));
	}

	@Test
	public void exitReleasesTheFloatButton() {
		init();
		mmSDKWrapper.showToolBar(0);
		// exit's answer, code=30, reaches Unity only after the main looper idles.
		mmSDKWrapper.exit();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(logs("UCSDK").contains("destoryFloatButton"));
		assertEquals(USER + "code=30&msg=)", logs("Unity").get(1));
	}

	@Test
	public void storeFacts() {
		assertEquals("uc", mmSDKWrapper.storeId());
		// isSupport is asked by method name; a name that does not exist gives false.
		assertTrue(mmSDKWrapper.isSupport("ucSdkPay"));
		assertFalse(mmSDKWrapper.isSupport("noSuchMethod"));
		assertTrue(mmSDKWrapper.isSupportExit());
		assertFalse(mmSDKWrapper.isSupportEnterPlatform());
		assertFalse(mmSDKWrapper.isSupportSwitchUser());
		assertTrue(mmSDKWrapper.isSupportLogout());
	}

	@Test
	public void callFuncRunsTheNamedMethod() {
		// An unknown name is expected to pass silently. ucSdkNotifyZone needs no init and is
		// expected to log its built-in zone and role values.
		UCInterface.callFunc("noSuchMethod");
		UCInterface.callFunc("ucSdkNotifyZone");
		assertEquals(List.of("notifyZone 龙吟虎啸 111 傲红尘"), logs("UCSDK"));
	}

	@Test
	public void unityMessagesReachTheChosenReceiver() {
		try {
			mmUnityWrapper.setReceiver("Lobby");
			mmUnityWrapper.UserCallback("a");
			mmUnityWrapper.IapCallback("b");
		} finally {
			// The receiver is static state; it is restored so that later tests' USER and IAP
			// prefixes still match.
			mmUnityWrapper.setReceiver("ChinaPlatformConnector");
		}
		assertEquals(List.of("Lobby.UserCallback(a)", "Lobby.IAPCallback(b)"), logs("Unity"));
	}
}
