package com.calrovia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.calrovia.StubServer;
import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.storage.LoginCallBack;
import com.calrovia.dp.winter.DataFactory;
import com.calrovia.dp.winter.MyDBOpenHelper;
import com.calrovia.net.ServerAPI;
import com.calrovia.net.http.JsonHttpResponseHandler;
import com.calrovia.tools.Md5;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Logs in through BasisLocalData.login as LoginActivity does, against the account-server stand-in
 * at the address assets/properties.xml names.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerLoginTest {

	@Test
	public void loginReachesTheServerAndItsAnswerTheCallbackAWrongPasswordFails() throws Exception {
		StubServer.start();
		// The app's singletons outlive a test in Robolectric's class loader: LoginActivity's init starts afresh.
		for (Field f : new Field[] { BasisLocalData.class.getDeclaredField("localData"),
				DataFactory.class.getDeclaredField("instence"), MyDBOpenHelper.class.getDeclaredField("mInstance") }) {
			f.setAccessible(true);
			f.set(null, null);
		}
		Application app = RuntimeEnvironment.getApplication();
		AccountLoginManager service = Robolectric.buildService(AccountLoginManager.class).create()
				.startCommand(0, 1).get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AccountLoginManager.class),
				service.onBind(null));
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
