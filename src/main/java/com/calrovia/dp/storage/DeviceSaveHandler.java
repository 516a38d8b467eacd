/*
 * Handles the JSON reply to a device save upload on the shared ServerThread. A transport failure,
 * or a body whose responseCode is 500, puts the current entry back on the queue with 0. Every path
 * resets transactionStat to 0.
 */
package com.calrovia.dp.storage;

import com.calrovia.net.http.JsonHttpResponseHandler;
import com.calrovia.tools.LSLog;

import org.json.JSONObject;

class DeviceSaveHandler extends JsonHttpResponseHandler {
		final ServerThread serverThread;

		DeviceSaveHandler(ServerThread thread) {
			serverThread = thread;
		}

		@Override
		public void onFailure(Throwable error, String content) {
			LSLog.e(3, "ServerThread:保存设备保存失败");
			serverThread.queue.enqueue(serverThread.entry, 0);
			serverThread.transactionStat = 0;
		}

		@Override
		public void onSuccess(int statusCode, JSONObject response) {
			// responseCode is read from the body, not from the HTTP status. optInt gives 0 when
			// the key is missing, so such a reply counts as success.
			int responseCode = response.optInt("responseCode");
			if (responseCode == 500) {
				serverThread.queue.enqueue(serverThread.entry, 0);
				serverThread.transactionStat = 0;
				LSLog.e(3, "保存设备上传失败");
			} else {
				serverThread.transactionStat = 0;
				LSLog.e(3, "保存设备上传成功");
				LSLog.e(3, response.toString());
			}
		}
	}
