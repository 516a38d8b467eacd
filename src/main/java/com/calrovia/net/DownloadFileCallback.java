/*
 * Callback base with empty hooks for a parsed JSON result or an error.
 */
package com.calrovia.net;

import org.json.JSONObject;

public class DownloadFileCallback {
	public void onSuccess(int statusCode, JSONObject json) {
	}

	public void onError(int statusCode, String error) {
	}

}
