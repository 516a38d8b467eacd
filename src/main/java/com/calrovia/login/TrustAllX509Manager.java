/*
 * X509TrustManager whose check methods only log a line at level 3 and return without throwing. It
 * reports no accepted issuers.
 */
package com.calrovia.login;

import com.calrovia.tools.LSLog;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

class TrustAllX509Manager implements X509TrustManager {
	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return new X509Certificate[0];
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) {
		LSLog.i(3, "ssl~~~~~~~~~ssl~~~~~~~~~");

	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) {
		LSLog.i(3, "ssl~~~~~~~~~ssl~~~~~trusted~~~~");
	}

}
