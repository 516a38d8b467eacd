/*
 * start runs only once per JVM, guarded by the stub data property, and registerDevice calls it
 * itself, so the server object is always there when it is needed. The server is kept in the System
 * properties and reached by reflection, because the test's own copy of its classes may come from a
 * different class loader than the one that created it.
 */
package com.calrovia;

import com.calrovia.stub.server.AccountServer;

import java.io.File;
import java.nio.file.Files;

/**
 * Starts the account-server stand-in once per test JVM, on the addresses that
 * assets/properties.xml names, with an empty store of its own, and makes the JVM trust its
 * certificate through the trust store settings before any TLS call is made.
 */
public final class StubServer {

	private StubServer() {
	}

	public static synchronized void start(String... devices) throws Exception {
		// System properties are shared by every Robolectric sandbox of the JVM.
		if (System.getProperty("calrovia.stub.data") != null) {
			return;
		}
		File dir = Files.createTempDirectory("stub-server").toFile();
		System.setProperty("calrovia.truststore", new File(dir, "truststore.p12").getPath());
		System.setProperty("calrovia.stub.data", new File(dir, "data").getPath());
		// kept where every sandbox finds it; each sandbox loads its own copy of the classes
		System.getProperties().put("calrovia.stub.server", AccountServer.start(devices));
		System.setProperty("javax.net.ssl.trustStore", System.getProperty("calrovia.truststore"));
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
	}

	/** Registers a device for the QR call on the running stand-in (a JSON object with "qrcode"). */
	public static void registerDevice(String device) throws Exception {
		start();
		Object server = System.getProperties().get("calrovia.stub.server");
		// JSONObject is loaded through the server's class loader so the argument type matches its
		// registerDevice method.
		Class<?> json = server.getClass().getClassLoader().loadClass("org.json.JSONObject");
		// Locking the shared server object serializes registrations coming from different
		// sandboxes.
		synchronized (server) {
			server.getClass().getMethod("registerDevice", json).invoke(server,
					json.getConstructor(String.class).newInstance(device));
		}
	}
}
