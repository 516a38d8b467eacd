package com.calrovia.login;

import com.calrovia.FreshApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calrovia.StubServer;
import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.storage.LoginCallBack;
import com.calrovia.net.ServerAPI;
import com.calrovia.net.http.JsonHttpResponseHandler;
import com.calrovia.tools.Md5;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Logs in through BasisLocalData.login as LoginActivity does, against the account-server stand-in
 * at the address assets/properties.xml names.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerLoginTest {

	@Test
	public void loginReachesTheServerAndItsAnswerTheCallbackAWrongPasswordFails() throws Exception {
		StubServer.start();
		Application app = FreshApp.start();
		BasisLocalData localData = BasisLocalData.getInstance();
		localData.init(app);
		shadowOf(Looper.getMainLooper()).idle();

		final List<String> results = new ArrayList<String>();
		Account account = new Account();
		account.username = "lee" + System.nanoTime() + "@example.com";
		account.email = account.username;
		account.password = Md5.MD5("secret1");
		ServerAPI.signup(app, account, null, null, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				results.add("signup " + response.optInt("responseCode"));
			}
		}, true);
		await(results, 1);
		LoginCallBack callback = new LoginCallBack() {
			@Override
			public void backResult(int first, int second, int third) {
				results.add(first + "," + second + "," + third);
			}
		};
		assertTrue(localData.login(account.username, Md5.MD5("wrong11"), "client1", 0, callback));
		await(results, 2);
		assertTrue(localData.login(account.username, Md5.MD5("secret1"), "client1", 0, callback));
		await(results, 3);
		assertEquals("[signup 200, 2,0,0, 1,1,1]", results.toString());
	}

	private static void await(List<String> results, int size) throws InterruptedException {
		for (int i = 0; i < 300 && results.size() < size; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
