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
		AccountServer.start(devices);
		System.setProperty("javax.net.ssl.trustStore", System.getProperty("calrovia.truststore"));
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
	}
}
