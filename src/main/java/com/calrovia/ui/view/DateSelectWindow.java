/*
 * Full-screen popup with year, month and day wheels for picking a date no later than today. The
 * years span the last MAXAGE years, ending at the current one. Whenever an earlier wheel changes,
 * setBirthField rebuilds the month and day wheels so that future dates and impossible days cannot
 * be picked. getStringValue returns the selection as year-month-day text, and setValue loads one;
 * both map the year through the wheel index.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.calrovia.R;
import com.calrovia.ui.wheel.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 生日选择的弹出窗口
 */
public class DateSelectWindow extends PopupWindow {

	StringWheelAdapter mAdapterDate;
	StringWheelAdapter mAdapterMonth;
	StringWheelAdapter mAdapterYear;

	WheelView mFirst;
	WheelView mSecond;
	WheelView mThird;

	LayoutInflater mLayoutInflater;
	Context mContext;
	View.OnClickListener mOKClick;

	/**
	 * MAXAGE is the number of years on the year wheel; oldDayCount remembers the day wheel's
	 * length so that wheel is rebuilt only when its count changes.
	 */
	int MAXAGE = 0;
	int oldDayCount = 0;

	/**
	 * 通过当前的布局加载器，选择项的点击事件构造
	 * 
	 * @param inflater
	 * @param okClick
	 * @param maxAge
	 */
	public DateSelectWindow(Context context, LayoutInflater inflater,View.OnClickListener okClick, int maxAge) {
		// -1 for width and height is ViewGroup.LayoutParams.MATCH_PARENT, so the window fills its
		// parent.
		super(-1, -1);
		mLayoutInflater = inflater;
		mContext = context;
		mOKClick = okClick;
		this.MAXAGE = maxAge;
		init();
	}

	/**
	 * Rebuilds the day wheel with labels 1 to count, keeping the old selection or clamping it to
	 * the last day; e.g. index 30 becomes 29 in a 30-day month.
	 */
	private void bindDateWheel(int count, int index) {
		String[] data = new String[count];
		for (int a = 0; a < count; a++) {
			data[a] = String.format("%1$d", a + 1);
		}
		mAdapterDate = new StringWheelAdapter(mContext, data, -1);
		mThird.setViewAdapter(mAdapterDate);
		oldDayCount = count;
		if (index < count) {
			mThird.setCurrentItem(index);
			mAdapterDate.setCurrentIndex(index);
		} else {
			mThird.setCurrentItem(count - 1);
			mAdapterDate.setCurrentIndex(count - 1);
		}
	}

	/**
	 * Same rebuild-and-clamp for months, which matters when moving to the current year, where
	 * later months disappear.
	 */
	private void bindMonthWheel(int count, int index) {
		String[] data = new String[count];
		for (int a = 0; a < count; a++) {
			data[a] = String.format("%1$d", a + 1);
		}
		mAdapterMonth = new StringWheelAdapter(mContext, data, -1);
		mSecond.setViewAdapter(mAdapterMonth);
		if (index < count) {
			mSecond.setCurrentItem(index);
			mAdapterMonth.setCurrentIndex(index);
		} else {
			mSecond.setCurrentItem(count - 1);
			mAdapterMonth.setCurrentIndex(count - 1);
		}
	}

