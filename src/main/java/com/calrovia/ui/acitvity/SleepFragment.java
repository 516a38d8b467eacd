/*
 * Shows one member's sleep data as a stacked bar chart with a summary panel, in day, week or month
 * mode. onCreateView finds the views, builds the chart series and renderers once, then
 * onDataToUpdate starts a thread running SleepChartRefreshRunnable. setChartToDay, setChartToWeek
 * and setChartToMonth refill the shared series from BasisLocalData for chartCalendar and
 * chartDateModel, choose sleepInfo and call resetChart. resetChart sets the axis labels, asks the
 * chart to redraw and posts a runnable through handler for the summary text. The click and touch
 * listeners are built with this fragment.
 */
package com.calrovia.ui.acitvity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.bean.DBSleepInfoDetail;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.tools.AccessSharedPreferences;
import com.calrovia.tools.TimeTool;
import com.calrovia.ui.UITemporaryData;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.achartengine.GraphicalView;

public class SleepFragment extends BaseFragment {
	public static final String TAG = "SleepFragment";
	/**
	 * Values of chartDateModel; setChartXLabels, setChartYLabels and setSleepInfo branch on them.
	 */
	public static final int CHART_DATE_DAY = 0;
	public static final int CHART_DATE_WEEK = 1;
	public static final int CHART_DATE_MONTH = 2;

	public final static int color1 = -11418412;
	public final static int color2 = -5722949;

	private ImageButton btn_clock;
	private ImageButton btn_goal;
	private ImageButton btn_dateFilter;
	private ImageButton btn_dateDec;
	private ImageButton btn_dateAdd;

	TextView chartDateSelector;

	private ImageView tv_sleeplevel;
	TextView tv_sleeptips;
	private TextView tv_deepsleep_hour;
	private TextView tv_deepSleep_minute;
	private TextView tv_deepSleep_min;
	private TextView tv_deepSleep_h;
	private TextView tv_shallowSleep_hour;
	private TextView tv_shallowSleep_minute;
	private TextView tv_shallowSleep_min;
	private TextView tv_shallowSleep_h;
	private TextView tv_wakeup_hour;
	private TextView tv_wakeup_minute;
	private TextView tv_wakeup_min;
	private TextView tv_wakeup_h;
	private TextView tv_allSleepTime_hour;
	private TextView tv_allSleepTime_h;
	private TextView tv_allSleepTime_minute;
	private TextView tv_allSleepTime_min;

	private LinearLayout chartLayout;
	DBSleepInfoDetail sleepInfo;
	/**
	 * Index into sleepRecords of the record shown in day mode. Week and month mode set it to -1,
	 * which makes the next day-mode load pick the last record of the day.
	 */
	int currentRecord;
	/**
	 * Date the chart shows; the day, week and month ranges are all derived from it.
	 */
	Calendar chartCalendar;
	int chartDateModel;
	String[] monthArray;
	private String[] weekArray;
	private int screenWidth;
	private Handler handler;
	org.achartengine.renderer.XYMultipleSeriesRenderer renderer;
	private org.achartengine.renderer.XYSeriesRenderer targetRenderer;
	private org.achartengine.renderer.XYSeriesRenderer deepSleepRenderer;
	private org.achartengine.renderer.XYSeriesRenderer shallowSleepRenderer;
	private org.achartengine.renderer.XYSeriesRenderer badSleepRenderer;
	private org.achartengine.renderer.XYSeriesRenderer alphaRenderer;
	GraphicalView chartView;
	org.achartengine.chart.BarChart chart;
	private org.achartengine.model.XYMultipleSeriesDataset dataset;
	private org.achartengine.model.XYSeries targetSeries;
	org.achartengine.model.XYSeries deepSleepSeries;
	private org.achartengine.model.XYSeries shallowSleepSeries;
	org.achartengine.model.XYSeries badSleepSeries;
	private org.achartengine.model.XYSeries alphaSeries;
	/**
	 * Records of the day shown, as loaded in setChartToDay; null until the first day-mode load.
	 */
	List sleepRecords;
	Runnable readDataThread;
	/**
	 * Created in initParams but only started by onDataToUpdate. It stays null until initUI has
	 * run, which makes onDataToUpdate do nothing before that.
	 */
	Thread dataThread;
	BasisLocalData basisLocalData;
	Context context;

