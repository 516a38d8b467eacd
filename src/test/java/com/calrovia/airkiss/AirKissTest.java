package com.calrovia.airkiss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calrovia.stub.wifi.WifiDeviceStandIn;

import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AirKissTest {

	private final List<Integer> results = new ArrayList<Integer>();
	private WifiDeviceStandIn device;

	@After
	public void tearDown() {
		System.clearProperty("airkiss.target");
		if (device != null)
			device.close();
	}

	private static int freePort() throws Exception {
		DatagramSocket socket = new DatagramSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		return port;
	}

	// Packets go to 127.0.0.1 only, through the app's setting; responses come to a free port.
	private AirKiss airKiss(String target, int port) {
		System.setProperty("airkiss.target", target);
		AirKiss airKiss = new AirKiss(results::add);
		airKiss.setPort(port);
		return airKiss;
	}

	private int awaitResult() throws InterruptedException {
		for (long end = System.currentTimeMillis() + 30000; results.isEmpty() && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, results.size());
		return results.get(0);
	}

	@Test
	public void theDeviceDecodesTheNetworkAndAnswersWithTheRandomNumber() throws Exception {
		int port = freePort();
		device = new WifiDeviceStandIn(port);
		AirKiss airKiss = airKiss("127.0.0.1:" + device.port(), port);

		assertTrue(airKiss.configWifiInfo("Home Net 5G", "pass word!"));

		assertEquals(AirKiss.RESULT_CODE_SUCCESS, awaitResult());
		assertEquals("Home Net 5G", device.ssid());
		assertEquals("pass word!", device.password());
	}

	@Test
	public void withNoDeviceTheConfigurationTimesOut() throws Exception {
		// With no device the app hears only its own packets, as it does its own broadcast.
		AirKiss airKiss = airKiss("127.0.0.1", freePort());
		airKiss.setTimeout(500);

		assertTrue(airKiss.configWifiInfo("Home", "secret"));

		assertEquals(AirKiss.RESULT_CODE_TIME_OUT, awaitResult());
	}

	@Test
	public void anEmptySsidOrPasswordIsRefused() {
		AirKiss airKiss = airKiss("127.0.0.1", 0);

		assertFalse(airKiss.configWifiInfo("", "secret"));
		assertFalse(airKiss.configWifiInfo("Home", ""));
		assertNull(airKiss.mReceiveThread);
	}
}
