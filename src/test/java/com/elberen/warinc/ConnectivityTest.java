/*
 * Tests Connectivity's static queries against Robolectric's shadowed ConnectivityManager. @Before
 * hands Connectivity the application context, and each test swaps the active NetworkInfo to steer
 * the answers of isConnected, the wifi and mobile checks, isConnectedFast and getConnectionType.
 * isConnectionFast and getConnectionString are also called directly, with types the test expects
 * to count as unknown.
 */
package com.elberen.warinc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityTest {
	ConnectivityManager manager;

	@Before
	public void setContext() {
		Context context = RuntimeEnvironment.getApplication();
		Connectivity.instance().setContext(context);
		manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * Makes a CONNECTED, available NetworkInfo of the given type and subtype the active one.
	 */
	private void activeNetwork(int type, int subType) {
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				type, subType, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void wifiIsConnectedAndFast() {
		activeNetwork(ConnectivityManager.TYPE_WIFI, 0);
		assertTrue(Connectivity.isConnected());
		assertTrue(Connectivity.isConnectedWifi());
		assertFalse(Connectivity.isConnectedMobile());
		assertTrue(Connectivity.isConnectedFast());
		assertEquals("WIFI", Connectivity.getConnectionType());
	}

	@Test
	public void mobileSpeedFollowsTheSubtype() {
		// Speed is expected to depend on the mobile subtype: EDGE is slow and LTE is fast. The
		// type string is "MOBILE - " followed by the subtype's constant name.
		activeNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
		assertTrue(Connectivity.isConnectedMobile());
		assertFalse(Connectivity.isConnectedWifi());
		assertFalse(Connectivity.isConnectedFast());
		assertEquals("MOBILE - NETWORK_TYPE_EDGE", Connectivity.getConnectionType());

		activeNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
		assertTrue(Connectivity.isConnectedFast());
		assertEquals("MOBILE - NETWORK_TYPE_LTE", Connectivity.getConnectionType());
	}

	@Test
	public void noNetworkAnswersNo() {
		// A null active network is expected to mean not connected and not fast, named "No
		// Connectivity".
		shadowOf(manager).setActiveNetworkInfo(null);
		assertFalse(Connectivity.isConnected());
		assertFalse(Connectivity.isConnectedFast());
		assertEquals("No Connectivity", Connectivity.getConnectionType());
	}

	@Test
	public void unlistedTypesAreSlowAndUnknown() {
		// NR (5G) is expected to count as slow and unknown. Ethernet is expected to give
		// "NETWORK_TYPE_UNKNOWN" without the "MOBILE - " prefix.
		assertFalse(Connectivity.isConnectionFast(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR));
		assertFalse(Connectivity.isConnectionFast(ConnectivityManager.TYPE_ETHERNET, 0));
		assertEquals("MOBILE - NETWORK_TYPE_UNKNOWN",
				Connectivity.getConnectionString(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR));
		assertEquals("NETWORK_TYPE_UNKNOWN", Connectivity.getConnectionString(ConnectivityManager.TYPE_ETHERNET, 0));
	}
}
