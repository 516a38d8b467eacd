/*
 * Provides a per-test store and helpers that add weight, blood-pressure and height records through
 * the same BasisLocalData methods the app uses. Each add is asserted to succeed. Static helpers
 * open MainActivity or host a fragment, step the title's page control, and capture the activity a
 * click starts. They also run the main looper so that posted work finishes before assertions.
 */
package com.calrovia.ui.acitvity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.calrovia.FreshApp;
import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.BPRecord;
import com.calrovia.dp.bean.HeightRecord;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.WeightRecord;
import com.calrovia.dp.storage.BlockingQueue;
import com.calrovia.dp.storage.ServerThread;
import com.calrovia.dp.winter.DataFactory;
import com.calrovia.ui.UITemporaryData;

import java.util.Date;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The store as a login leaves it (one account in kg, cm and mmHg, its member, the upload queue
 * and an idle server thread), with records stored as the devices store them.
 */
final class StoredRecords {

	/**
	 * The L makes the product a long. This matters where DAY is multiplied again: 30 * 365 * DAY
	 * is 946,080,000,000 ms, far past the int range.
	 */
	static final long DAY = 24 * 3600 * 1000L;
	private static int count;
	final Application app;
	final BasisLocalData local;
	final Member member = new Member();
	/**
	 * Fixed at construction, one second back, so every record time and the birthday are derived
	 * from a single instant.
	 */
	final long now = System.currentTimeMillis() - 1000;

	StoredRecords(int sex) throws Exception {
		app = FreshApp.start();
		local = BasisLocalData.getInstance();
		local.init(app);
		// A database name per instance, "lists-1", "lists-2" and so on, so records from another
		// test are never seen.
		DataFactory.getInstance(app).setDbname("lists-" + (++count));
		local.loginState = 1;
		local.accountId = "account-1";
		local.queue = new BlockingQueue(1000);
		local.serverThread = new ServerThread();
		Account account = new Account();
		account.id = "account-1";
		account.bpUnit = "mmHg";
		account.weightUnit = "kg";
		account.heightUnit = "cm";
		account.distanceUnit = "km";
		DataFactory.getInstance(app).add(account);
		member.id = "member-1";
		member.accountId = "account-1";
		member.sex = sex;
		member.age = 30;
		member.height = 165;
		member.weight = 60;
		// 10950 days before now, matching age 30 apart from leap days.
		member.birthday = new Date(now - 30 * 365 * DAY);
		member.enableWeight = member.enableBloodPressure = member.enableHeight = true;
		DataFactory.getInstance(app).add(member);
		// Unlike SignedIn, this selects the member in UITemporaryData, so the list screens show
		// this member's records.
		UITemporaryData.setMemberId(member.id);
	}

	WeightRecord weight(String id, long time, double kg, double fat, double muscle, double water) {
		WeightRecord r = new WeightRecord();
		r.id = id;
		r.accountId = "account-1";
		r.memberId = member.id;
		r.measurementDate = new Date(time);
		r.weight = kg;
		// bmi is fixed at 22.0 whatever the weight passed in.
		r.bmi = 22.0;
		r.pbf = fat;
		r.muscle = muscle;
		r.bodyWater = water;
		// Adding again with the same id replaces the stored record; the test fails at once if the
		// store refuses it.
		assertTrue(local.addOrReplaceWeightRecord(r));
		return r;
	}

	void bp(String id, long time, double sys, double dia, double heart) {
		BPRecord r = new BPRecord();
		r.id = id;
		r.accountId = "account-1";
		r.memberId = member.id;
		r.measurementDate = new Date(time);
		r.systolicPressure = sys;
		r.diastolicPressure = dia;
		r.heartRate = heart;
		assertTrue(local.addOrReplaceBPRecord(r));
	}

	void height(String id, long time, double cm) {
		HeightRecord r = new HeightRecord();
		r.id = id;
		r.accountId = "account-1";
		r.memberId = member.id;
		r.measurementDate = new Date(time);
		r.height = cm;
		assertTrue(local.addOrReplaceHeightRecord(r));
	}

	/** The main screen as login opens it in a new process, moved on to its page'th page. */
	static ActivityController<MainActivity> main(int page) {
		// These listeners are static and outlive an activity, so they are cleared before a new
		// MainActivity is set up.
		MainActivity.mBPListener = MainActivity.mWeightListener = MainActivity.mHeightListener = null;
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		next(main.get(), page);
		return main;
	}

	/** A page hosted in a support FragmentActivity as MainActivity's pager hosts it. */
	static <T extends BaseFragment> T host(T fragment) {
		// The fragment is added under android.R.id.content. executePendingTransactions makes the
		// add happen now instead of later, and idle then runs anything the fragment posted.
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		idle();
		return fragment;
	}

	/** The title's next-page label clicked pages times: blood pressure, weight. */
	static MainActivity next(MainActivity main, int pages) {
		// Each click moves one page on. With zero pages the main screen is left where it is, but
		// the looper is still idled.
		for (int i = 0; i < pages; i++)
			main.findViewById(R.id.base_title_last).performClick();
		idle();
		return main;
	}

	/** What the click on the screen's control started. */
	static Intent started(Activity screen, int id) {
		screen.findViewById(id).performClick();
		// Null if the click started no activity.
		return shadowOf(screen).getNextStartedActivity();
	}

	static void idle() {
		// Runs the tasks queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