	/**
	 * Throws IllegalArgumentException on a null dataset or renderer, or when
	 * dataset.getSeriesCount() and renderer.getSeriesRendererCount() differ.
	 */
	private static void checkParameters(org.achartengine.model.XYMultipleSeriesDataset dataset, org.achartengine.renderer.XYMultipleSeriesRenderer renderer) {
		if (dataset == null || renderer == null || dataset.getSeriesCount() != renderer.getSeriesRendererCount()) {
			throw new IllegalArgumentException("Dataset and renderer should be not null and should have the same number of series");
		}

	}

	/**
	 * Builds the chart once from five series and five renderers, added in the same order (target,
	 * shallow, deep, bad, alpha) so that each renderer styles the series at its index. The axis
	 * ranges set here are only initial; the setChartTo methods and setChartXLabels replace them
	 * for each mode.
	 */
	private void drawBarChart() {
		// The alpha series keeps its single point (0, 20) for the chart's whole life, since no
		// setChartTo method clears it.
		alphaSeries.add(0, 20);
		dataset.addSeries(targetSeries);
		dataset.addSeries(shallowSleepSeries);
		dataset.addSeries(deepSleepSeries);
		dataset.addSeries(badSleepSeries);
		dataset.addSeries(alphaSeries);

		renderer.setShowGrid(false);
		renderer.setShowAxes(false);
		renderer.setZoomButtonsVisible(false);
		renderer.setShowLegend(false);
		renderer.setZoomEnabled(false);
		renderer.setApplyBackgroundColor(true);
		renderer.setPanEnabled(true);
		// Zero numeric labels on both axes, so only the text labels added later with addXTextLabel
		// appear.
		renderer.setXLabels(0);
		renderer.setYLabels(0);
		renderer.setXAxisMin(0.0);
		renderer.setXAxisMax(25.0);
		renderer.setYAxisMin(0.0);
		renderer.setYAxisMax(65.0);
		// Sizes scale with screen width by integer division, e.g. 1080 pixels gives 33 for point
		// size, label text size and the left and right margins.
		renderer.setPointSize(screenWidth / 32);
		renderer.setLabelsTextSize((float) (screenWidth / 32));
		renderer.setXLabelsAlign(Paint.Align.CENTER);
		renderer.setMargins(new int[] { 0, screenWidth / 32, 0, screenWidth / 32 });
		renderer.setXLabelsColor(Color.argb(0x88, 0x44, 0x44, 0x44));

		renderer.setYLabelsColor(0, Color.argb(0x88, 0x44, 0x44, 0x44));
		renderer.setGridColor(Color.argb(0x44, 0x88, 0x88, 0x88));
		renderer.setBackgroundColor(Color.rgb(0xee, 0xee, 0xee));
		renderer.setMarginsColor(Color.rgb(0xee, 0xee, 0xee));
		// 0xFFFFFF has a zero alpha byte, so the target and alpha series are drawn fully
		// transparent.
		targetRenderer.setColor(0xFFFFFF);

		deepSleepRenderer.setColor(Color.parseColor("#91c8ed"));
		shallowSleepRenderer.setColor(Color.parseColor("#b0da68"));
		badSleepRenderer.setColor(Color.parseColor("#ed756e"));
		alphaRenderer.setColor(0xFFFFFF);
		renderer.addSeriesRenderer(targetRenderer);
		renderer.addSeriesRenderer(shallowSleepRenderer);
		renderer.addSeriesRenderer(deepSleepRenderer);
		renderer.addSeriesRenderer(badSleepRenderer);
		renderer.addSeriesRenderer(alphaRenderer);
		// Throws before the chart is built if a series is added without its renderer or the
		// reverse.
		checkParameters(dataset, renderer);
		chart = new org.achartengine.chart.BarChart(dataset, renderer, org.achartengine.chart.BarChart.Type.STACKED);
		chartView = new GraphicalView(getActivity(), chart);
		chartLayout.addView(chartView);
		chartView.setOnTouchListener(new SleepChartTouchListener(this));
	}

