/*
 * Shows a member's step data as a progress circle with four figures and a stacked bar chart, for a
 * day, week or month picked through chartCalendar and chartDateModel. onCreateView builds the view
 * only when an account exists. initUI then finds the views and attaches listeners, initParams
 * creates the series, renderers and reader thread, drawBarChart wires them into the chart, and
 * onDataToUpdate fills the circle and starts the thread. The setChartTo* methods load a period's
 * step detail into pedometerList and call resetChart, which refills the series and rescales both
 * axes before redrawing. The listener and runnable objects receive this fragment, so they can
 * reach its package-visible members.
 */
package com.calrovia.ui.acitvity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.bean.DBStepInfoDetail;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.tools.TimeTool;
import com.calrovia.tools.UtitConversionUtil;
import com.calrovia.ui.UITemporaryData;
import com.calrovia.ui.view.ChartDialog;
import com.calrovia.ui.view.IncreaseCircleView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.achartengine.GraphicalView;

public class PedometerFragment extends BaseFragment {

	public static final String TAG = "PedomentFragment";
	/**
	 * Application context taken in onCreateView; used only to read resources, so it does not hold
	 * the activity.
	 */
	Context context;
	private IncreaseCircleView increaseCircle;
	private LinearLayout chartLayout;
	private List<TextView> pedometerFigureView;
	TextView main_circleDate;

	GraphicalView chartView;
	BasisLocalData basisLocalData;

	Calendar chartCalendar;
	/**
	 * Holds one of the three CHART_DATE_* values; resetChart, both label setters and
	 * onDataToUpdate branch on it.
	 */
	int chartDateModel;
	public static final int CHART_DATE_DAY = 0;
	public static final int CHART_DATE_WEEK = 1;
	public static final int CHART_DATE_MONTH = 2;

	/**
	 * Read at indexes 0 to 6 by setChartXLabels, so the resource array needs at least seven
	 * entries.
	 */
	private String[] weekArray;
	String[] monthArray;

	TextView chartDateSelector;
	private ImageButton btn_goal, btn_clock;
	private ImageButton btn_dateFilter, btn_dateAdd, btn_dateDec;

	/**
	 * Divisor for the goal percentage and the circle animation: 10000 by default, 70000 in week
	 * mode, or a positive stored goal when one is found.
	 */
	int walkGoal;

	org.achartengine.renderer.XYMultipleSeriesRenderer renderer;
	private org.achartengine.model.XYMultipleSeriesDataset dataset;
	org.achartengine.model.XYSeries shallowSeries, targetSeries;

	private org.achartengine.model.XYSeries sportSeries;

	private org.achartengine.model.XYSeries alphaSeries;

	private org.achartengine.renderer.XYSeriesRenderer targetRenderer;

	private org.achartengine.renderer.XYSeriesRenderer sportRenderer;

	private org.achartengine.renderer.XYSeriesRenderer shallowRenderer;
	private org.achartengine.renderer.XYSeriesRenderer alphaRenderer;

	private int screenWidth;

