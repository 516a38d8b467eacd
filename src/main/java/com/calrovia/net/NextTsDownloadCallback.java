/*
 * Callback used by DownloadFileUrlHandler for the second download step. It wraps the downloaded
 * JSON with the nextTs taken from the first reply, as {"nextTs": nextTs, "downloadFile":
 * response}, and forwards that object to the original callback with status 200. A JSONException
 * while building it is only printed.
 */
package com.calrovia.net;

import com.calrovia.tools.LSLog;

import org.json.JSONException;
import org.json.JSONObject;

class NextTsDownloadCallback extends DownloadFileCallback {
	final DownloadFileUrlHandler owner;
	private final long nextTs;
	private final DownloadFileCallback callback;

	NextTsDownloadCallback(DownloadFileUrlHandler downloadFileUrlHandler, long nextTs, DownloadFileCallback callback) {
		this.owner = downloadFileUrlHandler;
		this.nextTs = nextTs;
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, JSONObject response) {
		JSONObject downLoadSQLLiteDB = new JSONObject();
		LSLog.e(2, "下载的文件：" + response.toString());
		try {
			downLoadSQLLiteDB.put("nextTs", this.nextTs);
			downLoadSQLLiteDB.put("downloadFile", response);
			this.callback.onSuccess(200, downLoadSQLLiteDB);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