	/**
	 * Must run after context is set in onCreateView and before drawBarChart, which adds these
	 * series and renderers. Handler() binds to the looper of the calling thread, here the one
	 * running onCreateView, so runnables posted to it later run there. The calendar starts at the
	 * current time with Sunday as first day of the week, matching setChartToWeek.
	 */
	private void initParams() {
		renderer = new org.achartengine.renderer.XYMultipleSeriesRenderer();
		targetRenderer = new org.achartengine.renderer.XYSeriesRenderer();
		deepSleepRenderer = new org.achartengine.renderer.XYSeriesRenderer();
		shallowSleepRenderer = new org.achartengine.renderer.XYSeriesRenderer();
		badSleepRenderer = new org.achartengine.renderer.XYSeriesRenderer();
		alphaRenderer = new org.achartengine.renderer.XYSeriesRenderer();
		targetSeries = new org.achartengine.model.XYSeries("tergetSeries");
		deepSleepSeries = new org.achartengine.model.XYSeries("deepSleepSeries");
		shallowSleepSeries = new org.achartengine.model.XYSeries("shallowSleepSeries");
		badSleepSeries = new org.achartengine.model.XYSeries("badSleepSeries");
		alphaSeries = new org.achartengine.model.XYSeries("alphaSeries");
		dataset = new org.achartengine.model.XYMultipleSeriesDataset();
		chartCalendar = Calendar.getInstance();
		chartCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
		chartDateModel = CHART_DATE_DAY;
		monthArray = context.getResources().getStringArray(R.array.active_date_month);
		weekArray = context.getResources().getStringArray(R.array.active_date_week);
		sleepRecords = null;
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		handler = new Handler();
		readDataThread = new SleepChartRefreshRunnable(this);
		dataThread = new Thread(readDataThread);
	}

	/**
	 * Binds the views and listeners, then creates the chart objects, builds the chart and starts
	 * the first data load, in that order because each step uses what the one before it created.
	 */
	private void initUI(View v) {
		btn_clock = (ImageButton) v.findViewById(R.id.btn_clock);
		// The clock button is hidden when any stored device has deviceType "04" and
		// communicationType 6; it stays visible when the list is null or empty.
		List<Device> devices = basisLocalData.getDevices();
		if (devices != null && devices.size() > 0) {
			for (Device device : devices) {
				if ("04".equals(device.deviceType) && device.communicationType == 6)
					btn_clock.setVisibility(View.INVISIBLE);
			}
		}
		btn_clock.setOnClickListener(new OpenSleepTimeClickListener(this));
		btn_goal = (ImageButton) v.findViewById(R.id.btn_goal);
		btn_goal.setOnClickListener(new SleepGoalClickListener(this));
		tv_sleeptips = (TextView) v.findViewById(R.id.tv_sleeptips);
		tv_sleeplevel = (ImageView) v.findViewById(R.id.tv_sleeplevel);
		tv_deepsleep_hour = (TextView) v.findViewById(R.id.tv_deepsleep_hour);
		tv_deepSleep_minute = (TextView) v.findViewById(R.id.tv_deepSleep_minute);
		tv_deepSleep_h = (TextView) v.findViewById(R.id.tv_deepSleep_h);
		tv_deepSleep_min = (TextView) v.findViewById(R.id.tv_deepSleep_min);
		tv_shallowSleep_hour = (TextView) v.findViewById(R.id.tv_shallowSleep_hour);
		tv_shallowSleep_minute = (TextView) v.findViewById(R.id.tv_shallowSleep_minute);
		tv_shallowSleep_h = (TextView) v.findViewById(R.id.tv_shallowSleep_h);
		tv_shallowSleep_min = (TextView) v.findViewById(R.id.tv_shallowSleep_min);
		tv_wakeup_hour = (TextView) v.findViewById(R.id.tv_wakeup_hour);
		tv_wakeup_minute = (TextView) v.findViewById(R.id.tv_wakeup_minute);
		tv_wakeup_h = (TextView) v.findViewById(R.id.tv_wakeup_h);
		tv_wakeup_min = (TextView) v.findViewById(R.id.tv_wakeup_min);
		tv_allSleepTime_hour = (TextView) v.findViewById(R.id.tv_allSleepTime_hour);
		tv_allSleepTime_h = (TextView) v.findViewById(R.id.tv_allSleepTime_h);
		tv_allSleepTime_minute = (TextView) v.findViewById(R.id.tv_allSleepTime_minute);
		tv_allSleepTime_min = (TextView) v.findViewById(R.id.tv_allSleepTime_min);
		chartLayout = (LinearLayout) v.findViewById(R.id.sleep_chart_layout);
		chartDateSelector = (TextView) v.findViewById(R.id.selectDate);
		btn_dateFilter = (ImageButton) v.findViewById(R.id.btn_date_mode);
		btn_dateFilter.setOnClickListener(new SleepDateModeClickListener(this));
		btn_dateAdd = (ImageButton) v.findViewById(R.id.btn_date_add);
		btn_dateAdd.setOnClickListener(new NextDateClickListener(this));
		btn_dateDec = (ImageButton) v.findViewById(R.id.btn_date_dec);
		btn_dateDec.setOnClickListener(new PreviousDateClickListener(this));
		initParams();
		drawBarChart();
		onDataToUpdate();
	}

