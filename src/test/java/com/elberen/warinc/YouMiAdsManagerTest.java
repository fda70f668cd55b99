/*
 * Checks that YouMiAdsManager reports ads unavailable after init and sends Unity messages as
 * receiver.method(payload).
 */
package com.elberen.warinc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class YouMiAdsManagerTest {

	@Test
	public void adsAreNotAvailable() {
		YouMiAdsManager.getInstance().init(RuntimeEnvironment.getApplication());
		assertFalse(YouMiAdsManager.getInstance().isAvaliable());
	}

	@Test
	public void messagesReachTheChosenReceiver() {
		YouMiAdsManager.getInstance().setUnityReceiver("AdsReceiver");
		YouMiAdsManager.getInstance().sendUnityMessage("OnVideoClosed", "done");
		// Reads the first Unity message, so the test expects nothing logged under that tag before
		// it.
		assertEquals("AdsReceiver.OnVideoClosed(done)", ShadowLog.getLogsForTag("Unity").get(0).msg);
	}
}
