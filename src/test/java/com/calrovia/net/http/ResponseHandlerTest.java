/*
 * Feeds hand-built HTTP responses to the response handlers and checks what reaches the caller. The
 * synchronous handler writes the status and either the body or the client's failure text into the
 * client. The code-message handler posts its callbacks to the main looper. A last test asks for a
 * picture at an unreachable address and waits for the error callback.
 */
package com.calrovia.net.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.calrovia.FreshApp;
import com.calrovia.dp.BasisLocalData;
import com.calrovia.net.CodeMessageHttpResponseHandler;
import com.calrovia.net.DownloadPicCallback;
import com.calrovia.net.NetManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseHandlerTest {

	private static HttpResponse response(int status, String body) {
		// A response with the given status and a UTF-8 body; the reason phrase is never checked.
		BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status, "reason");
		response.setEntity(new StringEntity(body, "UTF-8"));
		return response;
	}

	@Test
	public void syncClientKeepsTheStatusAndTheBodyOrWhatItMakesOfAFailure() {
		SyncHttpClient client = new SyncHttpClient() {
			@Override
			public String onRequestFailed(Throwable error, String content) {
				// Builds the failure text from the exception class and the body, so the asserts
				// can tell which exception was raised.
				return error.getClass().getSimpleName() + " " + content;
			}
		};
		SyncResponseHandler handler = new SyncResponseHandler(client);
		handler.sendResponseMessage(response(200, "{\"a\":1}"));
		assertEquals(200, client.responseCode);
		assertEquals("{\"a\":1}", client.result);
		handler.sendResponseMessage(response(404, "gone"));
		assertEquals(404, client.responseCode);
		// A 404 body is not kept as the result: the result is what onRequestFailed made of an
		// HttpResponseException and the body.
		assertEquals("HttpResponseException gone", client.result);
	}

	@Test
	public void jsonBodiesReachTheCodeMessageOnTheMainThreadOthersFail() {
		final List<String> calls = new ArrayList<String>();
		AsyncHttpResponseHandler handler = new CodeMessageHttpResponseHandler() {
			@Override
			public void onSuccess(int code, String message) {
				calls.add(code + " " + message);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				calls.add(error.getClass().getSimpleName() + " " + content);
			}
		};
		handler.sendResponseMessage(response(200, "{\"responseCode\":402,\"responseMessage\":\"wrong\"}"));
		handler.sendResponseMessage(response(200, "<html/>"));
		handler.sendResponseMessage(response(500, "{\"responseCode\":500}"));
		// Nothing has run yet, because all three callbacks were posted to the main looper.
		assertEquals(0, calls.size());
		shadowOf(Looper.getMainLooper()).idle();
		// A JSON body yields its responseCode and responseMessage, a non-JSON body fails with
		// JSONException, and a 500 fails with HttpResponseException even though its body is JSON.
		assertEquals(Arrays.asList("402 wrong", "JSONException <html/>",
				"HttpResponseException {\"responseCode\":500}"), calls);
	}

	@Test
	public void aPictureThatCannotBeFetchedReportsTheError() throws Exception {
		Context app = FreshApp.start();
		BasisLocalData.getInstance().myContext = app;
		final BlockingQueue<Integer> errors = new LinkedBlockingQueue<Integer>();
		// Port 1 on loopback normally has no listener, so the connection fails.
		NetManager.get("http://127.0.0.1:1/picture/thirdparty", new DownloadPicCallback() {
			@Override
			public void onError(int statusCode, String error) {
				errors.add(statusCode);
			}
		});
		// The callback may arrive on another thread; poll waits up to 20 seconds and returns null
		// on timeout, which fails the comparison with 500.
		assertEquals(Integer.valueOf(500), errors.poll(20, TimeUnit.SECONDS));
	}
}