	/**
	 * Called at the end of each setChartTo method after the series are refilled. The redraw uses
	 * postInvalidate and the summary text is updated through handler, so neither touches the views
	 * directly on the calling thread.
	 */
	private void resetChart() {
		restoreShallow(true);
		setChartXLabels();
		setChartYLabels();
		chartView.postInvalidate();
		handler.post(new SleepInfoRefreshRunnable(this));
	}

	/**
	 * true restores the opaque colour first set in drawBarChart; false gives a translucent grey.
	 * resetChart always passes true.
	 */
	final void restoreShallow(boolean isSelected) {
		if (isSelected)
			badSleepRenderer.setColor(0xffed756e);
		else
			badSleepRenderer.setColor(0xaaeeeeee);
	}

	/**
	 * Fills the day chart with one bar per sleep stage of sleepInfo.list. A cached record is
	 * reused while currentRecord lies inside sleepRecords; otherwise the day of chartCalendar is
	 * reloaded, and an index of -1 then selects its last record while any other out-of-range index
	 * selects its first. With no records, or a null or empty list, the bars stay empty and an axis
	 * from 0 to 240 labelled every 60 is shown.
	 */
	final void setChartToDay() {
		targetSeries.clear();
		deepSleepSeries.clear();
		shallowSleepSeries.clear();
		badSleepSeries.clear();
		if (sleepRecords != null && sleepRecords.size() > 0) {
			if (currentRecord >= 0 && currentRecord < sleepRecords.size()) {
				sleepInfo = (DBSleepInfoDetail) sleepRecords.get(currentRecord);
			} else {
				sleepRecords = basisLocalData.getSleepInfoDetail(TimeUtil.getFirstSecondInDay(chartCalendar.getTimeInMillis()), UITemporaryData.getMemberId(), CHART_DATE_DAY + 1);
				if (sleepRecords != null && sleepRecords.size() > 0) {
					if (currentRecord == -1)
						currentRecord = sleepRecords.size() - 1;
					else
						currentRecord = 0;
					sleepInfo = (DBSleepInfoDetail) sleepRecords.get(currentRecord);
				} else {
					sleepInfo = null;
				}
			}
		} else {
			sleepRecords = basisLocalData.getSleepInfoDetail(TimeUtil.getFirstSecondInDay(chartCalendar.getTimeInMillis()), UITemporaryData.getMemberId(), CHART_DATE_DAY + 1);
			if (sleepRecords != null && sleepRecords.size() > 0) {
				if (currentRecord == -1)
					currentRecord = sleepRecords.size() - 1;
				else
					currentRecord = 0;
				sleepInfo = (DBSleepInfoDetail) sleepRecords.get(currentRecord);
			} else {
				sleepInfo = null;
			}
		}
		if (sleepInfo == null || sleepInfo.list == null || "".equals(sleepInfo.list)) {
			renderer.clearXTextLabels();
			renderer.setXAxisMax(48.0);
			for (int i = 0; i <= 48; i++) {
				if (i % 12 == 0)
					renderer.addXTextLabel(i, "" + i * 5);
			}
			// With no stage data the date text comes from DateTextRefreshRunnable instead of a
			// start and end time.
			handler.post(new DateTextRefreshRunnable(this));
		} else {
			// Each stage gets exactly one non-zero series at x = i + 1: deep with height 1,
			// shallow with 2, and any other value as awake with 3, so bar height shows the stage
			// against the Y maximum of 3.5.
			int stages[] = basisLocalData.toIntegerArray(sleepInfo.list);
			for (int i = 0; i < stages.length; i++) {
				if (stages[i] == 0) {// 深睡
					deepSleepSeries.add(i + 1, 1);
					shallowSleepSeries.add(i + 1, 0);
					badSleepSeries.add(i + 1, 0);
				} else if (stages[i] == 1) {// 浅睡
					deepSleepSeries.add(i + 1, 0);
					shallowSleepSeries.add(i + 1, 2);
					badSleepSeries.add(i + 1, 0);
				} else {// 清醒
					deepSleepSeries.add(i + 1, 0);
					shallowSleepSeries.add(i + 1, 0);
					badSleepSeries.add(i + 1, 3);
				}
			}
			renderer.setXLabels(0);
			renderer.setXAxisMax((double) (stages.length + 1));
			// Fewer than 24 stages use a fixed width of screenWidth / 28; longer runs share the
			// width, e.g. 1080 pixels and 60 stages give 1080 / 64 = 16.
			if (stages.length < 24)
				renderer.setBarWidth((float) (screenWidth / 28));
			else
				renderer.setBarWidth((float) (screenWidth / (stages.length + 4)));
			renderer.setYAxisMax(3.5);
			renderer.clearXTextLabels();
			// Labels show i * 5 and their step widens with length: every 6 stages up to 48, every
			// 12 up to 120, every 24 beyond. For 48 stages the labels run 0, 30, ..., 240.
			if (stages.length <= 48) {
				for (int i = 0; i <= stages.length; i++) {
					if (i % 6 == 0)
						renderer.addXTextLabel(i, "" + i * 5);
				}
			} else if (stages.length > 120) {
				for (int i = 0; i <= stages.length; i++) {
					if (i % 24 == 0)
						renderer.addXTextLabel(i, "" + i * 5);
				}
			} else {
				for (int i = 0; i <= stages.length; i++) {
					if (i % 12 == 0)
						renderer.addXTextLabel(i, "" + i * 5);
				}
			}
			StringBuffer strDate = new StringBuffer();

			// The preference is read with key "setting_24hour" and default true, and the value
			// goes to TimeTool.DateToString as its last argument for both start and end times.
			boolean isAmPm = AccessSharedPreferences.readProperty(getActivity(), "setting_24hour", true);

			strDate.append(TimeTool.DateToString(new Date(sleepInfo.startTime), 4, isAmPm)).append(" - ").append(TimeTool.DateToString(new Date(sleepInfo.endTime), 4, isAmPm));
			// The start and end range is posted through handler rather than set on the view here.
			handler.post(new SetDateTextRunnable(this, strDate));
		}
		resetChart();
	}

