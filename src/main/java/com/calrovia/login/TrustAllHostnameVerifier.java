/*
 * Hostname verifier that prints a marker line and then leaves the decision to the platform default
 * verifier, which it captures when the instance is created.
 */
package com.calrovia.login;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class TrustAllHostnameVerifier implements HostnameVerifier {
	private final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

	@Override
	public boolean verify(String hostname, SSLSession session) {
		System.out.println(" == abc verifier == ");
		return platformVerifier.verify(hostname, session);
	}
}
