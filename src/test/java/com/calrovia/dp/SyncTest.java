/*
 * Runs the sync paths of BasisLocalData against a local StubServer: uploads through the queue, the
 * download at login and the download after a server push. Each test signs up a fresh account
 * through BasisLocalData.signup, waits for background work with await, and checks either the JSON
 * the stub has saved to disk or what BasisLocalData can read back. The instance is shared across
 * steps, and the @After logOut ends the session, so the next test starts logged out. The events
 * list is synchronized because callbacks arrive from background threads as well as the main
 * looper.
 */
package com.calrovia.dp;

import com.calrovia.FreshApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calrovia.StubServer;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.BPRecord;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.dp.bean.HeightRecord;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.WeightRecord;
import com.calrovia.dp.storage.LogOutCallBack;
import com.calrovia.dp.storage.LoginCallBack;
import com.calrovia.dp.storage.SignupCallBack;
import com.calrovia.dp.winter.DataFactory;
import com.calrovia.net.NetManager;
import com.calrovia.net.ServerAPI;
import com.calrovia.net.UrlBuilder;
import com.calrovia.net.http.JsonHttpResponseHandler;
import com.calrovia.net.request.WeightDataRequest;
import com.calrovia.tools.Md5;
import com.calrovia.tools.Tools;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The sync jobs against the account-server stand-in: the upload queue, the download at login and
 * on the server's push.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

	Application app;
	BasisLocalData local;
	final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	@Before
	public void startApp() throws Exception {
		StubServer.start();
		app = FreshApp.start();
		local = BasisLocalData.getInstance();
		local.init(app);
		// LoginActivity's tip callback: order 2 when a download has been stored
		local.initTipCallBack(new TipCallBack() {
			@Override
			public void order(int i) {
				events.add("order " + i);
			}
		});
		// init finishes asynchronously; the tests need the login manager service before they can
		// sign up.
		await(() -> local.myAccountLoginManagerService != null);
	}

	@Test
	public void aNewAccountsRecordsMadeOnThePhoneAreUploadedByTheQueue() throws Exception {
		Member member = new Member();
		Account account = signUp("up", member);
		WeightRecord w = new WeightRecord();
		w.id = Tools.generateId();
		w.accountId = account.id;
				w.weight = 70.5;
		w.measurementDate = new Date();
		// bindWeight, bindBPRecord and bindHeight attach each record to the member's id as they
		// store it; the member id is never set on the records here.
		assertTrue(local.bindWeight(w, member.id));
		BPRecord bp = new BPRecord();
		bp.id = Tools.generateId();
		bp.accountId = account.id;
				bp.systolicPressure = 120;
		bp.diastolicPressure = 80;
		bp.measurementDate = new Date();
		assertTrue(local.bindBPRecord(bp, member.id));
		HeightRecord h = new HeightRecord();
		h.id = Tools.generateId();
		h.accountId = account.id;
				h.height = 1.7;
		h.measurementDate = new Date();
		assertTrue(local.bindHeight(h, member.id));
		assertTrue(local.setSportsGoal(member.id, 1, System.currentTimeMillis(), 8000));

		// The test waits for the goal because it is set last, then reads the saved store once and
		// checks every record in it.
		await(() -> held(account.id).toString().contains("\"goal\":8000"));
		JSONObject held = held(account.id);
		assertEquals("Ann", data(held, "member", member.id).getString("name"));
		assertEquals(70.5, data(held, "weightRecords", w.id).getDouble("weight"), 0);
		assertEquals(120, data(held, "bpRecords", bp.id).getInt("systolicPressure"));
		assertEquals(1.7, data(held, "heightRecords", h.id).getDouble("height"), 0);
	}

	@Test
	public void loggingInFromAFreshDataFolderDownloadsTheAccountsMembersDevicesAndRecords() throws Exception {
		Member member = new Member();
		Account account = signUp("down", member);
		Device device = new Device();
		device.id = Tools.generateId();
		device.deviceType = "02";
		device.deviceName = "scale";
		device.communicationType = 4;
		assertTrue(local.addDevice(device));
		DeviceBinding binding = new DeviceBinding();
		binding.id = Tools.generateId();
		binding.accountId = account.id;
		binding.deviceId = device.id;
		binding.memberId = member.id;
		binding.userNo = 1;
		assertTrue(local.addBinding(binding));
		WeightRecord w = new WeightRecord();
		w.id = Tools.generateId();
		w.accountId = account.id;
		w.weight = 61.5;
		w.measurementDate = new Date();
		assertTrue(local.bindWeight(w, member.id));
		// The weight must reach the stub before logout; otherwise the fresh login would have
		// nothing to download.
		await(() -> held(account.id).has("weightRecords"));
		logOut();
		// the app's data cleared: no databases, files or preferences
		DataFactory.getInstance(app).closeDB();
		for (File dir : app.getDataDir().listFiles())
			delete(dir);

		// The first argument passed to backResult is recorded as "login <n>", so the test can
		// check the login outcome after the download finishes.
		assertTrue(local.login(account.username, account.password, "client1", 0, new LoginCallBack() {
			@Override
			public void backResult(int first, int second, int third) {
				events.add("login " + first);
			}
		}));
		// Tip order 2 marks that the download has been stored, so the members, devices, bindings
		// and records are read back only after it.
		await(() -> events.contains("order 2"));
		assertTrue(events.contains("login 1"));
		assertEquals(account.id, local.accountId);
		assertEquals("Ann", ((Member) local.getMembers().get(0)).name);
		assertEquals("scale", local.getDevice(device.id).deviceName);
		assertEquals(device.id, ((DeviceBinding) local.getDeviceBindingsByMemberId(member.id).get(0)).deviceId);
		assertEquals(61.5, ((WeightRecord) local.getWeightList(member.id, 10, 1).get(0)).weight, 0);
	}

	@Test
	public void aNewdataPushAfterAnotherSessionUploadsStartsADownload() throws Exception {
		Member member = new Member();
		Account account = signUp("push", member);
		final JSONObject[] other = new JSONObject[1];
		// A second login as another client creates a second session on the stub; its response
		// supplies that session's ids.
		ServerAPI.login(app, account.username, account.password, 0, "client2", new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				other[0] = response;
			}
		});
		await(() -> other[0] != null);
		WeightRecord w = new WeightRecord();
		w.id = Tools.generateId();
		w.accountId = account.id;
		w.memberId = member.id;
		w.weight = 58.5;
		w.measurementDate = new Date();
		// the other session's upload, as its own queue sends it
		String sessionId = NetManager.sessionId, accessToken = NetManager.accessToken;
		NetManager.sessionId = other[0].getString("sessionId");
		NetManager.accessToken = other[0].getString("accessToken");
		ServerAPI.upload(app, UrlBuilder.RECORD_WEIGHT, new WeightDataRequest().toJsonObject(w),
				new JsonHttpResponseHandler());
		NetManager.sessionId = sessionId;
		NetManager.accessToken = accessToken;

		// The local session never uploads this record, so a non-null weight list can only come
		// from the download that the stub's push starts.
		await(() -> local.getWeightList(member.id, 10, 1) != null);
		assertEquals(58.5, ((WeightRecord) local.getWeightList(member.id, 10, 1).get(0)).weight, 0);
	}

	/** Signs up a new account with one member through BasisLocalData.signup as the new-user screen does. */
	private Account signUp(String name, Member member) throws Exception {
		Account account = new Account();
		account.id = Tools.generateId();
		// System.nanoTime makes the username unique, so repeated runs against the same stub store
		// do not collide.
		account.username = name + System.nanoTime() + "@example.com";
		account.email = account.username;
		account.password = Md5.MD5("secret1");
		member.id = Tools.generateId();
		member.accountId = account.id;
		member.name = "Ann";
		member.sex = 2;
		member.height = 170;
		member.weight = 60;
		List<Member> members = new ArrayList<Member>();
		members.add(member);
		assertTrue(local.signup(account, new ArrayList(), members, new SignupCallBack() {
			@Override
			public void onSuccess() {
				events.add("signed up");
			}

			@Override
			public void onFail() {
				events.add("sign-up failed");
			}
		}));
		// signup returns before the server answers; the onSuccess event is what shows the account
		// exists.
		await(() -> events.contains("signed up"));
		return account;
	}

	@After
	public void logOut() throws Exception {
		// Nothing to do when no session was started or when loginState is already 2, for instance
		// after an explicit logOut.
		if (local.serverThread == null || local.loginState == 2)
			return;
		// A marker left by an earlier logout is removed so that the await waits for this logout.
		events.remove("logged out");
		local.logout(new LogOutCallBack() {
			@Override
			public void onSuccess() {
				events.add("logged out");
			}

			@Override
			public void onFail() {
			}
		});
		await(() -> events.contains("logged out"));
	}

	/**
	 * Children are deleted first because File.delete does not remove a directory that still has
	 * entries.
	 */
	private static void delete(File f) {
		File[] children = f.listFiles();
		for (int i = 0; children != null && i < children.length; i++)
			delete(children[i]);
		f.delete();
	}

	/** What the stand-in keeps for an account, from its saved store. */
	private static JSONObject held(String accountId) throws Exception {
		// The stub keeps every account in one store.json under the folder named by the
		// calrovia.stub.data property; optJSONObject gives null for an account it does not hold.
		File store = new File(System.getProperty("calrovia.stub.data"), "store.json");
		return new JSONObject(new String(Files.readAllBytes(store.toPath()), "UTF-8")).getJSONObject("accounts")
				.optJSONObject(accountId);
	}

	private static JSONObject data(JSONObject held, String section, String id) throws Exception {
		return held.getJSONObject(section).getJSONObject(id).getJSONObject("data");
	}

	/**
	 * Polls up to 400 times with 50 ms sleeps, about 20 seconds, and idles the main looper each
	 * round so callbacks posted there run. The final assertTrue fails the test if the condition
	 * never held.
	 */
	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 400 && !Boolean.TRUE.equals(done.call()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}
}