	/**
	 * Fills the month chart with one bar per day of chartCalendar's month from the first record
	 * found for each day, then the goal series, then a month-level record as sleepInfo for the
	 * summary panel. currentRecord becomes -1 so a later switch to day mode reloads.
	 */
	final void setChartToMonth() {
		targetSeries.clear();
		deepSleepSeries.clear();
		shallowSleepSeries.clear();
		badSleepSeries.clear();
		currentRecord = -1;
		Calendar tempCalendar = Calendar.getInstance();
		tempCalendar.setTimeInMillis(chartCalendar.getTimeInMillis());
		for (int i = 0; i < chartCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
			tempCalendar.set(Calendar.DAY_OF_MONTH, i + 1);
			List tempSleepRecords = basisLocalData.getSleepInfoDetail(TimeUtil.getFirstSecondInDay(tempCalendar.getTimeInMillis()), UITemporaryData.getMemberId(), 2);
			if (tempSleepRecords != null && tempSleepRecords.size() > 0) {
				DBSleepInfoDetail info = (DBSleepInfoDetail) tempSleepRecords.get(0);
				deepSleepSeries.add(i + 1, info.deepSleep);
				// The shallow point carries deep plus somnolence, so its value is the day's total,
				// e.g. deep 120 and somnolence 300 give 420; days without a record get 0 in both.
				shallowSleepSeries.add(i + 1, info.deepSleep + info.somnolence);
			} else {
				deepSleepSeries.add(i + 1, 0);
				shallowSleepSeries.add(i + 1, 0);
			}
		}

		// Goals are placed at x = index + 1 in list order, not by their date, and any goal of 0 or
		// below is shown as 480. With no goal records every day gets 480.
		List tempGoalRecords = basisLocalData.getSleepGoalAllByTimeFilled(UITemporaryData.getMemberId(), CHART_DATE_DAY + 1, TimeUtil.getFirstSecondInMonth(chartCalendar.getTimeInMillis()), TimeUtil.getLastSecondInMonth(chartCalendar.getTimeInMillis()));
		if (tempGoalRecords != null && tempGoalRecords.size() > 0) {
			for (int i = 0; i < tempGoalRecords.size(); i++) {
				if (((MemberGoal) tempGoalRecords.get(i)).goal <= 0) {
					targetSeries.add(i + 1, 480);
				} else {
					targetSeries.add(i + 1, ((MemberGoal) tempGoalRecords.get(i)).goal);
				}
			}
		} else {
			for (int i = 0; i < chartCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
				targetSeries.add(i + 1, 480);
			}
		}

		// This record, fetched from the first second of the month, feeds setSleepInfo; null makes
		// the panel show zeros.
		List tempSleepRecords = basisLocalData.getSleepInfoDetail(TimeUtil.getFirstSecondInMonth(chartCalendar.getTimeInMillis()), UITemporaryData.getMemberId(), 4);
		if (tempSleepRecords != null && tempSleepRecords.size() > 0) {
			sleepInfo = (DBSleepInfoDetail) tempSleepRecords.get(0);
		} else {
			sleepInfo = null;
		}
		resetChart();
	}

