/*
 * First step of a two-stage download. It reads fileUrl and nextTs from the server's JSON reply,
 * then starts ServerAPI.downloadFile with a NextTsDownloadCallback, which attaches nextTs to the
 * downloaded result before it reaches the caller's callback. Transport failures become
 * onError(500, content).
 */
package com.calrovia.net;

import android.content.Context;

import com.calrovia.net.http.JsonHttpResponseHandler;
import com.calrovia.tools.LSLog;

import org.json.JSONException;
import org.json.JSONObject;

class DownloadFileUrlHandler extends JsonHttpResponseHandler {
	private final Context context;
	private final DownloadFileCallback callback;

	DownloadFileUrlHandler(Context context, DownloadFileCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		callback.onError(500, content);
	}

	@Override
	public void onSuccess(int statusCode, JSONObject response) {
		LSLog.e(2, "download JSONResponse:" + response.toString());
		try {
			// getInt throws when responseCode is missing or not numeric; that path only prints the
			// trace, and the callback is not called.
			if (response.getInt("responseCode") == 200) {
				String downloadUrl = response.optString("fileUrl");
				// optLong gives 0 when nextTs is absent.
				long nextTs = response.optLong("nextTs");
				if (downloadUrl != null) {
					LSLog.e(2, "下载的文件URL：" + downloadUrl.toString());
					LSLog.e(2, "nextTs is ：" + nextTs);
					ServerAPI.downloadFile(context, downloadUrl, new NextTsDownloadCallback(this, nextTs, callback));
					return;
				}
				callback.onError(400, "下載文件地址為空");
				return;
			} else {
				callback.onError(500, response.toString());
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
}
