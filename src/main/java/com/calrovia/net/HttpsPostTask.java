/*
 * Sends a POST over HTTPS on the worker thread that runs it. params become a query string on the
 * URL, the optional JSONObject is sent as the request body, and the reply text is gathered line by
 * line. Once the stream ends, the text is posted as an HttpsPostResponseTask to
 * NetManager.HANDLER. Malformed URLs, timeouts and other I/O errors each go to
 * NetManager.sendFailureMessage with the exception's name as the message.
 */
package com.calrovia.net;

import com.calrovia.net.http.JsonHttpResponseHandler;
import com.calrovia.tools.LSLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

class HttpsPostTask implements Runnable {
	private final Map params;
	private final String url;
	private final JSONObject body;
	private final JsonHttpResponseHandler handler;

	HttpsPostTask(Map params, String url, JSONObject body, JsonHttpResponseHandler responseHandler) {
		this.params = params;
		this.url = url;
		this.body = body;
		this.handler = responseHandler;
	}

	@Override
	public void run() {
		try {
			URL postUrl;
			StringBuffer sb;

			if (params == null || params.isEmpty()) {
				postUrl = new URL(url);
			} else {

				// Keys and values must be Strings. With {page=2, size=10} the URL gains
				// "?page=2&size=10" once the trailing '&' is dropped; pair order follows the map.
				Iterator iterator = params.keySet().iterator();
				sb = new StringBuffer(url);
				sb.append("?");
				while (iterator.hasNext()) {
					String key = (String) iterator.next();
					sb.append(key);
					sb.append("=");
					sb.append((String) params.get(key));
					sb.append("&");
				}
				sb.deleteCharAt(sb.length() - 1);
				postUrl = new URL(sb.toString());
			}

			// Only https URLs fit this cast; any other scheme throws ClassCastException, which is
			// not among the exceptions caught below.
			HttpsURLConnection con = (HttpsURLConnection) postUrl.openConnection();
			con.setDoOutput(true);
			con.setDoInput(true);
			con.setConnectTimeout(30000);
			con.setReadTimeout(30000);
			con.setRequestMethod("POST");
			con.setUseCaches(false);
			con.setRequestProperty("Content-type", "application/json");
			con.setRequestProperty("Accept-Language", Locale.getDefault().toString());
			if (body != null) {
				DataOutputStream wr = new DataOutputStream(con.getOutputStream());
				// The body is encoded explicitly as UTF-8, so non-ASCII characters are sent as
				// multi-byte sequences.
				wr.write(body.toString().getBytes("UTF-8"));
				wr.flush();
				wr.close();
			}
			BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
			StringBuffer response = new StringBuffer();
			while (true) {
				String line = in.readLine();
				// A null line marks end of stream. Only then is the reader closed, the status
				// logged and the result handed off, after which run returns.
				if (line == null) {
					in.close();
					con.disconnect();
					LSLog.e(2, "response Code is " + con.getResponseCode());
					LSLog.e(2, "response Message is " + con.getResponseMessage());
					NetManager.HANDLER.post(new HttpsPostResponseTask(this, handler, response));
					return;
				}
				response.append(line);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			NetManager.sendFailureMessage(handler, e, "MalformedURLException");
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			NetManager.sendFailureMessage(handler, e, "SocketTimeoutException");
		} catch (IOException e) {
			e.printStackTrace();
			NetManager.sendFailureMessage(handler, e, "IOException");
		}
	}
}