	/**
	 * Same steps as setChartToMonth for the seven days of chartCalendar's week. DAY_OF_WEEK runs 1
	 * to 7, Sunday to Saturday, so bar 1 is Sunday, matching the weekArray order used in
	 * setChartXLabels.
	 */
	final void setChartToWeek() {
		targetSeries.clear();
		deepSleepSeries.clear();
		shallowSleepSeries.clear();
		badSleepSeries.clear();
		currentRecord = -1;
		Calendar tempCalendar = Calendar.getInstance();
		tempCalendar.setTimeInMillis(chartCalendar.getTimeInMillis());
		tempCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
		for (int i = 0; i < 7; i++) {
			tempCalendar.set(Calendar.DAY_OF_WEEK, i + 1);
			List tempSleepRecords = basisLocalData.getSleepInfoDetail(TimeUtil.getFirstSecondInDay(tempCalendar.getTimeInMillis()), UITemporaryData.getMemberId(), 2);
			if (tempSleepRecords != null && tempSleepRecords.size() > 0) {
				DBSleepInfoDetail info = (DBSleepInfoDetail) tempSleepRecords.get(0);
				deepSleepSeries.add(i + 1, info.deepSleep);
				shallowSleepSeries.add(i + 1, info.deepSleep + info.somnolence);
			} else {
				deepSleepSeries.add(i + 1, 0);
				shallowSleepSeries.add(i + 1, 0);
			}
		}
		List tempGoalRecords = basisLocalData.getSleepGoalAllByTimeFilled(UITemporaryData.getMemberId(), CHART_DATE_DAY + 1, TimeUtil.getFirstSecondInWeek(chartCalendar.getTimeInMillis()), TimeUtil.getLastSecondInWeek(chartCalendar.getTimeInMillis()));
		if (tempGoalRecords != null && tempGoalRecords.size() > 0) {
			for (int i = 0; i < tempGoalRecords.size(); i++) {
				if (((MemberGoal) tempGoalRecords.get(i)).goal <= 0)
					targetSeries.add(i + 1, 480);
				else
					targetSeries.add(i + 1, ((MemberGoal) tempGoalRecords.get(i)).goal);
			}
		} else {
			for (int i = 0; i < 7; i++) {
				targetSeries.add(i + 1, 480);
			}
		}
		// Week-level record from the first second of the week, used by setSleepInfo.
		List tempSleepRecords = basisLocalData.getSleepInfoDetail(TimeUtil.getFirstSecondInWeek(chartCalendar.getTimeInMillis()), UITemporaryData.getMemberId(), 3);
		if (tempSleepRecords != null && tempSleepRecords.size() > 0) {
			sleepInfo = (DBSleepInfoDetail) tempSleepRecords.get(0);
		} else {
			sleepInfo = null;
		}
		resetChart();
	}

	/**
	 * Day mode sets its own X axis in setChartToDay, so nothing happens here for it. Week uses
	 * fixed labels at 1 to 7 with axis max 8; month labels every fifth day, e.g. a 31-day month
	 * gets axis max 32, bar width screenWidth / 35 and labels 5 to 30.
	 */
	private void setChartXLabels() {
		switch (chartDateModel) {
		case CHART_DATE_DAY:
			break;
		case CHART_DATE_WEEK:
			renderer.clearXTextLabels();
			renderer.setXAxisMax(8.0);
			renderer.setBarWidth((float) (screenWidth / 12));
			for (int i = 1; i <= 7; i++) {
				renderer.addXTextLabel(i, weekArray[i - 1]);
			}
			break;
		case CHART_DATE_MONTH:
			renderer.clearXTextLabels();
			int actualMonthMax = chartCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			renderer.setBarWidth((float) (screenWidth / (actualMonthMax + 4)));
			renderer.setXAxisMax((double) (actualMonthMax + 1));
			for (int i = 1; i <= actualMonthMax; i++) {
				if (i % 5 == 0)
					renderer.addXTextLabel(i, "" + i);
			}
			break;
		}
	}

