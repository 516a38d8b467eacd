/*
 * Handles the latest-version reply by reading version and url from the appVersion object. When
 * both are non-empty, it parses the installed and server version names as doubles, and nothing
 * further is done with them.
 */
package com.calrovia.dp;

import com.calrovia.net.http.JsonHttpResponseHandler;

import org.json.JSONObject;

class VersionResponseHandler extends JsonHttpResponseHandler {
    final VersionCheckRunnable versionTask;

    VersionResponseHandler(VersionCheckRunnable versionTask) {

        this.versionTask = versionTask;
    }

    @Override
    public void onFailure(Throwable error, JSONObject response) {


        // Failures are only passed to the base handler.
        super.onFailure(error, response);


    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {

        try {

            JSONObject versionInfo = response.optJSONObject("appVersion");
            // optString returns an empty string for an absent key, which the check below rejects.
            String version = versionInfo.optString("version");
            String url = versionInfo.optString("url");
            if (version != null && !"".equals(version) && url != null && !"".equals(url)) {
                // both versions are only parsed; no update is signalled
                Double.parseDouble(versionTask.localData.getVersionName());
                // A version string that is not a plain decimal, such as 1.2.3, throws
                // NumberFormatException, which the catch below prints.
                Double.parseDouble(version);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
