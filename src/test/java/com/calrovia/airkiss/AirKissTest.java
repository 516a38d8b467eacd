/*
 * Checks that configWifiInfo rejects an empty SSID or an empty password by returning false, and
 * that neither call creates mReceiveThread.
 */
package com.calrovia.airkiss;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device's answer and the time-out are tested through the Wi-Fi screen (DeviceScreensTest). */
@RunWith(RobolectricTestRunner.class)
public class AirKissTest {

	@Test
	public void anEmptySsidOrPasswordIsRefused() {
		AirKiss airKiss = new AirKiss(result -> {
		});

		assertFalse(airKiss.configWifiInfo("", "secret"));
		assertFalse(airKiss.configWifiInfo("Home", ""));
		// A null mReceiveThread shows neither refused call got as far as starting it.
		assertNull(airKiss.mReceiveThread);
	}
}
