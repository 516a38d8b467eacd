/*
 * Prepares a WebSocket client for TLS by giving it a socket factory built from a TLS SSLContext.
 * It also holds one shared hostname verifier instance.
 */
package com.calrovia.login;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class SSLClient {

	/**
	 * 为WebSocket设置TLS工厂
	 * @param webSocketClientApp
	 */
	static void trustAllHosts(WebSocketClientApp webSocketClientApp) {
		TrustManager[] trustAllCerts = new TrustManager[] { new TrustAllX509Manager()};
		try {
			// These are process-wide system properties, set before the context is built.
			System.setProperty("java.net.preferIPv6Addresses", "false");
			System.setProperty("java.net.preferIPv4Stack", "true");
			SSLContext sc = SSLContext.getInstance("TLS");
			// Null arguments make the context use the default key managers, trust managers and
			// random source.
			sc.init(null, null, null);
			webSocketClientApp.setWebSocketFactory(new org.java_websocket.client.DefaultSSLWebSocketClientFactory(sc));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static final HostnameVerifier DO_NOT_VERIFY = new TrustAllHostnameVerifier();
}
