/*
 * Checks that Properties reads the app's asset properties. The app name and carrier come back
 * directly. Through readProperties, the server and device handlers each pick out their own
 * entries.
 */
package com.calrovia.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PropertiesTest {

	@Test
	public void assetPropertiesGiveTheAppTheServerAndTheDeviceNames() {
		Context context = RuntimeEnvironment.getApplication();
		Properties properties = new Properties(context);
		assertEquals("Calrovia", properties.getAppname());
		assertEquals("calrovia", properties.getCarrier());

		ServerPropertiesHandler server = new ServerPropertiesHandler();
		properties.readProperties(server);
		// The server handler receives the base, app-server and both websocket URLs; both websocket
		// entries hold the same URL in this asset.
		assertEquals("https://127.0.0.1:8443/api", server.baseURL);
		assertEquals("http://127.0.0.1:8080/app", server.appserver);
		assertEquals("ws://127.0.0.1:8887/websocket-message/connect", server.WsserverURL);
		assertEquals("ws://127.0.0.1:8887/websocket-message/connect", server.WssserverURL);

		DevicePropertiesHandler devices = new DevicePropertiesHandler();
		properties.readProperties(devices);
		// Device names are looked up per model number and language code, so each language gets its
		// own text.
		assertTrue(devices.getModelNumberList().contains("EXAMPLE-BPM"));
		assertEquals("血压计", devices.getDeviceName("EXAMPLE-BPM", "zh"));
		assertEquals("Blood pressure monitor", devices.getDeviceName("EXAMPLE-BPM", "en"));
	}
}
