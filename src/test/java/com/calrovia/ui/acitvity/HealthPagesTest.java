/*
 * Checks the blood-pressure, weight, steps, sleep and height pages of MainActivity's pager against
 * records written into a StoredRecords store. Each test stores records, builds MainActivity and
 * turns the pager to one module with turnTo. It then waits through settle for the fragment's
 * dataThread and reads labels, chart series points, or the popup lines after a simulated touch.
 * Clicks that change the shown period reload data on that thread, so most are followed by settle.
 * Period buttons never move past the current day, week, month or year.
 */
package com.calrovia.ui.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.DBSleepInfoDetail;
import com.calrovia.dp.bean.PedometerRecord;
import com.calrovia.dp.bean.SleepInfoA4;
import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.dp.winter.DataFactory;
import com.calrovia.tools.TimeTool;
import com.calrovia.ui.view.ChartDialog;
import com.calrovia.ui.view.RotationCircleView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The health pages in MainActivity's pager, with records stored for the member as the devices and
 * the download store them.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthPagesTest {

	final Application app = RuntimeEnvironment.getApplication();
	StoredRecords store;
	BasisLocalData local;
	/**
	 * One second in the past, so records stamped with it are earlier than any time the pages take
	 * while loading.
	 */
	final long now = System.currentTimeMillis() - 1000;

	/** The store as a login leaves it in a new process, with the steps and sleep pages on too. */
	@Before
	public void signedIn() throws Exception {
		// These listeners are static, so values left by an earlier MainActivity would otherwise
		// carry into the next test.
		MainActivity.mBPListener = MainActivity.mWeightListener = MainActivity.mPedometerListener = null;
		MainActivity.mSleepListener = MainActivity.mHeightListener = null;
		store = new StoredRecords(1);
		local = store.local;
		store.member.enablePedometer = true;
		// Writes the member back with the steps module enabled, so the pager includes the steps
		// page.
		DataFactory.getInstance(app).replace(store.member);
	}

	/** MainActivity opened after the login, turned to the page of the module (0 BP, 1 weight, 2 steps, 3 sleep, 4 height). */
	<T extends BaseFragment> T page(int module) throws InterruptedException {
		// Builds a fresh MainActivity on every call.
		return turnTo(Robolectric.buildActivity(MainActivity.class).setup().get(), module);
	}

	@SuppressWarnings("unchecked")
	static <T extends BaseFragment> T turnTo(MainActivity main, int module) throws InterruptedException {
		// Runs posted startup work first. moduleList then maps the module number to its pager
		// index, because the two can differ.
		shadowOf(Looper.getMainLooper()).idle();
		int index = (Integer) MainActivity.moduleList.get(module);
		main.mViewPager.setCurrentItem(index, false);
		// Idles again so the fragment's view exists before the caller reads it. The unchecked cast
		// means the caller's type must match the module's fragment.
		shadowOf(Looper.getMainLooper()).idle();
		return (T) main.mAdapter.getItem(index);
	}

	static void settle(Thread dataThread) throws InterruptedException {
		// Joins before idling: the thread's results only reach the views once the main looper runs
		// what it posted. Idling first would miss them.
		dataThread.join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(BaseFragment fragment, int id) {
		return ((TextView) fragment.getView().findViewById(id)).getText().toString();
	}

	static void click(BaseFragment fragment, int id) {
		fragment.getView().findViewById(id).performClick();
	}

	/** A finger lifted over the point (x, y) of the chart. */
	static void touch(org.achartengine.chart.XYChart chart, double x, double y) {
		// Converts chart coordinates to screen pixels, then sends a single ACTION_UP event with
		// the same down and event time.
		double[] p = chart.toScreenPoint(new double[] { x, y });
		long t = SystemClock.uptimeMillis();
		chart.view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, (float) p[0], (float) p[1], 0));
	}

	/** The lines the popup shows. */
	static String[] popup(ChartDialog dialog) throws Exception {
		assertEquals(View.VISIBLE, dialog.getVisibility());
		// Reads the popup's private strings field by reflection. The popup must already be
		// visible.
		Field f = ChartDialog.class.getDeclaredField("strings");
		f.setAccessible(true);
		return (String[]) f.get(dialog);
	}

	static double[] points(org.achartengine.chart.XYChart chart, int series) {
		org.achartengine.model.XYSeries s = chart.dataset.series.get(series);
		// Flattens the series into x,y pairs: points (1,2) and (3,4) give [1, 2, 3, 4].
		double[] xy = new double[s.getItemCount() * 2];
		for (int i = 0; i < s.getItemCount(); i++) {
			xy[2 * i] = s.getX(i);
			xy[2 * i + 1] = s.getY(i);
		}
		return xy;
	}

	static boolean has(double[] xy, double x, double y) {
		for (int i = 0; i < xy.length; i += 2) {
			// x must match exactly, while y only needs to be within 1e-9.
			if (xy[i] == x && Math.abs(xy[i + 1] - y) < 1e-9)
				return true;
		}
		return false;
	}

	static long ago(long time, int field, int amount) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		// Steps the field back by amount, so DAY_OF_YEAR 7 gives the same clock time a week
		// earlier, across year ends as Calendar.add does.
		c.add(field, -amount);
		return c.getTimeInMillis();
	}

	static int dayOfWeek(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		// Calendar counts Sunday as 1 through Saturday as 7. The week charts use this value as x.
		return c.get(Calendar.DAY_OF_WEEK);
	}

	@Test
	public void bloodPressurePage() throws Exception {
		// A reading a week earlier, which must not appear in this week's chart.
		store.bp("bp-1", ago(now, Calendar.DAY_OF_YEAR, 7), 120, 80, 66);
		store.bp("bp-2", now, 135, 85, 72);
		BPFragment page = page(0);
		settle(page.dataThread);
		// The pressure label shows systolic/diastolic, and the lowPressure label shows the heart
		// rate.
		assertEquals("135/85mmHg", text(page, R.id.highPressure));
		assertEquals("72", text(page, R.id.lowPressure));
		double x = dayOfWeek(now);
		assertArrayEquals(new double[] { x, 135 }, points(page.chart, 0), 1e-9);
		touch(page.chart, x, 135);
		assertEquals("Systolic:", popup(page.chartDialog)[1]);
		assertEquals("135mmHg", popup(page.chartDialog)[2]);

		// the heart-rate label switches dial and chart to the heart rate
		click(page, R.id.point_heartbeat);
		assertArrayEquals(new double[] { x, 72 }, points(page.chart, 2), 1e-9);

		click(page, R.id.date_dec);
		settle(page.dataThread);
		// The previous week shows the older reading's heart rate, 66, on the same weekday.
		assertArrayEquals(new double[] { x, 66 }, points(page.chart, 2), 1e-9);
		click(page, R.id.date_add);
		settle(page.dataThread);
		assertArrayEquals(new double[] { x, 72 }, points(page.chart, 2), 1e-9);
		long shown = page.chartCalendar.getTimeInMillis();
		click(page, R.id.date_add); // not into next week
		settle(page.dataThread);
		assertEquals(shown, page.chartCalendar.getTimeInMillis());
	}

	@Test
	public void weightPage() throws Exception {
		store.weight("w-1", ago(now, Calendar.DAY_OF_YEAR, 7), 72.0, 20.0, 0, 0);
		store.weight("w-2", now, 70.5, 18.2, 0, 0);
		WeightFragment page = page(1);
		settle(page.dataThread);
		assertEquals("70.5kg", text(page, R.id.fragment_weight_text_first_title));
		double x = dayOfWeek(now);
		assertArrayEquals(new double[] { x, 70.5 }, points(page.chart, 0), 1e-9);
		touch(page.chart, x, 70.5);
		assertEquals("Weight: 70.5kg", popup(page.chartDialog)[1]);
		assertEquals("Body fat: 18.2%", popup(page.chartDialog)[2]);

		// Body fat is series 1.
		click(page, R.id.fragment_weight_LY_third); // body fat
		assertArrayEquals(new double[] { x, 18.2 }, points(page.chart, 1), 1e-9);
		click(page, R.id.fragment_weight_chart_btn_date_dec);
		settle(page.dataThread);
		assertArrayEquals(new double[] { x, 20.0 }, points(page.chart, 1), 1e-9);
		click(page, R.id.fragment_weight_chart_btn_date_add);
		settle(page.dataThread);
		assertEquals("This week", text(page, R.id.fragment_weight_chart_date_selector));
		click(page, R.id.fragment_weight_chart_btn_date_filter); // month
		settle(page.dataThread);
		assertEquals("This month", text(page, R.id.fragment_weight_chart_date_selector));
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(now);
		// In the month view, x is the day of the month.
		assertTrue(has(points(page.chart, 1), c.get(Calendar.DAY_OF_MONTH), 18.2));
	}

	@Test
	public void heightPage() throws Exception {
		// A reading a year earlier, shown only after stepping back a year.
		store.height("h-1", ago(now, Calendar.YEAR, 1), 174.0);
		store.height("h-2", now, 175.5);
		HeightFragment page = page(4);
		settle(page.dataThread);
		assertEquals("175.5cm", text(page, 0x7f0b0166));
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(now);
		// Calendar.MONTH counts from 0, so the chart's month x runs 1 to 12.
		double month = c.get(Calendar.MONTH) + 1;
		assertArrayEquals(new double[] { month, 175.5 }, points(page.chart, 0), 1e-9);
		touch(page.chart, month, 175.5);
		assertEquals("Height:175.5cm", popup(page.chartDialog)[1]);
		assertEquals("BMI:Normal", popup(page.chartDialog)[2]);

		click(page, 0x7f0b015f); // previous year
		settle(page.dataThread);
		c.setTimeInMillis(ago(now, Calendar.YEAR, 1));
		assertArrayEquals(new double[] { c.get(Calendar.MONTH) + 1, 174.0 }, points(page.chart, 0), 1e-9);
		// Steps forward again to the current year.
		click(page, 0x7f0b0161);
		settle(page.dataThread);
		assertEquals("This year", text(page, 0x7f0b0160));
		click(page, 0x7f0b0161); // not into next year
		settle(page.dataThread);
		assertEquals(Calendar.getInstance().get(Calendar.YEAR), page.chartCalendar.get(Calendar.YEAR));
	}

	@Test
	public void stepPage() throws Exception {
		// the band's running totals of the day, as the A4 pedometer sends them
		PedometerRecord r = new PedometerRecord();
		r.id = "p-1";
		r.accountId = "account-1";
		r.memberId = "member-1";
		r.measurementDate = new Date(now);
		r.walkSteps = 3000;
		r.calories = 120;
		// Distance is stored as a string of metres: "2400" is shown as 2.4km.
		r.distance = "2400";
		r.exerciseTime = "30";
		r.dataType = 1;
		DataFactory.getInstance(app).replaces(Arrays.asList(r));
		local.handleA4PedometerStat(Arrays.asList(r), false);
		PedometerFragment page = page(2);
		settle(page.dataThread);
		assertEquals("3000", text(page, R.id.center_text));
		assertEquals("2.4km", text(page, R.id.main_pd_kmNum));
		// 3000 steps at 30.0% means a day goal of 3000 / 0.3 = 10000 when none is set.
		assertEquals("30.0%", text(page, R.id.main_pd_goalPercentNum));
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(now);
		// Hourly x values start at 1, so hour 9 of the day has x 10.
		double hour = c.get(Calendar.HOUR_OF_DAY) + 1;
		// Index 2·hour − 1 is the y of the hour-th pair. For hour 10, index 19 is the tenth
		// point's y.
		assertEquals(3000, points(page.chart, 1)[2 * (int) hour - 1], 0);
		touch(page.chart, hour, 1500);
		assertEquals("Steps:3000", popup(page.chartDialog)[0]);
		assertEquals("Distance:2400m", popup(page.chartDialog)[1]);

		click(page, R.id.main_btnDateDec); // yesterday: nothing walked
		settle(page.dataThread);
		assertEquals("0", text(page, R.id.main_pd_kmNum));
		click(page, R.id.main_btnDateAdd);
		settle(page.dataThread);
		assertEquals("2.4km", text(page, R.id.main_pd_kmNum));
		long shown = page.chartCalendar.getTimeInMillis();
		click(page, R.id.main_btnDateAdd); // not into tomorrow
		// No settle is needed: the calendar is already unchanged right after the click.
		assertEquals(shown, page.chartCalendar.getTimeInMillis());
	}

	@Test
	public void sleepPage() throws Exception {
		// last night's five-minute readings from the band, 23:00 to 07:00: awake, 55 minutes of
		// light sleep, then deep sleep, awake
		long day = ago(TimeUtil.getFirstSecondInDay(now), Calendar.DAY_OF_YEAR, 1);
		List<SleepInfoA4> night = new ArrayList<SleepInfoA4>();
		// k runs 0 to 96, giving 97 readings five minutes apart (480 minutes in all).
		for (int k = 0; k <= 96; k++) {
			SleepInfoA4 r = new SleepInfoA4();
			r.id = "s-" + k;
			r.accountId = "account-1";
			r.memberId = "member-1";
			r.measurementDate = new Date(day - 3600 * 1000L + k * 300 * 1000L);
			// Level 2 at the first and last reading, 1 for k 1 to 11 (11 × 5 = 55 minutes), and 0
			// for k 12 to 95 (84 × 5 = 420 minutes, shown as 7 hours).
			r.sleepLevel = k == 0 || k == 96 ? 2 : k <= 11 ? 1 : 0;
			night.add(r);
		}
		DataFactory.getInstance(app).replaces(night);
		local.handleA4SleepInfoStat(night);
		SleepFragment page = page(3);
		settle(page.dataThread);
		assertEquals("0", text(page, R.id.tv_deepSleep_minute)); // none tonight yet

		click(page, R.id.btn_date_dec);
		settle(page.dataThread);
		assertEquals("7", text(page, R.id.tv_deepsleep_hour));
		assertEquals("55", text(page, R.id.tv_shallowSleep_minute));
		assertEquals(R.drawable.sleep_good, shadowOf(((ImageView) page.getView().findViewById(R.id.tv_sleeplevel))
				.getDrawable()).getCreatedFromResId());
		assertEquals(95, page.deepSleepSeries.getItemCount());
		click(page, R.id.btn_date_add);
		settle(page.dataThread);
		assertEquals("0", text(page, R.id.tv_deepSleep_minute));
		long shown = page.chartCalendar.getTimeInMillis();
		click(page, R.id.btn_date_add); // not into tomorrow
		settle(page.dataThread);
		assertEquals(shown, page.chartCalendar.getTimeInMillis());

		click(page, R.id.btn_date_mode); // the week
		settle(page.dataThread);
		// If yesterday fell in the previous week, as on the first day of a week, the week view
		// steps back to it.
		if (TimeUtil.getFirstSecondInWeek(day) != TimeUtil.getFirstSecondInWeek(now)) {
			click(page, R.id.btn_date_dec);
			settle(page.dataThread);
		}
		touch(page.chart, dayOfWeek(day), 200);
		assertEquals(TimeTool.DateToString(new Date(day), 0, app), text(page, R.id.tv_sleeptips));
		// Total sleep is 420 + 55 = 475 minutes, so the hour field shows 7.
		assertEquals("7", text(page, R.id.tv_allSleepTime_hour));
	}

	static int dialColour(BaseFragment page, int dial) {
		// The colour of the dial's centre text.
		return ((RotationCircleView) page.getView().findViewById(dial)).getCenterTextView().getCurrentTextColor();
	}

	@Test
	public void bloodPressureDialTakesTheBandOfTheReading() throws Exception {
		store.bp("bp-1", now, 150, 95, 130);
		BPFragment page = page(0);
		settle(page.dataThread);
		assertEquals(0xfff6b874, dialColour(page, R.id.circle_rotation)); // diastolic 90-99
		click(page, R.id.point_heartbeat);
		assertEquals(0xffe65b5b, dialColour(page, R.id.circle_rotation)); // above 100 bpm
		click(page, R.id.point_pressure);
		assertEquals(0xfff6b874, dialColour(page, R.id.circle_rotation));
	}

	@Test
	public void periodsCycleWeekMonthYearAndStopAtTheCurrentOne() throws Exception {
		store.bp("bp-1", now, 120, 80, 70);
		BPFragment page = page(0);
		settle(page.dataThread);
		Calendar today = Calendar.getInstance();
		click(page, R.id.date_filter);
		settle(page.dataThread);
		assertEquals(BPFragment.CHART_DATE_MONTH, page.chartDateModel);
		assertEquals("This month", text(page, R.id.date_now));
		// The month view places today's reading at x equal to the day of the month.
		assertEquals(today.get(Calendar.DAY_OF_MONTH), points(page.chart, 0)[0], 0);
		click(page, R.id.date_add);
		assertEquals(today.get(Calendar.MONTH), page.chartCalendar.get(Calendar.MONTH));
		click(page, R.id.date_dec);
		settle(page.dataThread);
		assertEquals(page.monthArray[page.chartCalendar.get(Calendar.MONTH)], text(page, R.id.date_now));
		// The previous month has no readings, so the series is empty.
		assertEquals(0, points(page.chart, 0).length);
		click(page, R.id.date_add);
		settle(page.dataThread);
		assertEquals("This month", text(page, R.id.date_now));

		click(page, R.id.date_filter); // the year: a point per month
		settle(page.dataThread);
		assertEquals("This year", text(page, R.id.date_now));
		assertArrayEquals(new double[] { today.get(Calendar.MONTH) + 1, 120 }, points(page.chart, 0), 1e-9);
		click(page, R.id.date_add);
		assertEquals(today.get(Calendar.YEAR), page.chartCalendar.get(Calendar.YEAR));
		settle(page.dataThread);
		// The filter cycles week, month, year and then back to week.
		click(page, R.id.date_filter);
		assertEquals("This week", text(page, R.id.date_now));
	}

	@Test
	public void weightDialScalesBmiAndBodyFatByAgeAndSex() {
		WeightFragment page = new WeightFragment();
		assertEquals(0, page.calculateScale(11.9)[0], 1e-6);
		assertEquals(10, page.calculateScale(18.5)[0], 1e-6);
		assertEquals(31.875, page.calculateScale(22)[0], 1e-6);
		assertEquals(70, page.calculateScale(35)[0], 1e-6);
		// The height-and-weight form computes BMI first: 65 / 1.70² ≈ 22.49, which maps just above
		// 22's 31.875.
		assertEquals(34.946, page.calculateScale(170, 65)[0], 1e-3); // BMI 22.49
		// The three-argument form takes body fat, age and a sex flag, and reads a different table
		// per age band.
		assertEquals(33.333, page.calculateScale(15, 30, true)[0], 1e-3);
		assertEquals(10, page.calculateScale(11, 45, true)[0], 1e-6); // 40-59 table
		assertEquals(10, page.calculateScale(21, 30, false)[0], 1e-6);
		assertEquals(70, page.calculateScale(48, 65, false)[0], 1e-6);
		assertEquals(70, page.calculateScale(15, 30, true)[1], 0);
	}

	@Test
	public void stepCircleCountsAgainstTheMembersDayGoal() throws Exception {
		// Sets a step goal of 6000 (type 1) for today, replacing the 10000 used when none is set.
		assertTrue(local.setSportsGoal("member-1", 1, now, 6000));
		PedometerRecord r = new PedometerRecord();
		r.id = "p-1";
		r.memberId = "member-1";
		r.measurementDate = new Date(now);
		r.walkSteps = 3000;
		r.distance = "0";
		r.exerciseTime = "0";
		r.dataType = 1;
		DataFactory.getInstance(app).replaces(Arrays.asList(r));
		local.handleA4PedometerStat(Arrays.asList(r), false);
		PedometerFragment page = page(2);
		settle(page.dataThread);
		assertEquals(6000, page.walkGoal);
		// 3000 of 6000 steps is 50.0%.
		assertEquals("50.0%", text(page, R.id.main_pd_goalPercentNum));
		click(page, R.id.main_btnDateFilter); // the week: seven day goals
		settle(page.dataThread);
		// The week view's goal is 7 × 6000 = 42000, with one target point per day.
		assertEquals(42000, page.walkGoal);
		assertEquals(7, page.targetSeries.getItemCount());
	}

	@Test
	public void sleepQualityImageFollowsTheLevel() throws Exception {
		SleepFragment page = page(3);
		settle(page.dataThread);
		ImageView image = (ImageView) page.getView().findViewById(R.id.tv_sleeplevel);
		int[] images = { R.drawable.sleep_good, R.drawable.sleep_normal, R.drawable.sleep_bad };
		// Levels 0, 1 and 2 choose the good, normal and bad images in turn.
		for (int level = 0; level < 3; level++) {
			page.sleepInfo = new DBSleepInfoDetail();
			page.sleepInfo.avgLevel = level;
			page.setSleepInfo();
			assertEquals(images[level], shadowOf(image.getDrawable()).getCreatedFromResId());
		}
		page.sleepInfo = null; // no sleep: the bad image
		page.setSleepInfo();
		assertEquals(R.drawable.sleep_bad, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void figuresFollowTheAccountsUnits() throws Exception {
		Account account = local.getAccount();
		account.bpUnit = "kPa";
		account.weightUnit = "lb";
		account.heightUnit = "ft";
		account.distanceUnit = "mile";
		DataFactory.getInstance(app).replace(account);
		store.bp("bp-1", now, 135, 85, 72);
		store.weight("w-1", now, 70.5, 18.2, 0, 0);
		store.height("h-1", now, 175.5);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		BPFragment bp = turnTo(main, 0);
		// Unit conversions: 135 mmHg ≈ 18.0 kPa, 85 mmHg ≈ 11.3 kPa, 70.5 kg ≈ 155.4 lb, and 175.5
		// cm ≈ 69.1 in, shown as 5ft9in.
		assertEquals("18.0/11.3kPa", text(bp, R.id.highPressure));
		WeightFragment weight = turnTo(main, 1);
		assertEquals("155.4lb", text(weight, R.id.fragment_weight_text_first_title));
		HeightFragment height = turnTo(main, 4);
		assertEquals("5ft9in", text(height, 0x7f0b0166));
	}

	@Test
	public void eachPageOpensWithTheLabelOfItsPeriod() throws Exception {
		// One MainActivity turned from page to page; each page opens on its current period before
		// any button is pressed.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("This week", text(turnTo(main, 0), R.id.date_now));
		assertEquals("This week", text(turnTo(main, 1), R.id.fragment_weight_chart_date_selector));
		assertEquals("Today", text(turnTo(main, 2), R.id.main_tvDate));
		assertEquals("This year", text(turnTo(main, 4), 0x7f0b0160));
	}
}
