package com.calrovia.airkiss;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device's answer and the time-out are tested through the Wi-Fi screen (DeviceScreensTest). */
@RunWith(RobolectricTestRunner.class)
public class AirKissTest {

	@After
	public void tearDown() {
		System.clearProperty("airkiss.target");
	}

	@Test
	public void anEmptySsidOrPasswordIsRefused() {
		System.setProperty("airkiss.target", "127.0.0.1");
		AirKiss airKiss = new AirKiss(result -> {
		});
		airKiss.setPort(0);

		assertFalse(airKiss.configWifiInfo("", "secret"));
		assertFalse(airKiss.configWifiInfo("Home", ""));
		assertNull(airKiss.mReceiveThread);
	}
}
