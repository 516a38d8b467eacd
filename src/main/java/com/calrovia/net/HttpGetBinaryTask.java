/*
 * Performs a GET request on the thread that runs it and collects the whole response body as bytes.
 * It builds the URL from params, sets timeouts and headers, optionally writes a JSON body, reads
 * to end of stream, then posts an HttpGetBinaryResponseTask to NetManager.HANDLER. Every failure
 * instead goes to NetManager.sendFailureMessage with a label naming the exception type.
 */
package com.calrovia.net;

import com.calrovia.net.http.BinaryHttpResponseHandler;
import com.calrovia.tools.LSLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

class HttpGetBinaryTask implements Runnable {
	private final Map params;
	private final String url;
	private final JSONObject body;
	private final BinaryHttpResponseHandler handler;

	HttpGetBinaryTask(Map params, String url, JSONObject body, BinaryHttpResponseHandler responseHandler) {
		this.params = params;
		this.url = url;
		this.body = body;
		this.handler = responseHandler;
	}

	@Override
	public void run() {
		try {
			URL getUrl;
			if (params == null || params.isEmpty()) {
				getUrl = new URL(url);
			} else {
				StringBuffer sb;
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
				getUrl = new URL(sb.toString());
			}
			HttpURLConnection connection = (HttpURLConnection) getUrl.openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(true);
			// Both limits are 30 seconds; exceeding either surfaces as SocketTimeoutException.
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			connection.setRequestMethod("GET");
			connection.setUseCaches(false);
			connection.setRequestProperty("Content-type", "application/json");
			connection.setRequestProperty("Accept-Language", Locale.getDefault().toString());
			if (body != null) {
				DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
				wr.writeBytes(body.toString());
				wr.flush();
				wr.close();
			}
			InputStream inputStream = connection.getInputStream();
			ByteArrayOutputStream outputstream = new ByteArrayOutputStream();
			byte[] buffer = new byte[512];
			while (true) {
				int len = inputStream.read(buffer);
				// read returns -1 at end of stream, which ends the loop. The response code is read
				// and the result posted only after the whole body is buffered.
				if (len <= 0) {
					inputStream.close();
					connection.disconnect();
					int responseCode = connection.getResponseCode();
					LSLog.e(2, "response Code is " + responseCode);
					LSLog.e(2, "response Message is " + connection.getResponseMessage());
					NetManager.HANDLER.post(new HttpGetBinaryResponseTask(this, handler, responseCode, outputstream));
					return;
				}
				outputstream.write(buffer, 0, len);
			}
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
			NetManager.sendFailureMessage(handler, e1, "MalformedURLException");
		} catch (SocketTimeoutException e1) {
			e1.printStackTrace();
			NetManager.sendFailureMessage(handler, e1,"SocketTimeoutException");
		} catch (IOException e1) {
			e1.printStackTrace();
			NetManager.sendFailureMessage(handler, e1, "IOException");
		}
	}
}
