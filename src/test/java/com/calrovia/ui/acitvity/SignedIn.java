/*
 * Builds a logged-in store for the settings-screen tests: a fresh application, the BasisLocalData
 * singleton initialised on it, and a database named for this instance. It holds one account in the
 * given weight and height units and one member. stored and uploads read back what a screen saved
 * and queued, and leave clears a static Bluetooth manager field after each test.
 */
package com.calrovia.ui.acitvity;

import android.app.Application;

import com.calrovia.FreshApp;
import com.calrovia.ble.LsBleManager;
import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.storage.AsynParameter;
import com.calrovia.dp.storage.BlockingQueue;
import com.calrovia.dp.storage.ServerThread;
import com.calrovia.dp.winter.DataFactory;
import com.calrovia.ui.UITemporaryData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The store as a login leaves it for the settings screens: a fresh BasisLocalData on this test's
 * application, an account with its units, one member, the upload queue and an idle server thread.
 */
final class SignedIn {

	final Application app;
	final BasisLocalData local;
	final Account account = new Account();
	final Member member = new Member();
	/**
	 * Static, so successive instances get successive database names, "settings-1", "settings-2"
	 * and so on, and never reuse each other's data.
	 */
	private static int count;

	SignedIn(String weightUnit, String heightUnit) throws Exception {
		app = FreshApp.start();
		// Cleared before init, so no member id chosen by an earlier test remains in
		// UITemporaryData.
		UITemporaryData.setMemberId(null);
		local = BasisLocalData.getInstance();
		local.init(app);
		DataFactory.getInstance(app).setDbname("settings-" + (++count));
		local.loginState = 1;
		local.accountId = "account-1";
		// A new queue each time, so uploads only sees entries queued since this constructor ran.
		local.queue = new BlockingQueue(1000);
		local.serverThread = new ServerThread();
		account.id = "account-1";
		account.username = "settings@example.com";
		account.weightUnit = weightUnit;
		account.heightUnit = heightUnit;
		account.bpUnit = "mmHg";
		account.distanceUnit = "km";
		DataFactory.getInstance(app).add(account);
		member.id = "member-1";
		member.accountId = "account-1";
		member.name = "Alex";
		member.sex = 1;
		member.height = 175;
		member.weight = 70.25;
		member.birthday = new GregorianCalendar(1980, Calendar.JANUARY, 1).getTime();
		// Only weight and pedometer are enabled here; blood pressure is not set, and
		// SettingScreensTest expects its switch to start off.
		member.enableWeight = member.enablePedometer = true;
		DataFactory.getInstance(app).add(member);
	}

	/**
	 * Reads the member from the store by id rather than returning the in-memory object, so tests
	 * see what was actually saved.
	 */
	Member stored() {
		return local.getMember(member.id);
	}

	/** The upload keys queued so far, oldest first; the queue is emptied. */
	List<Integer> uploads() throws Exception {
		// Dequeues until the queue is empty, so a second call returns only what was queued after
		// the first.
		List<Integer> keys = new ArrayList<Integer>();
		while (local.queue.size() > 0) {
			AsynParameter p = local.queue.dequeue();
			keys.add(p.key);
		}
		return keys;
	}

	/** The Bluetooth manager outlives a test too: none is left bound to this test's store. */
	static void leave() throws Exception {
		// Reflection is needed because lsBleManager is a private static field; setting it to null
		// drops the instance bound to this test's store.
		Field f = LsBleManager.class.getDeclaredField("lsBleManager");
		f.setAccessible(true);
		f.set(null, null);
	}
}
