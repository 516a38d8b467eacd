/*
 * Handles the JSON reply of a config-version check. On a 200 responseCode it reads appConfig's url
 * and version, and only when that version is newer than the one given at construction does it ask
 * NetManager to download the properties file to propertiesPath. Every other outcome is only
 * logged.
 */
package com.calrovia.net;

import android.content.Context;

import com.calrovia.net.http.JsonHttpResponseHandler;
import com.calrovia.tools.LSLog;

import org.json.JSONObject;

class AppConfigHandler extends JsonHttpResponseHandler {
	private final double currentVersion;
	private final Context context;
	private final String propertiesPath;

	AppConfigHandler(double currentVersion, Context context, String propertiesPath) {
		this.currentVersion = currentVersion;
		this.context = context;
		this.propertiesPath = propertiesPath;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		System.out.println("错误，网络或服务器异常，下载配置文件失败");
	}

	@Override
	public void onSuccess(int statusCode, JSONObject response) {
		super.onSuccess(statusCode, response);
		if (response.optInt("responseCode") == 200) {
			JSONObject appConfig = response.optJSONObject("appConfig");
			if (appConfig != null) {
				String url = appConfig.optString("url");
				double version = appConfig.optDouble("version");
				// optDouble yields NaN for a missing version, and NaN compares false, so that case
				// lands in the up-to-date branch. With currentVersion 1.0, a server version of 1.2
				// starts a download and 1.0 does not.
				if (version > currentVersion) {
					if (url != null && !"".equals(url)) {
						NetManager.downloadPropertiesFile(context, url, propertiesPath);
					} else {
						LSLog.e(2, "错误，下载配置文件的url无效" + " 或" + "Version 无效");
					}
				} else {
					LSLog.e(2, "本版本为最新，不用下载");
				}
			} else {
				LSLog.e(2, "错误，返回appConfig为空");
			}
		} else {
			LSLog.e(2, "错误，下载配置文件失败");
		}
	}
}