	/**
	 * 初始化窗口的内容和数据
	 */
	private void init() {

		View main = mLayoutInflater.inflate(R.layout.data_select2_window, null);
		this.setContentView(main);
		main.findViewById(R.id.id_close).setOnClickListener(new DateSelectCloseListener(this));
		main.findViewById(R.id.id_mask).setOnTouchListener(new DateSelectTouchListener(this));
		main.findViewById(R.id.id_ok).setOnClickListener(new DateSelectOkListener(this));
		// 获取当前时间
		Calendar now = Calendar.getInstance();
		//获取当前年值
		int year = now.get(Calendar.YEAR);
		// 初始化年显示的wheel
		String[] data = new String[MAXAGE];
		// Index a shows year min + a, so index MAXAGE - 1 is the current year; with MAXAGE 3 and
		// current year Y, the wheel shows Y-2, Y-1, Y.
		int min = year - MAXAGE + 1;
		for (int a = 0; a < MAXAGE; a++) {
			data[a] = String.format("%1$d", min + a);
		}
		mFirst = (WheelView) main.findViewById(R.id.id_w1);
		mAdapterYear = new StringWheelAdapter(mContext, data, -1);
		mFirst.setViewAdapter(mAdapterYear);
		mFirst.addChangingListener(new DateYearWheelListener(this));

		// 初始化月显示的wheel
		data = new String[12];
		for (int a = 0; a < 12; a++) {
			data[a] = String.format("%1$d", a + 1);
		}
		mSecond = (WheelView) main.findViewById(R.id.id_w2);
		mAdapterMonth = new StringWheelAdapter(mContext, data, -1);
		mSecond.setViewAdapter(mAdapterMonth);
		mSecond.addChangingListener(new DateMonthWheelListener(this));

		// 初始化日显示的wheel
		mThird = (WheelView) main.findViewById(R.id.id_w3);
		// Binds the day wheel for the first time; oldDayCount is still 0, so a rebuild always
		// happens. This must come before setWheels, which uses mAdapterDate.
		setBirthField(0);
		mThird.addChangingListener(new DateDayWheelListener(this));

		// 设置默认时间
		setWheels(MAXAGE - 1, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH) - 1);
	}

	/**
	 * @param type
	 *            1--年 2--月 3--日 设置生日年月时，自动调整月与日期的值
	 */
	final void setBirthField(int type) {

		Calendar date = Calendar.getInstance();
		int year = date.get(Calendar.YEAR);
		int month = date.get(Calendar.MONTH);
		int dayOfMonth = date.get(Calendar.DAY_OF_MONTH);

		// Inverts the year mapping, so index MAXAGE - 1 gives the current year.
		int birthYear = year - MAXAGE + mFirst.getCurrentItem() + 1;
		// 设置年时调整月份
		if (!(type == 2 || type == 3)) {
			if (birthYear == year) {
				bindMonthWheel(month + 1, mSecond.getCurrentItem());
			} else {
				bindMonthWheel(12, mSecond.getCurrentItem());
			}
		}

		int birthMonth = mSecond.getCurrentItem();
		// 设置年和月时调整日
		if (type != 3) {
			// 日设为1，避免月份因当前日期溢出而进位
			date.set(birthYear, mSecond.getCurrentItem(), 1);
			// Gives that month's real length, e.g. 29 for a leap-year February; in the current
			// month of the current year, today's day number is the limit instead.
			int maxDayOfMonth = date.getActualMaximum(Calendar.DAY_OF_MONTH);

			if (birthYear == year && birthMonth == month) {
				maxDayOfMonth = dayOfMonth;
			}
			// Avoids rebuilding the day adapter when the length is unchanged.
			if (maxDayOfMonth != oldDayCount) {
				bindDateWheel(maxDayOfMonth, mThird.getCurrentItem());
			}
		}
	}

	/**
	 * 设置窗口中的wheel显示的选择内容
	 * 
	 * @param year
	 * @param month
	 * @param day
	 */
	private void setWheels(int year, int month, int day) {
		// Each wheel's item and its adapter's current index are set together so they agree.
		mFirst.setCurrentItem(year);
		mAdapterYear.setCurrentIndex(year);
		mSecond.setCurrentItem(month);
		mAdapterMonth.setCurrentIndex(month);
		mThird.setCurrentItem(day);
		mAdapterDate.setCurrentIndex(day);
	}

	public String getStringValue() {
		// Uses the same year mapping as setBirthField; month and day add 1 to zero-based indices
		// and are zero-padded, so 3 becomes "03".
		int nYear = Calendar.getInstance().get(Calendar.YEAR) - MAXAGE + mFirst.getCurrentItem() + 1;
		int nMonth = mSecond.getCurrentItem() + 1;
		int nDay = mThird.getCurrentItem() + 1;
		return String.format("%d-%02d-%02d", nYear, nMonth, nDay);
	}

	/**
	 * 设置时间
	 * @param strDate
	 */
	public void setValue(String strDate) {
		try {
			Calendar today = Calendar.getInstance();
			int year = today.get(Calendar.YEAR);

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			today.setTime(sdf.parse(strDate));
			// Counts the years back from now and turns them into a wheel index; e.g. a date two
			// years back lands on index MAXAGE - 3.
			int nYear = year - today.get(Calendar.YEAR);
			nYear = MAXAGE - nYear - 1;
			setWheels(nYear, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH) - 1);

		} catch (Exception e) {
			// Text that fails to parse leaves the wheels unchanged; the exception is only printed.
			e.printStackTrace();
		}

	}

}