	Thread dataThread;
	Runnable readDataThread;
	/**
	 * pedometerList holds the chart's period data and currentStepInfo holds the single day shown
	 * in the circle; both come from getDbStepInfoDetail.
	 */
	DBStepInfoDetail pedometerList;
	DBStepInfoDetail currentStepInfo;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layoutView = inflater.inflate(R.layout.fragment_pedometer,
				container, false);
		context = getActivity().getApplicationContext();// 获取所在环境
		basisLocalData = BasisLocalData.getInstance();
		// With no account the fragment returns a null view, so initUI never runs and the chart and
		// thread fields stay null.
		if (basisLocalData.getAccount() == null) {
			layoutView = null;
		} else {
			// Must exist before initUI, which appends the four figure views to it.
			pedometerFigureView = new ArrayList<TextView>();// 用于显示步数，时间，卡路里等信息
			initUI(layoutView);
		}
		return layoutView;
	}

	private void initParams() {
		renderer = new org.achartengine.renderer.XYMultipleSeriesRenderer();// 绘制柱状图渲染器
		dataset = new org.achartengine.model.XYMultipleSeriesDataset();// 图的数据集
		sportSeries = new org.achartengine.model.XYSeries("sportSeries");// 各个点的X，Y值

		targetSeries = new org.achartengine.model.XYSeries("targetSeries");// 各个点的X，Y值
		shallowSeries = new org.achartengine.model.XYSeries("shallowSeries");// 各个点的X，Y值浅色背景？
		alphaSeries = new org.achartengine.model.XYSeries("alphaSeries");// 各个点的X，Y值透明？

		sportRenderer = new org.achartengine.renderer.XYSeriesRenderer();// 用于渲染器一个数据系列
		targetRenderer = new org.achartengine.renderer.XYSeriesRenderer();
		shallowRenderer = new org.achartengine.renderer.XYSeriesRenderer();
		alphaRenderer = new org.achartengine.renderer.XYSeriesRenderer();

		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Screen width in pixels, later used to size the bars, points and labels.
		screenWidth = metrics.widthPixels;// 获取屏宽

		weekArray = context.getResources().getStringArray(R.array.chart_week_array);
		monthArray = context.getResources().getStringArray(R.array.chart_month_array);

		walkGoal = 10000;
		chartCalendar = Calendar.getInstance();
		// Starts in day mode on the current time.
		chartDateModel = CHART_DATE_DAY;

		// The thread is created but not started here; a never-started Thread reports isAlive() as
		// false, so the first onDataToUpdate replaces it and starts the copy.
		readDataThread = new ChartUpdateRunnable(PedometerFragment.this);
		dataThread = new Thread(readDataThread);
	}

	private void initUI(View v) {
		main_circleDate = (TextView) v.findViewById(R.id.main_circle_date);
		btn_goal = (ImageButton) v.findViewById(R.id.main_btnGoal);
		btn_clock = (ImageButton) v.findViewById(R.id.main_btnClock);
		increaseCircle = (IncreaseCircleView) v.findViewById(R.id.main_viewIncreaseCircle);
		increaseCircle.getTopTextView().setBackgroundResource(R.drawable.logo_vertical);

		// The order sets the indexes setCircleData writes to: 0 distance, 1 minutes, 2 goal
		// percent, 3 calories.
		pedometerFigureView.add((TextView) v.findViewById(R.id.main_pd_kmNum));
		pedometerFigureView.add((TextView) v.findViewById(R.id.main_pd_minNum));
		pedometerFigureView.add((TextView) v.findViewById(R.id.main_pd_goalPercentNum));
		pedometerFigureView.add((TextView) v.findViewById(R.id.main_pd_kcalNum));

		chartLayout = (LinearLayout) v.findViewById(R.id.main_layoutChart);

		btn_goal.setOnClickListener(new GoalSettingClickListener(this));

		List<Device> deviceList = basisLocalData.getDevices();
		if (deviceList != null && deviceList.size() > 0) {
			for (Device device : deviceList) {
				// The clock button is hidden if any device has type "04" and communication type 6;
				// one match is enough.
				if ("04".equals(device.deviceType) && device.communicationType == 6) {
					btn_clock.setVisibility(View.INVISIBLE);
				}
			}
		}

		btn_clock.setOnClickListener(new ClockEntryClickListener(this));
		chartDateSelector = (TextView) v.findViewById(R.id.main_tvDate);
		btn_dateFilter = (ImageButton) v.findViewById(R.id.main_btnDateFilter);
		btn_dateFilter.setOnClickListener(new ChartModeClickListener(this));
		btn_dateAdd = (ImageButton) v.findViewById(R.id.main_btnDateAdd);
		btn_dateAdd.setOnClickListener(new ChartNextPeriodListener(this));
		btn_dateDec = (ImageButton) v.findViewById(R.id.main_btnDateDec);
		btn_dateDec.setOnClickListener(new ChartPreviousPeriodListener(this));



		// Order matters: drawBarChart uses the series and renderers made by initParams, and
		// onDataToUpdate needs the circle views found above.
		initParams();
		drawBarChart();
		onDataToUpdate();

	}

	private void drawBarChart() {
		// alphaSeries keeps this single point for good, because resetChart clears only the other
		// three series.
		alphaSeries.add(0.0, 10.0);

		// These four series and the four series renderers at 208 go in the same order.
		// checkParameters throws when dataset.getSeriesCount() and
		// renderer.getSeriesRendererCount() differ.
		dataset.addSeries(targetSeries);
		dataset.addSeries(sportSeries);
		dataset.addSeries(shallowSeries);
		dataset.addSeries(alphaSeries);

		// renderer flags, axis ranges, text sizes and colours
		renderer.setShowGrid(false);
		renderer.setShowAxes(false);
		renderer.setZoomButtonsVisible(false);
		renderer.setShowLegend(false);
		renderer.setZoomEnabled(false);
		renderer.setApplyBackgroundColor(false);
		renderer.setPanEnabled(true);

		// Zero numeric labels, so only the text labels added in setChartXLabels appear on the
		// axes.
		renderer.setXLabels(0);
		renderer.setYLabels(0);
		renderer.setXAxisMin(0.0);
		renderer.setXAxisMax(25.0);
		renderer.setYAxisMin(0.0);
		renderer.setYAxisMax(100.0);
		// For a 1080-pixel-wide screen this gives 1080 >> 5 = 33 for both point size and label
		// text size.
		renderer.setPointSize(screenWidth >> 5);// 搞不明白为嘛会是这个公式
		renderer.setLabelsTextSize((float) (screenWidth >> 5));
		// Integer division: 1080 / 35 gives bars 30 pixels wide; setChartXLabels sets this again
		// per mode.
		renderer.setBarWidth((float) (screenWidth / 35));
		renderer.setXLabelsAlign(Paint.Align.CENTER);
		renderer.setXLabelsColor(Color.argb(136, 68, 68, 68));
		renderer.setYLabelsColor(0, Color.argb(136, 68, 68, 68));// 0代表坐标轴？
		renderer.setGridColor(Color.argb(68, 136, 136, 136));
		renderer.setBackgroundColor(Color.rgb(238, 238, 238));
		renderer.setMarginsColor(Color.rgb(238, 238, 238));

		// Alpha 0 makes the target and alpha series invisible; they still take part in the
		// stacking and axis range.
		targetRenderer.setColor(0x00FFFFFF);
		sportRenderer.setColor(android.graphics.Color.argb(136, 142, 209, 113));
		shallowRenderer.setColor(android.graphics.Color.argb(170, 238, 238, 238));
		alphaRenderer.setColor(0x00FFFFFF);

		renderer.addSeriesRenderer(targetRenderer);
		renderer.addSeriesRenderer(sportRenderer);// 前面为被覆盖的
		renderer.addSeriesRenderer(shallowRenderer);// 后面显示在前面
		renderer.addSeriesRenderer(alphaRenderer);

		// Runs before the BarChart is built so a series/renderer count mismatch fails here rather
		// than during drawing.
		checkParameters(dataset, renderer);
		chart = new org.achartengine.chart.BarChart(dataset, renderer,
				org.achartengine.chart.BarChart.Type.STACKED);

		chartView = new GraphicalView(getActivity(), chart);
		chartLayout.addView(chartView);
		chartDialog = new ChartDialog(getActivity(), chartLayout);
		chartDialog.setDialogInLandModel(true);

		chartView.setOnTouchListener(new ChartTouchListener(PedometerFragment.this)); // chart上触摸的监听
	}

	/**
	 * Throws IllegalArgumentException if either argument is null or if dataset.getSeriesCount()
	 * differs from renderer.getSeriesRendererCount().
	 */
	private static void checkParameters(org.achartengine.model.XYMultipleSeriesDataset dataset,
			org.achartengine.renderer.XYMultipleSeriesRenderer renderer) {
		if (dataset == null || renderer == null
				|| (dataset.getSeriesCount() != renderer.getSeriesRendererCount())) {
			throw new IllegalArgumentException(
					"Dataset and renderer should be not null and should have the same number of series");
		}
	}

	final void setChartToDay() {
		// The last argument is 1 here, 2 for the week and 3 for the month, each paired with that
		// period's first second.
		pedometerList = basisLocalData.getDbStepInfoDetail(UITemporaryData.getMemberId(),
				TimeUtil.getFirstSecondInDay(chartCalendar
				.getTimeInMillis()), 1);

		resetChart();

	}

	final void setChartToWeek() {
		pedometerList = basisLocalData.getDbStepInfoDetail(UITemporaryData.getMemberId(),
				TimeUtil.getFirstSecondInWeek(chartCalendar
				.getTimeInMillis()), 2);

		resetChart();

	}

	final void setChartToMonth() {
		pedometerList = basisLocalData.getDbStepInfoDetail(UITemporaryData.getMemberId(),
				TimeUtil.getFirstSecondInMonth(chartCalendar
				.getTimeInMillis()), 3);

		resetChart();

	}

	private void resetChart() {
		// Both stay 0 in day mode, where they are never used.
		long firstTimeInDateType = 0L;
		long lastTimeInDataType = 0L;

		targetSeries.clear();
		sportSeries.clear();
		shallowSeries.clear();

		if (pedometerList != null) {
			String[] sportsNumArray = pedometerList.getStepList();
			for (int i = 0; i < sportsNumArray.length; i++) {
				// Bars start at x = 1, so step i of the list lands at i + 1; Double.parseDouble
				// throws NumberFormatException on a non-numeric entry.
				sportSeries.add(i + 1, Double.parseDouble(sportsNumArray[i]));
			}
		}

		// Only week and month views get target bars; in day mode targetSeries stays empty.
		if (chartDateModel != CHART_DATE_DAY) {

			if (chartDateModel == CHART_DATE_WEEK) {
				firstTimeInDateType = TimeUtil.getFirstSecondInWeek(chartCalendar.getTimeInMillis());
				lastTimeInDataType = TimeUtil.getLastSecondInWeek(chartCalendar.getTimeInMillis());
			} else if (chartDateModel == CHART_DATE_MONTH) {
				firstTimeInDateType = TimeUtil.getFirstSecondInMonth(chartCalendar.getTimeInMillis());
				lastTimeInDataType = TimeUtil.getLastSecondInMonth(chartCalendar.getTimeInMillis());
			}

			List<MemberGoal> goalList = basisLocalData.getSportsGoalByTimeFilled(
					UITemporaryData.getMemberId(), 1, firstTimeInDateType, lastTimeInDataType);

			if (goalList != null && goalList.size() > 0) {
				for (int i = 0; i < goalList.size(); i++) {
					if (goalList.get(i).goal <= 0) {
						// A goal of zero or less is shown as 10000 steps.
						targetSeries.add(i + 1, 10000.0);
					} else {
						targetSeries.add(i + 1, goalList.get(i).goal);
					}
				}
			} else {
				// With no stored goals, month mode draws one 10000 target per day of the
				// calendar's month (30 bars for a 30-day month) and week mode draws seven.
				if (chartDateModel != CHART_DATE_WEEK) {
					for (int i = 0; i < chartCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
						targetSeries.add(i + 1, 10000.0);
					}
				} else {
					for (int i = 0; i < 7; i++) {
						targetSeries.add(i + 1, 10000.0);
					}
				}
			}
		}

		// Labels and axis range are set before the redraw; postInvalidate can be called from a
		// thread other than the UI thread.
		setChartXLabels();
		setChartYLabels();
		chartView.postInvalidate();
	}

	private void setChartXLabels() {
		renderer.clearXTextLabels();// 先清空

		switch (chartDateModel) {
		case CHART_DATE_DAY:
			// Day mode labels every sixth hour: i = 0, 6, 12, 18, 24 gives "0h" to "24h" at x = 1,
			// 7, 13, 19, 25, inside the 26 axis maximum.
			renderer.setXAxisMax(26.0);
			renderer.setBarWidth((float) (screenWidth / 35));
			for (int i = 0; i <= 24; i++) {
				if (i % 6 == 0) {
					renderer.addXTextLabel(i + 1, i + "h");
				}
			}
			break;

		case CHART_DATE_WEEK:
			renderer.setXAxisMax(8.0);
			// Wider bars for the seven days: a 1080-pixel screen gives 1080 / 12 = 90.
			renderer.setBarWidth((float) (screenWidth / 12));

			for (int i = 1; i <= 7; i++) {
				renderer.addXTextLabel(i, weekArray[i - 1]);
			}

			break;

		case CHART_DATE_MONTH:
			// getMaximum, not getActualMaximum, so the Gregorian calendar gives 31 in every month:
			// bars are screenWidth / 37 wide, the axis ends at 32 and labels sit at 5, 10, 15, 20,
			// 25 and 30.
			int maxLen = chartCalendar.getMaximum(Calendar.DAY_OF_MONTH);
			renderer.setBarWidth((float) (screenWidth / (maxLen + 6)));
			renderer.setXAxisMax((double) (maxLen + 1));
			for (int i = 1; i <= maxLen; i++) {
				if ((i % 5) == 0) {
					renderer.addXTextLabel(i, String.valueOf(i));

				}
			}
			break;
		}

	}

	private void setChartYLabels() {

		// Day mode scales to the step bars alone: an empty series gets 1000, otherwise the maximum
		// is floored to hundreds plus 200, so 1234 steps gives 1400.
		if (chartDateModel == CHART_DATE_DAY) {
			if (sportSeries.getItemCount() == 0) {
				renderer.setYAxisMax(1000.0);
			} else {
				double sportsMax = ((int) (sportSeries.getMaxY() / 100)) * 100;
				renderer.setYAxisMax(sportsMax + 200);
			}
		} else {

			double sportsMax = sportSeries.getMaxY();
			double targetmax = targetSeries.getMaxY();
			// Week and month compare steps with targets: steps of 12345 against a 10000 target
			// give 12 * 1000 + 2000 = 14000, while a higher target of 10000 over 8000 steps gives
			// 12000.
			if (sportsMax > targetmax) {
				renderer.setYAxisMax((double) ((int) (sportsMax / 1000) * 1000 + 2000));
			} else {
				renderer.setYAxisMax(targetmax + 2000);
			}
		}
	}

	final void setCircleData() {
		// A missing record, or one with a null id, shows zeros and animates 0 of 10000 regardless
		// of walkGoal.
		if (currentStepInfo == null || currentStepInfo.id == null) {// 如果当前日期无数据
			main_circleDate.setText("");
			increaseCircle.setBottomText(context.getResources().getString(R.string.main_stepInfoNoData));
			increaseCircle.setCenterText("0");
			pedometerFigureView.get(0).setText("0");
			pedometerFigureView.get(1).setText("0");
			pedometerFigureView.get(2).setText("0");
			pedometerFigureView.get(3).setText("0");

			increaseCircle.startAnimation((float) 0, 10000.0F);
		} else {// 如果有数据
			main_circleDate.setText(TimeTool.DateToString(new Date(currentStepInfo.marTime), 0, null));// 得到视图上面的日期
			// allDistance is divided by 1000 for kilometres, so 2500 shows as 2.5; other units are
			// converted to miles to 2 decimals.
			if ("km".equals(basisLocalData.getAccount().distanceUnit)) {
				pedometerFigureView.get(0).setText((currentStepInfo.allDistance / 1000.0)
						+ context.getResources().getString(R.string.km));
			} else {
				double m = UtitConversionUtil.unitConversionKM2MILE(currentStepInfo.allDistance / 1000.0, 2);
				pedometerFigureView.get(0).setText(m+ context.getResources().getString(R.string.mile));
			}

			// The cast drops the fraction, so 42.9 minutes shows as 42.
			pedometerFigureView.get(1).setText((int) currentStepInfo.allExerciseTime + "min");

			// Double division then rounding half up to 2 places: 7345 steps over a 10000 goal
			// gives 73.45%.
			double d = ((double) currentStepInfo.allSteps / walkGoal) * 100;
			BigDecimal bd = new BigDecimal(d);
			bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
			d = bd.doubleValue();

			pedometerFigureView.get(2).setText(d + "%");

			BigDecimal bk = new BigDecimal(currentStepInfo.allCalories);
			bk = bk.setScale(2, BigDecimal.ROUND_HALF_UP);
			pedometerFigureView.get(3).setText(bk.doubleValue() + context.getResources().getString(R.string.cal));

			increaseCircle.setBottomText("");
			increaseCircle.setCenterText(currentStepInfo.allSteps + "");
			// Animates toward walkGoal, so the circle fills in proportion to the same goal as the
			// percent figure.
			increaseCircle.startAnimation(currentStepInfo.allSteps, walkGoal);
		}
	}

	@Override
	public void OpenSetting(boolean bool) {
	}

	@Override
	public void onDataToUpdate() {
		// The circle always shows the single day at chartCalendar, whatever the chart mode.
		currentStepInfo = basisLocalData.getDbStepInfoDetail(UITemporaryData.getMemberId(),
				TimeUtil.getFirstSecondInDay(chartCalendar.getTimeInMillis()), 1);

		MemberGoal lastMemberGoal = null;
		// The goal lookup uses the mode left from before this call, which is reset to day at the
		// end of this method.
		switch (chartDateModel) {
		case CHART_DATE_DAY:
			lastMemberGoal = basisLocalData.getLastMemberGoalBeforTime(UITemporaryData
					.getMemberId(), TimeUtil.getLastSecondInDay(chartCalendar.getTimeInMillis()),
					1, 1);
			walkGoal = 10000;

			break;

		case CHART_DATE_WEEK:
			lastMemberGoal = basisLocalData.getLastMemberGoalBeforTime(UITemporaryData
					.getMemberId(), TimeUtil.getLastSecondInWeek(chartCalendar
					.getTimeInMillis()), 1, 2);
			// A week's goal defaults to seven daily 10000-step goals.
			walkGoal = 10000 * 7;
			break;

		case CHART_DATE_MONTH:
			lastMemberGoal = basisLocalData.getLastMemberGoalBeforTime(UITemporaryData
					.getMemberId(), TimeUtil.getLastSecondInDay(chartCalendar.getTimeInMillis()),
					1, 1);
			walkGoal = 10000;
			break;

		}

		// Only a positive stored goal replaces the default; null or non-positive keeps it.
		if (lastMemberGoal != null && lastMemberGoal.goal > 0) {
			walkGoal = lastMemberGoal.goal;// 目标，用于动圈的上下文字
		}

		setCircleData();

		// Reset to day mode before the reader thread starts, so the thread sees day mode.
		chartDateModel = CHART_DATE_DAY;
		// A new thread starts only when the previous one has finished or never ran, so two reads
		// never overlap; a null dataThread starts nothing.
		if (dataThread != null && !dataThread.isAlive()) {
			dataThread = new Thread(readDataThread);
			dataThread.start();
		}
	}

	
	
	org.achartengine.chart.BarChart chart;
	ChartDialog chartDialog;

}