	/**
	 * Day mode keeps the Y maximum set in setChartToDay. Other modes take the larger of the
	 * total-sleep and goal maxima plus 20, with a floor of 100, e.g. totals up to 420 and goals of
	 * 480 give 500.
	 */
	private void setChartYLabels() {
		renderer.clearYTextLabels();
		if (chartDateModel == CHART_DATE_DAY) {
			renderer.setYLabels(0);
		} else {
			double maxDate = Math.max(shallowSleepSeries.getMaxY(), targetSeries.getMaxY()) + 20;
			if (maxDate <= 100)
				renderer.setYAxisMax(100.0);
			else
				renderer.setYAxisMax(maxDate);
		}
	}

	/**
	 * Writes the summary panel from sleepInfo. With null it shows zero minutes, the bad image and
	 * a tip that depends on whether chartCalendar falls in the current day, week or month.
	 * Otherwise the tip line shows the date or date range and each duration is split into hours
	 * and minutes: 125 shows 2 h 5 min, 120 shows 2 h with the minute field hidden, 45 shows only
	 * 45 min.
	 */
	final void setSleepInfo() {
		if (sleepInfo == null) {
			tv_deepsleep_hour.setText("");
			tv_deepSleep_h.setVisibility(View.GONE);
			tv_deepSleep_minute.setText("0");
			tv_deepSleep_min.setVisibility(View.VISIBLE);

			tv_shallowSleep_hour.setText("");
			tv_shallowSleep_h.setVisibility(View.INVISIBLE);
			tv_shallowSleep_minute.setText("0");
			tv_shallowSleep_min.setVisibility(View.VISIBLE);

			tv_wakeup_hour.setText("");
			tv_wakeup_h.setVisibility(View.GONE);
			tv_wakeup_minute.setText("0");
			tv_wakeup_min.setVisibility(View.VISIBLE);

			tv_allSleepTime_hour.setText("");
			tv_allSleepTime_h.setVisibility(View.INVISIBLE);
			tv_allSleepTime_minute.setText("0");
			tv_allSleepTime_min.setVisibility(View.VISIBLE);

			tv_sleeplevel.setImageResource(R.drawable.sleep_bad);
			if (chartDateModel == CHART_DATE_DAY) {
				if (TimeUtil.getFirstSecondInDay(chartCalendar.getTimeInMillis()) == TimeUtil.getFirstSecondInDay(System.currentTimeMillis()))
					tv_sleeptips.setText(R.string.sleepTips1);
				else
					tv_sleeptips.setText(R.string.sleepTips4);
			} else if (chartDateModel == CHART_DATE_WEEK) {
				if (TimeUtil.getFirstSecondInWeek(chartCalendar.getTimeInMillis()) == TimeUtil.getFirstSecondInWeek(System.currentTimeMillis()))
					tv_sleeptips.setText(R.string.sleepTips2);
				else
					tv_sleeptips.setText(R.string.sleepTips5);
			} else if (chartDateModel == CHART_DATE_MONTH) {
				// The month check compares both month and year, so the same month of another year
				// counts as a past month.
				if (chartCalendar.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH) && chartCalendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR))
					tv_sleeptips.setText(R.string.sleepTips3);
				else
					tv_sleeptips.setText(R.string.sleepTips6);
			}
		} else {

			if (chartDateModel == CHART_DATE_DAY) {
				tv_sleeptips.setText(TimeTool.DateToString(chartCalendar.getTime(), 0, context));
			} else if (chartDateModel == CHART_DATE_WEEK) {
				String tempDate = TimeTool.DateToString(new Date(TimeUtil.getFirstSecondInWeek(chartCalendar.getTimeInMillis())), 0, context);
				tempDate += " - ";
				tempDate += TimeTool.DateToString(new Date(TimeUtil.getLastSecondInWeek(chartCalendar.getTimeInMillis())), 0, context);
				tv_sleeptips.setText(tempDate);
			} else if (chartDateModel == CHART_DATE_MONTH) {
				String tempDate = TimeTool.DateToString(new Date(TimeUtil.getFirstSecondInMonth(chartCalendar.getTimeInMillis())), 0, context);
				tempDate += " - ";
				tempDate += TimeTool.DateToString(new Date(TimeUtil.getLastSecondInMonth(chartCalendar.getTimeInMillis())), 0, context);
				tv_sleeptips.setText(tempDate);
			}

			// GONE frees the field's space in the layout while INVISIBLE keeps it, so the choice
			// per field decides whether neighbouring text shifts.
			if (sleepInfo.deepSleep / 60 > 0) {
				tv_deepSleep_h.setVisibility(View.VISIBLE);
				tv_deepsleep_hour.setText(sleepInfo.deepSleep / 60 + "");
				if (sleepInfo.deepSleep % 60 > 0) {
					tv_deepSleep_min.setVisibility(View.VISIBLE);
					tv_deepSleep_minute.setText(sleepInfo.deepSleep % 60 + "");
				} else {
					tv_deepSleep_min.setVisibility(View.INVISIBLE);
					tv_deepSleep_minute.setText("");
				}
			} else {
				tv_deepSleep_h.setVisibility(View.GONE);
				tv_deepsleep_hour.setText("");
				tv_deepSleep_min.setVisibility(View.VISIBLE);
				tv_deepSleep_minute.setText(sleepInfo.deepSleep % 60 + "");
			}

			if (sleepInfo.somnolence / 60 > 0) {
				tv_shallowSleep_h.setVisibility(View.VISIBLE);
				tv_shallowSleep_hour.setText(sleepInfo.somnolence / 60 + "");
				if (sleepInfo.somnolence % 60 > 0) {
					tv_shallowSleep_min.setVisibility(View.VISIBLE);
					tv_shallowSleep_minute.setText(sleepInfo.somnolence % 60 + "");
				} else {
					tv_shallowSleep_min.setVisibility(View.GONE);
					tv_shallowSleep_minute.setText("");
				}
			} else {
				tv_shallowSleep_h.setVisibility(View.INVISIBLE);
				tv_shallowSleep_hour.setText("");
				tv_shallowSleep_min.setVisibility(View.VISIBLE);
				tv_shallowSleep_minute.setText(sleepInfo.somnolence % 60 + "");
			}

			if (sleepInfo.wakeUp / 60 > 0) {
				tv_wakeup_h.setVisibility(View.VISIBLE);
				tv_wakeup_hour.setText(sleepInfo.wakeUp / 60 + "");
				if (sleepInfo.wakeUp % 60 > 0) {
					tv_wakeup_min.setVisibility(View.VISIBLE);
					tv_wakeup_minute.setText(sleepInfo.wakeUp % 60 + "");
				} else {
					tv_wakeup_min.setVisibility(View.INVISIBLE);
					tv_wakeup_minute.setText("");
				}
			} else {
				tv_wakeup_h.setVisibility(View.GONE);
				tv_wakeup_hour.setText("");
				tv_wakeup_min.setVisibility(View.VISIBLE);
				tv_wakeup_minute.setText(sleepInfo.wakeUp % 60 + "");
			}

			// Total sleep is deep plus somnolence; wakeUp is not included.
			int allSleepTime = sleepInfo.deepSleep + sleepInfo.somnolence;
			if (allSleepTime / 60 > 0) {
				tv_allSleepTime_h.setVisibility(View.VISIBLE);
				tv_allSleepTime_hour.setText(allSleepTime / 60 + "");
				if (allSleepTime % 60 > 0) {
					tv_allSleepTime_min.setVisibility(View.VISIBLE);
					tv_allSleepTime_minute.setText(allSleepTime % 60 + "");
				} else {
					tv_allSleepTime_min.setVisibility(View.GONE);
					tv_allSleepTime_minute.setText("");
				}
			} else {
				tv_allSleepTime_h.setVisibility(View.INVISIBLE);
				tv_allSleepTime_hour.setText("");
				tv_allSleepTime_min.setVisibility(View.VISIBLE);
				tv_allSleepTime_minute.setText(allSleepTime % 60 + "");
			}

			// avgLevel 0 (most deep sleep) shows the good image and 1 the normal image. Any other
			// value, including negatives, shows the bad image.
			if (sleepInfo.avgLevel == 0)
				tv_sleeplevel.setImageResource(R.drawable.sleep_good);
			else if (sleepInfo.avgLevel == 1)
				tv_sleeplevel.setImageResource(R.drawable.sleep_normal);
			else
				tv_sleeplevel.setImageResource(R.drawable.sleep_bad);
		}
	}

	/**
	 * context is the application context. Without an account this returns null before initUI,
	 * leaving the views and chart objects unset; dataThread then stays null too, so onDataToUpdate
	 * does nothing.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_sleepfragment, container, false);
		context = getActivity().getApplicationContext();
		basisLocalData = BasisLocalData.getInstance();
		if (basisLocalData.getAccount() == null)
			return null;
		initUI(v);
		return v;
	}

	@Override
	public void onDataToUpdate() {
		// A Thread cannot be started twice, so a new one wraps the same runnable each time; a
		// refresh still running makes this call do nothing rather than start a second one.
		if (dataThread != null && !dataThread.isAlive()) {
			dataThread = new Thread(readDataThread);
			dataThread.start();
		}

	}

	@Override
	public void OpenSetting(boolean open) {
	}

}
