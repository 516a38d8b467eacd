/*
 * Static entry point for HTTP work. GET and POST calls wrap their arguments in task objects and
 * run them on one shared cached thread pool, while file and picture downloads each start a new
 * thread. Overloads without a map or JSON argument pass null for it. Failure callbacks go through
 * HANDLER, so they run on the main thread.
 */
package com.calrovia.net;

import android.content.Context;
import android.os.Handler;

import com.calrovia.dp.BasisLocalData;
import com.calrovia.net.http.AsyncHttpResponseHandler;
import com.calrovia.net.http.BinaryHttpResponseHandler;
import com.calrovia.net.http.JsonHttpResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public class NetManager {

	public static String sessionId = "";
	public static String accessToken = "";
	public static String SESSIONID = "";
	public static String ACCESSTOKEN = "";
	private static final int CONNECT_TIMEOUT = 30000;
	private static final int RESPONSE_TIMEOUT = 30000;
	
	private static final ThreadPoolExecutor THREAD_POOL = (ThreadPoolExecutor) Executors.newCachedThreadPool();
	/**
	 * Built when the class is first used, so BasisLocalData must already hold a context by then;
	 * the handler is bound to that context's main looper.
	 */
	final static Handler HANDLER = new Handler(BasisLocalData.getInstance().myContext.getMainLooper());

public static void downloadPropertiesFile(Context context, String url2,
		String fileName) {
	Thread thread = new Thread(new DownloadConfigFileTask(url2, context, fileName));
	thread.start();
}
	public static void get(String url2, DownloadPicCallback callback) {
		Thread thread = new Thread(new DownloadPicTask(url2, callback));
		thread.start();
	}
	public static void get(String url, Map params,
			JsonHttpResponseHandler jsonRespHandler) {
		get(url, params, null, jsonRespHandler);
	}

	public static void get(String url, Map params, JSONObject jsonParam,
			BinaryHttpResponseHandler binaryRespHandler) {
		// A null handler means no task is queued and the request is never sent.
		if (binaryRespHandler != null) {
			THREAD_POOL.execute(new HttpGetBinaryTask(params, url, jsonParam,
					binaryRespHandler));
		}
	}

	public static void get(String url, Map params, JSONObject jsonParam,
			JsonHttpResponseHandler jsonRespHandler) {
		if (jsonRespHandler != null) {
			THREAD_POOL.execute(new HttpsGetTask(params, url, jsonParam,
					jsonRespHandler));
		}
	}

	public static void get(String url, JSONObject jsonParam,
			JsonHttpResponseHandler jsonRespHandler) {
		get(url, null, jsonParam, jsonRespHandler);

	}


	public static void post(String url, Map params,
			JsonHttpResponseHandler jsonRespHandler) {
		post(url, params, null, jsonRespHandler);
	}

	public static void post(String url, Map params, JSONObject jsonParam,
			final JsonHttpResponseHandler jsonRespHandler) {
		if (jsonRespHandler != null) {
			THREAD_POOL.execute(new HttpsPostTask(params, url, jsonParam,
					jsonRespHandler));
		}
	}

	public static void post(String url, JSONObject jsonParam,
			JsonHttpResponseHandler jsonRespHandler) {
		post(url, null, jsonParam, jsonRespHandler);
	}

	/**
	 * Reads the stream to its end in 4 KB chunks and leaves it open; the caller closes it.
	 */
	static byte[] toByteArray(InputStream inputStream) throws IOException {
		ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
		byte[] buff = new byte[4096];
		int rc = 0;
		while ((rc = inputStream.read(buff)) != -1) {
			swapStream.write(buff, 0, rc);
		}
		byte[] raw = swapStream.toByteArray();
		return raw;
	}

	protected static void sendFailureMessage(
			AsyncHttpResponseHandler handler, Exception e, String responseBody) {
		// Posted to the main looper, so the handler's failure callback runs on the UI thread, not
		// the pool thread.
		HANDLER.post(new FailureNotifyTask(handler, e, responseBody));
	}


}
