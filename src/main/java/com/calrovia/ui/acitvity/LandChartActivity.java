/*
 * Shows a landscape chart of one member's blood pressure, weight, step, sleep or height records,
 * read from BasisLocalData and drawn with AChartEngine, in day, week or month views. onCreate
 * closes the screen in portrait or when there is no account. Otherwise initUI sets up the views,
 * series, renderers and shared fields, and drawChart picks the chart from the chartTypeModel
 * extra. Each draw method styles the series renderers and calls its reflash method to refill
 * firstSeries and secondSeries and set pan, zoom, label and axis limits; it then wraps a LineChart
 * or BarChart in a GraphicalView and creates the touch, pan and zoom listeners that drawChart
 * attaches. The reflash methods turn record timestamps into integer x keys relative to
 * chartCalendar and keep the same series objects registered, so reflashChart can reload and
 * repaint without rebuilding the chart.
 */
package com.calrovia.ui.acitvity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.bean.BPRStat;
import com.calrovia.dp.bean.DBSleepInfoDetail;
import com.calrovia.dp.bean.DBStepInfoDetail;
import com.calrovia.dp.bean.HeightStat;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.WeightStat;
import com.calrovia.dp.storage.LogOutCallBack;
import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.tools.TimeTool;
import com.calrovia.tools.UtitConversionUtil;
import com.calrovia.ui.UITemporaryData;
import com.calrovia.ui.view.ChartDialog;
import com.calrovia.ui.view.CustomDialog;
import com.calrovia.ui.view.GoalLineView;
import com.calrovia.ui.view.IndicatorLine;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

import org.achartengine.GraphicalView;

public class LandChartActivity extends Activity {
	public static final String TAG = "LandChartActivity";
	// 图形依赖的变量：X个数、X坐标、Y坐标、题目
	private org.achartengine.model.XYMultipleSeriesDataset dataset;
	/**
	 * Filled from a string array resource in initParams. Month labels index it with the x key
	 * modulo 12, after wrapping negatives up by 12, so it needs at least 12 entries.
	 */
	String[] monthArray;
	BasisLocalData basisLocalData;
	Member member;
	int screenWidth;
	private int screenHeight;
	GraphicalView chartView;
	/**
	 * Each reflash method sets this to firstSeries.getItemCount() after loading. In the line
	 * charts it can therefore be one less than the live count once the extra interpolated point
	 * has been added.
	 */
	int seriesInitialSize;
	/**
	 * Every draw method resets this to the current time. Its YEAR, week year and MONTH are the
	 * reference the reflash methods use to turn record times into x keys, so records from earlier
	 * years get smaller or negative keys.
	 */
	Calendar chartCalendar;
	org.achartengine.chart.LineChart lineChart;
	org.achartengine.chart.BarChart barChart;

	/**
	 * Keys are month, week or day numbers, not timestamps. A reload clears these series and
	 * refills them in place, so the dataset keeps pointing at the same objects.
	 */
	org.achartengine.model.XYSeries firstSeries;// X坐标--数字标识、Y坐标--数字标识
	org.achartengine.model.XYSeries secondSeries;// X坐标--数字标识、Y坐标--数字标识

	private org.achartengine.renderer.XYSeriesRenderer firstSeriesRenderer;
	private org.achartengine.renderer.XYSeriesRenderer secondSeriesRenderer;
	org.achartengine.renderer.XYMultipleSeriesRenderer renderer;

	/**
	 * initParams sets rePaintForZoom and rePaintForPan to false. This class gives moveToRight no
	 * value, so it starts at the Java default of false.
	 */
	boolean rePaintForZoom, rePaintForPan, moveToRight;
	/**
	 * While true, the next resetIndicatorLine call picks a new indicatorXValue from the chart's
	 * right edge and then sets this back to false.
	 */
	boolean chartTypeChange;
	/**
	 * Set by setButtonBar for each date mode: 1 for day, 0.75 for week and 0.5 for month. In the
	 * height chart it is 1 for month and 2 for week.
	 */
	float zoomRate;

	/**
	 * XAxisCount is the visible width of the x axis in keys. Every reflash method sets it before
	 * computing panLimits: 12, or 8 in the height month view.
	 */
	int chartDateModel, XAxisCount;
	public static final int CHART_DATE_MONTH = 0, CHART_DATE_WEEK = 1,
			CHART_DATE_DAY = 2;
	// 图形尺寸属性
	private FrameLayout chartLayout;
	/**
	 * Each draw method builds these three listeners around this activity. drawChart then attaches
	 * them to chartView, so a draw method that left one unset would break that step.
	 */
	private View.OnTouchListener touchListener;
	private org.achartengine.tools.ZoomListener zoomListener;
	private org.achartengine.tools.PanListener panListener;
	private LinearLayout buttonBar;
	private Button btn_selectorType;
	/**
	 * Hidden together with btn_selectorDay in the height chart, whose reload has no day view.
	 */
	private View dayDevide;
	private Button btn_selectorDay, btn_selectorWeek, btn_selectorMonth;

	IndicatorLine indicator;
	/**
	 * Holds an x key, not a pixel. resetIndicatorLine and resetGoalLine convert it to screen
	 * coordinates with lineChart.toScreenPoint.
	 */
	int indicatorXValue;

	/**
	 * Only indexes 0 and 1 are written. Index 0 is one XAxisCount below firstSeries.getMinX(), and
	 * index 1 is one XAxisCount above firstSeries.getMaxX().
	 */
	private double[] panLimits;
	/**
	 * A key and value pair. The setRealPoint methods rewrite element 0 in place from one date unit
	 * to another and leave element 1 unchanged.
	 */
	double[] realPoint;

	/**
	 * setButtonBar gives the selected mode button COLOR_PRESSED and the others COLOR_NORMAL.
	 */
	public static final int COLOR_NORMAL = Color.parseColor("#88FFFFFF");
	public static final int COLOR_PRESSED = Color.parseColor("#FFFFFFFF");
	public static final int COLOR_DISABLE = Color.parseColor("#a8a8ad");
	// new color
	public static final int COLOR1 = -7223059;
	public static final int COLOR2 = -7417487;
	public static final int COLOR3 = -5186968;
	public static final int COLOR4 = -926332;
	public static final int COLOR5 = -608140;
	public static final int COLOR6 = -1215122;
	public static final int COLOR7 = -1680549;

	/**
	 * Read from the intent in onCreate. drawChart maps 0 to blood pressure, 1 to weight, 2 to
	 * steps, 3 to sleep and 4 to height.
	 */
	private int chartTypeModel;

	@Override
	public void onBackPressed() {
		showSimpleDialogTips(2131165362,
				2131165363, 2131165361,
				new LogoutConfirmListener(this),
				2131165271, null);

	}

	/**
	 * Throws IllegalArgumentException when either argument is null or when
	 * dataset.getSeriesCount() and renderer.getSeriesRendererCount() differ. Every draw method
	 * calls it right before building its chart object.
	 */
	private static void checkParameters(org.achartengine.model.XYMultipleSeriesDataset dataset, org.achartengine.renderer.XYMultipleSeriesRenderer renderer) {
		if (dataset == null || renderer == null
				|| dataset.getSeriesCount() != renderer.getSeriesRendererCount()) {
			throw new IllegalArgumentException(
					"Dataset and renderer should be not null and should have the same number of series");
		}
	}

	ChartDialog chartDialog;
	GoalLineView goalLine;
	List dataList;

	/**
	 * Uses two line series, systolic in firstSeries and diastolic in secondSeries, and starts in
	 * the day view. renderer and dataset are empty from initParams, so adding the renderers and
	 * series in the same order pairs index 0 and index 1, and the counts match for
	 * checkParameters.
	 */
	private void drawBPChart() {
		chartCalendar.setTimeInMillis(System.currentTimeMillis());
		chartDateModel = CHART_DATE_DAY;

		firstSeriesRenderer.setFillPoints(true);
		firstSeriesRenderer.setPointStyle(org.achartengine.chart.PointStyle.CIRCLE);
		firstSeriesRenderer.setLineWidth(4f);
		firstSeriesRenderer.setColor(COLOR1);

		secondSeriesRenderer.setFillPoints(true);
		secondSeriesRenderer.setPointStyle(org.achartengine.chart.PointStyle.CIRCLE);
		secondSeriesRenderer.setLineWidth(4f);
		secondSeriesRenderer.setColor(COLOR6);

		// This must run after the setColor calls above, because the empty-data path passes 0xffffff
		// to the same calls. Swapping the order would overwrite that value.
		reflashBPDataList();
		renderer.addSeriesRenderer(firstSeriesRenderer);
		renderer.addSeriesRenderer(secondSeriesRenderer);
		dataset.addSeries(firstSeries);
		dataset.addSeries(secondSeries);
		// 初始化图形
		checkParameters(dataset, renderer);
		lineChart = new org.achartengine.chart.LineChart(dataset, renderer);
		chartView = new GraphicalView(this, lineChart);

		chartLayout.addView(chartView);

		// The dialog and indicator are overlays on chartLayout. initIndicatorLine needs the
		// indicator created just above and the series already filled by reflashBPDataList.
		chartDialog = new ChartDialog(getApplicationContext(), chartLayout);
		indicator = new IndicatorLine(getApplicationContext(), chartLayout);
		initIndicatorLine();
		touchListener = new BpChartTouchListener(this);
		panListener = new ChartPanListener(this);
		zoomListener = new ChartZoomListener(this);

	}

	private void drawChart() {
		// drawChart runs once from onCreate. removeAllViews clears chartLayout before the chosen
		// draw method adds its GraphicalView and overlays.
		chartLayout.removeAllViews();
		switch (chartTypeModel) {
		case 0:// 血压
			chartLayout.setBackgroundResource(2130837508);
			buttonBar.setBackgroundResource(2130837508);
			btn_selectorType.setText(2131165367);
			drawBPChart();
			break;
		case 1:// 体重
			chartLayout.setBackgroundResource(2130837521);
			buttonBar.setBackgroundResource(2130837521);
			btn_selectorType.setText(2131165366);
			drawWeightChart();
			break;
		case 2:// 运动
			chartLayout.setBackgroundResource(2130837520);
			buttonBar.setBackgroundResource(2130837520);
			btn_selectorType.setText(2131165373);
			drawSportChart();
			break;
		case 3:// 睡眠
			chartLayout.setBackgroundResource(2130837519);
			buttonBar.setBackgroundResource(2130837519);
			btn_selectorType.setText(2131165388);
			drawSleepChart();
			break;
		case 4:// 身高
			chartLayout.setBackgroundResource(2130837508);
			buttonBar.setBackgroundResource(2130837508);
			btn_selectorType.setText(2131165374);
			drawHeightChart();
		// Case 4 falls into default, which only breaks, so the flow is the same as with a break.
		default:
			break;
		}
		// chartView and the three listeners are the ones created by whichever draw method ran in
		// the switch.
		chartView.setOnTouchListener(touchListener);
		chartView.addPanListener(panListener);
		chartView.addZoomListener(zoomListener, true, true);
		// The reflash call inside the draw method already ran setButtonBar. This second call sets
		// the same colors and zoomRate again.
		setButtonBar();
	}

	/**
	 * Unlike the other draw methods, this one does not set chartDateModel, so the chart opens with
	 * CHART_DATE_MONTH from initParams. reflashHeightDataList treats any other mode as the week
	 * view.
	 */
	private void drawHeightChart() {
		chartCalendar.setTimeInMillis(System.currentTimeMillis());

		firstSeriesRenderer.setFillPoints(true);
		firstSeriesRenderer.setPointStyle(org.achartengine.chart.PointStyle.CIRCLE);
		firstSeriesRenderer.setLineWidth(4f);
		firstSeriesRenderer.setColor(COLOR1);

		reflashHeightDataList();
		renderer.addSeriesRenderer(firstSeriesRenderer);
		dataset.addSeries(firstSeries);

		checkParameters(dataset, renderer);
		lineChart = new org.achartengine.chart.LineChart(dataset, renderer);
		chartView = new GraphicalView(this, lineChart);

		chartLayout.addView(chartView);

		chartDialog = new ChartDialog(getApplicationContext(), chartLayout);
		indicator = new IndicatorLine(getApplicationContext(), chartLayout);
		initIndicatorLine();
		touchListener = new LandLineTouchListener(this);
		panListener = new LandLinePanListener(this);
		zoomListener = new LandLineZoomListener(this);
	}
	
	private void drawSleepChart() {
		chartCalendar.setTimeInMillis(System.currentTimeMillis());
		// reflashSleepDataList sets XAxisCount to 12 in every mode before using it, so this 14
		// never reaches the pan or axis limits.
		XAxisCount = 14;
		chartDateModel = CHART_DATE_DAY;

		firstSeriesRenderer.setFillPoints(true);
		firstSeriesRenderer.setPointStyle(org.achartengine.chart.PointStyle.CIRCLE);
		// The line width scales with screen height, for example 1080 px gives 10.8.
		firstSeriesRenderer.setLineWidth(screenHeight*0.01f);
		firstSeriesRenderer.setColor(COLOR3);

		secondSeriesRenderer.setFillPoints(true);
		secondSeriesRenderer.setPointStyle(org.achartengine.chart.PointStyle.CIRCLE);
		secondSeriesRenderer.setLineWidth(screenHeight*0.01f);
		secondSeriesRenderer.setColor(COLOR1);

		// firstSeries gets somnolence plus deepSleep and secondSeries gets deepSleep alone. In the
		// stacked bar chart the deepSleep bar is drawn over the taller total bar at the same key.
		reflashSleepDataList();
		renderer.addSeriesRenderer(firstSeriesRenderer);
		renderer.addSeriesRenderer(secondSeriesRenderer);
		dataset.addSeries(firstSeries);
		dataset.addSeries(secondSeries);

		checkParameters(dataset, renderer);
		barChart = new org.achartengine.chart.BarChart(dataset, renderer,
				org.achartengine.chart.BarChart.Type.STACKED);

		chartView = new GraphicalView(this, barChart);

		chartLayout.addView(chartView);

		// The bar charts create no IndicatorLine, and reflashChart skips initIndicatorLine for
		// sleep and steps.
		chartDialog = new ChartDialog(getApplicationContext(), chartLayout);
		chartDialog.setDialogInLandModel(true);
		touchListener = new LandChartBarTouchListener(this);
		panListener = new LandChartPanListener2(this);
		zoomListener = new LandBarZoomListener(this);
	}

	/**
	 * A single bar series of allSteps per key, drawn with BarChart.Type.DEFAULT. Only its color is
	 * set, so it keeps the renderer defaults for fill and points.
	 */
	private void drawSportChart() {
		chartCalendar.setTimeInMillis(System.currentTimeMillis());
		chartDateModel = CHART_DATE_DAY;

		firstSeriesRenderer.setColor(COLOR3);
		reflashSportDataList();
		renderer.addSeriesRenderer(firstSeriesRenderer);
		dataset.addSeries(firstSeries);

		checkParameters(dataset, renderer);
		barChart = new org.achartengine.chart.BarChart(dataset, renderer,
				org.achartengine.chart.BarChart.Type.DEFAULT);

		chartView = new GraphicalView(this, barChart);

		chartLayout.addView(chartView);

		chartDialog = new ChartDialog(getApplicationContext(), chartLayout);
		chartDialog.setDialogInLandModel(true);
		touchListener = new LandChartTouchListener(this);
		panListener = new LandBarChartPanListener(this);
		zoomListener = new LandBarChartZoomListener(this);
	}

	private void drawWeightChart() {
		chartCalendar.setTimeInMillis(System.currentTimeMillis());
		chartDateModel = CHART_DATE_DAY;

		firstSeriesRenderer.setFillPoints(true);
		firstSeriesRenderer.setPointStyle(org.achartengine.chart.PointStyle.CIRCLE);
		firstSeriesRenderer.setLineWidth(4f);
		firstSeriesRenderer.setColor(COLOR1);

		reflashWeightDataList();
		renderer.addSeriesRenderer(firstSeriesRenderer);
		dataset.addSeries(firstSeries);

		checkParameters(dataset, renderer);
		lineChart = new org.achartengine.chart.LineChart(dataset, renderer);
		chartView = new GraphicalView(this, lineChart);

		chartLayout.addView(chartView);

		chartDialog = new ChartDialog(getApplicationContext(), chartLayout);
		indicator = new IndicatorLine(getApplicationContext(), chartLayout);
		initIndicatorLine();
		// 如果设置有目标视重
		if (member.enableWeightGoal && member.weightGoal > 0) {
			double goalWeight = member.weightGoal;
			String goalText = getResources().getString(2131165425)+": ";
			double decimal;
			// 按单位换算目标体重
			if ("lb".equals(basisLocalData.getAccount().weightUnit)) {
				goalWeight = UtitConversionUtil.utilConversion_goal(goalWeight, "lb");
				// The goal is rounded half up to one decimal place for the label and the line
				// position, so a converted 72.36 shows as 72.4.
				decimal=new BigDecimal(goalWeight).setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue();
				goalText=goalText+decimal+"lb";
			} else {
				decimal=new BigDecimal(goalWeight).setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue();
				goalText=goalText+decimal+"kg";
			}
			
			goalLine = new GoalLineView(getApplicationContext(), chartLayout);
			goalLine.setGoalText(goalText);
			// new Handler() here is bound to the main thread, since drawWeightChart runs from
			// onCreate. GoalLineRunnable receives the rounded value and runs 800 ms later.
			new Handler().postDelayed(new GoalLineRunnable(this, decimal), 800);
		}
		touchListener = new WeightChartTouchListener(this);
		panListener = new LandChartPanListener(this);
		zoomListener = new LandChartZoomListener(this);
	}

	/**
	 * renderer must exist, so initParams runs first. Sizes scale with the screen: a height of 1080
	 * gives label text (1080 >> 5) = 33 and a width of 1920 gives bar width 1920 / 30 = 64.
	 */
	private void initChartParams() {// 初始化图形属性
		renderer.setShowGrid(false);
		renderer.setPanEnabled(true, false);
		renderer.setZoomEnabled(true, false);
		renderer.setShowLegend(false);
		renderer.setClickEnabled(true);
		renderer.setZoomEnabled(true);
		renderer.setApplyBackgroundColor(true);
		renderer.setPanEnabled(true);
		renderer.setExternalZoomEnabled(true);
		// setPointSize is called twice, and the second call (screenHeight * 0.01f) is the value
		// left on the renderer.
		renderer.setPointSize(screenHeight >> 5);// 屏幕的比例
		renderer.setLabelsTextSize((float) (screenHeight >> 5));
		renderer.setPointSize(screenHeight * 0.01f);
		renderer.setBarWidth((float) (screenWidth / 30));

		renderer.setXLabelsAlign(Paint.Align.LEFT);
		// 设置间距
		int[] margins = new int[] { 0, 0, 0, 0 };
		{
			renderer.setMargins(margins);
		}

		renderer.setXLabelsColor(Color.WHITE);
		renderer.setYLabelsColor(0, Color.WHITE);
		renderer.setGridColor(Color.WHITE);
		renderer.setAxesColor(Color.WHITE);
		renderer.setBackgroundColor(0xffffff);
		renderer.setMarginsColor(0xffffff);
	}

	/**
	 * Places the indicator at half the screen width (1920 px gives 960) and takes indicatorXValue
	 * from firstSeries.getMaxX(), truncated to int. It does nothing while
	 * firstSeries.getItemCount() is 0 or less.
	 */
	private void initIndicatorLine() {
		if (firstSeries.getItemCount() > 0) {
			indicator.startAnimation(screenWidth >> 1);
			indicatorXValue = (int) firstSeries.getMaxX();
		}
	}


	/**
	 * Must run before any draw or reflash method, because it creates the renderer, dataset,
	 * series, panLimits and realPoint that they all use. member comes from BasisLocalData by
	 * UITemporaryData.getMemberId().
	 */
	private void initParams() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		member = basisLocalData.getMember(UITemporaryData.getMemberId());
		chartCalendar = Calendar.getInstance();

		monthArray = getResources().getStringArray(2131492866);
		chartDateModel = CHART_DATE_MONTH;
		renderer = new org.achartengine.renderer.XYMultipleSeriesRenderer();
		dataset = new org.achartengine.model.XYMultipleSeriesDataset();

		firstSeries = new org.achartengine.model.XYSeries("firstSeries");
		secondSeries = new org.achartengine.model.XYSeries("secondSeries");

		firstSeriesRenderer = new org.achartengine.renderer.XYSeriesRenderer();
		secondSeriesRenderer = new org.achartengine.renderer.XYSeriesRenderer();

		zoomRate = 1.0f;
		panLimits = new double[] { 0, 0, 0, 0 };
		realPoint = new double[] { 0, 0 };

		rePaintForPan = false;
		rePaintForZoom = false;
		chartTypeChange = false;

		logOutCallBack = new LogOutResultListener(this);
	}

	LogOutCallBack logOutCallBack;

	/**
	 * The findViewById calls need the layout from setContentView, which onCreate runs first.
	 * initParams must run before initChartParams, which reads renderer, screenWidth and
	 * screenHeight.
	 */
	private void initUI() {
		buttonBar = (LinearLayout) findViewById(2131427474);
		dayDevide=findViewById(2131427478);
		
		btn_selectorType = (Button) findViewById(2131427475);
		
		chartLayout = (FrameLayout) findViewById(2131427481);

		btn_selectorDay = (Button) findViewById(2131427477);
		btn_selectorDay.setOnClickListener(new LandChartDayModeClickListener(
				this));
		btn_selectorWeek = (Button) findViewById(2131427479);
		btn_selectorWeek.setOnClickListener(new WeekButtonClickListener(this));
		btn_selectorMonth = (Button) findViewById(2131427480);
		btn_selectorMonth.setOnClickListener(new MonthButtonClickListener(this));

		initParams();
		initChartParams();
	}

	
	/**
	 * Month keys are MONTH minus 12 for each year before chartCalendar's year. A record in March
	 * of the previous year gives 2 - 12 = -10, and its label index is -10 % 12 = -10, plus 12 = 2.
	 * With no records, one point is added at the current month, week or day with values 100 and
	 * 80.
	 */
	final void reflashBPDataList() {
		firstSeries.clear();
		secondSeries.clear();
		String bpUtit = basisLocalData.getAccount().bpUnit;

		if (chartDateModel == CHART_DATE_MONTH) {
			dataList = basisLocalData.getBPRStatMonth(0,
					chartCalendar.getTimeInMillis(), member.id);

			if (dataList != null && dataList.size() > 0) {
				Calendar calendar = Calendar.getInstance();
				for (Object obj : dataList) {
					BPRStat item = (BPRStat) obj;
					calendar.setTimeInMillis(item.marTime);
					int year0 = (chartCalendar.get(Calendar.YEAR) - calendar
							.get(Calendar.YEAR)) * 12;
					int month0 = calendar.get(Calendar.MONTH) - year0;

					if ("kPa".equals(bpUtit)) {
						// 换算单位
						firstSeries.add(month0,
								UtitConversionUtil.utilConversion(item.avgSystolicPressure, "kPa")); // 收缩压
						secondSeries.add(month0,
								UtitConversionUtil.utilConversion(item.avgDiastolicPressure, "kPa")); // 扩张压
					} else {
						// 不换算单位
						firstSeries.add(month0, item.avgSystolicPressure); // 收缩压
						secondSeries.add(month0, item.avgDiastolicPressure); // 扩张压
					}
				}
			} else {
				firstSeries.add(chartCalendar.get(Calendar.MONTH), 100.0);
				secondSeries.add(chartCalendar.get(Calendar.MONTH), 80.0);
				firstSeriesRenderer.setColor(0xffffff);
				secondSeriesRenderer.setColor(0xffffff);
			}

			XAxisCount = 12;
			// This leaves one XAxisCount of room on each side of firstSeries.getMinX() and
			// firstSeries.getMaxX().
			panLimits[0] = firstSeries.getMinX() - XAxisCount;
			panLimits[1] = firstSeries.getMaxX() + XAxisCount;

			renderer.setPanLimits(panLimits);
			renderer.setZoomLimits(panLimits);
			renderer.clearXTextLabels();
			for (int i = (int) panLimits[0]; i <= panLimits[1]; i++) {
				int monthIndex = i % 12;
				if (monthIndex < 0) {
					monthIndex += 12;
				}
				renderer.addXTextLabel(i, monthArray[monthIndex]);
			}
			renderer.setXLabels(0);
			renderer.setYLabels(5);
			// With XAxisCount 12, integer math gives 18 and 6. So with panLimits[1] = 42, the values
			// passed to renderer.setXAxisMin and renderer.setXAxisMax are 24 and 36, a span of 12.
			renderer.setXAxisMin((panLimits[1] - (XAxisCount * 3 / 2)));
			renderer.setXAxisMax((panLimits[1] - (XAxisCount / 2)));
			renderer.setYAxisMin(0.0);

		} else if (chartDateModel == CHART_DATE_WEEK) {
			dataList = basisLocalData.getBPRStatWEEK(0,
					System.currentTimeMillis(), member.id);
			if (dataList != null && dataList.size() > 0) {
				Calendar calendar = Calendar.getInstance();
				for (Object obj : dataList) {
					BPRStat item = (BPRStat) obj;
					calendar.setTimeInMillis(item.marTime);
					// For an earlier week year, the loop adds WEEK_OF_YEAR minus that year's week
					// count and jumps to week 1 of the next week year. For example, week 50 of a
					// 52-week previous year gives -2, and its last week gives 0, just before week
					// 1 of the current year.
					int week = 0;
					// 如果年份不等于
					if (calendar.getWeekYear() < chartCalendar
							.getWeekYear()) {
						while (calendar.getWeekYear() < chartCalendar
								.getWeekYear()) {
							week += calendar.get(Calendar.WEEK_OF_YEAR)
									- calendar
											.getWeeksInWeekYear();
							calendar.setWeekDate(calendar.getWeekYear() + 1, 1, calendar.getFirstDayOfWeek());
						}
					} else {
						week = calendar.get(Calendar.WEEK_OF_YEAR);
					}

					if ("kPa".equals(bpUtit)) {
						// 换算单位
						firstSeries.add(week,
								UtitConversionUtil.utilConversion(item.avgSystolicPressure, "kPa")); // 收缩压
						secondSeries.add(week,
								UtitConversionUtil.utilConversion(item.avgDiastolicPressure, "kPa")); // 扩张压
					} else {
						firstSeries.add(week, item.avgSystolicPressure); // 收缩压
						secondSeries.add(week, item.avgDiastolicPressure); // 扩张压
					}
				}
			} else {
				firstSeries.add(chartCalendar.get(Calendar.WEEK_OF_YEAR), 100.0);
				secondSeries.add(chartCalendar.get(Calendar.WEEK_OF_YEAR), 80.0);
				firstSeriesRenderer.setColor(0xffffff);
				secondSeriesRenderer.setColor(0xffffff);
			}

			XAxisCount = 12;
			panLimits[0] = firstSeries.getMinX() - XAxisCount;
			panLimits[1] = firstSeries.getMaxX() + XAxisCount;

			renderer.setPanLimits(panLimits);
			renderer.setZoomLimits(panLimits);
			renderer.clearXTextLabels();
			Calendar calendar = Calendar.getInstance();
			// Starts one week before panLimits[0] because the loop adds a week before each label,
			// so key i gets the week that is i weeks into the current year.
			calendar.set(Calendar.WEEK_OF_YEAR, (int) panLimits[0] - 1);
			calendar.setTimeInMillis(TimeUtil.getFirstSecondInWeek(calendar
					.getTimeInMillis()));
			for (int i = (int) panLimits[0]; i <= panLimits[1]; i++) {
				calendar.add(Calendar.WEEK_OF_YEAR, 1);
				renderer.addXTextLabel(i,
						TimeTool.DateToString(calendar.getTime(),
								6, null));
			}
			renderer.setXLabels(0);
			renderer.setYLabels(5);
			renderer.setXAxisMin((panLimits[1] - (XAxisCount * 3 / 2)));
			renderer.setXAxisMax((panLimits[1] - (XAxisCount / 2)));
			renderer.setYAxisMin(0.0);
		} else {
			dataList = basisLocalData.getBPRStatDay(0,
					chartCalendar.getTimeInMillis(), member.id);
			if (dataList != null && dataList.size() > 0) {
				Calendar calendar = Calendar.getInstance();
				for (Object obj : dataList) {
					BPRStat item = (BPRStat) obj;
					calendar.setTimeInMillis(item.marTime);
					// For an earlier year, the loop adds DAY_OF_YEAR minus that year's day count
					// and moves to day 1 of the next year. For example, day 360 of a 365-day
					// previous year gives -5, and its last day gives 0.
					int day = 0;
					if (calendar.get(Calendar.YEAR) < chartCalendar
							.get(Calendar.YEAR)) {
						while (calendar.get(Calendar.YEAR) < chartCalendar
								.get(Calendar.YEAR)) {
							day += calendar.get(Calendar.DAY_OF_YEAR)
									- calendar
											.getActualMaximum(Calendar.DAY_OF_YEAR);
							calendar.add(Calendar.YEAR, 1);
							calendar.set(Calendar.DAY_OF_YEAR, 1);
						}
					} else {
						day = calendar.get(Calendar.DAY_OF_YEAR);
					}

					if ("kPa".equals(bpUtit)) {
						// 换算单位
						firstSeries.add(day,
								UtitConversionUtil.utilConversion(item.avgSystolicPressure, "kPa")); // 收缩压
						secondSeries.add(day,
								UtitConversionUtil.utilConversion(item.avgDiastolicPressure, "kPa")); // 扩张压
					} else {
						firstSeries.add(day, item.avgSystolicPressure); // 收缩压
						secondSeries.add(day, item.avgDiastolicPressure); // 扩张压
					}
				}
			} else {
				firstSeries.add(chartCalendar.get(Calendar.DAY_OF_YEAR), 100.0);
				secondSeries.add(chartCalendar.get(Calendar.DAY_OF_YEAR), 80.0);
				firstSeriesRenderer.setColor(0xffffff);
				secondSeriesRenderer.setColor(0xffffff);
			}

			XAxisCount = 12;
			panLimits[0] = firstSeries.getMinX() - XAxisCount;
			panLimits[1] = firstSeries.getMaxX() + XAxisCount;

			renderer.setPanLimits(panLimits);
			renderer.setZoomLimits(panLimits);
			renderer.clearXTextLabels();
			Calendar calendar = Calendar.getInstance();
			// One day before panLimits[0] is set for the same reason as the week labels: the loop
			// adds a day before labeling each key.
			calendar.set(Calendar.DAY_OF_YEAR, (int) panLimits[0] - 1);
			for (int i = (int) panLimits[0]; i <= panLimits[1]; i++) {
				calendar.add(Calendar.DAY_OF_YEAR, 1);
				renderer.addXTextLabel(i,
						TimeTool.DateToString(calendar.getTime(),
								6, null));
			}
			renderer.setXLabels(0);
			renderer.setYLabels(5);
			renderer.setXAxisMin((panLimits[1] - (XAxisCount * 3 / 2)));
			renderer.setXAxisMax((panLimits[1] - (XAxisCount / 2)));
			renderer.setYAxisMin(0.0);
		}
		double yMax, yMin;
		if (firstSeries.getItemCount() > 0) {
			yMax = Math.max(firstSeries.getMaxY(), secondSeries.getMaxY());
			yMin = Math.min(firstSeries.getMinY(), secondSeries.getMinY());

			// Rounds outward to tens with headroom: a maximum of 142 gives (int)(14.2 + 2) * 10 =
			// 160, and a minimum of 78 gives (int)(7.8 - 1) * 10 = 60. The lower bound is then
			// kept at 0 or above.
			yMax = ((int) ((yMax / 10.0) + 2)) * 10;
			yMin = ((int) ((yMin / 10.0) - 1)) * 10;
			yMin = yMin <= 0 ? 0 : yMin;
		} else {
			yMax = 160;
			yMin = 60;
		}

		renderer.setYAxisMax(yMax);
		renderer.setYAxisMin(yMin);

		// This is read before the extra firstSeries.add(...) call below, so an interpolated point is
		// not included in it.
		seriesInitialSize = firstSeries.getItemCount();

		setButtonBar();
		// x1 equals the value passed to renderer.setXAxisMin above, and x0 lies one XAxisCount
		// further left.
		// When both lookups resolve to the same position, one extra point is added at x1 - 1, on
		// the straight line through entries position1 and position1 + 1.
		int x1 = (int) panLimits[1] - (XAxisCount * 3 / 2);
		int x0 = (int) panLimits[1] - (XAxisCount * 2);
		if (x0 > firstSeries.getMinX() && x1 > firstSeries.getMinX()) {
			// getIndexForKey is negative for a key that is not in the series. Under the usual
			// -(insertion point) - 1 rule, -2 - v is the index of the last entry below the key:
			// with keys 1, 5 and 9, key 7 gives -3 and then 1. The x > getMinX() guard keeps the
			// insertion point at 1 or more.
			int position1 = firstSeries.getIndexForKey((double) x1);
			int position0 = firstSeries.getIndexForKey((double) x0);
			position1 = position1 > -2 ? position1 : -2 - position1;
			position0 = position0 > -2 ? position0 : -2 - position0;

			// Equal positions mean no entry lies between x0 and x1.
			if (position0 == position1) {// 线性插值补点
				double[] p1 = new double[] { firstSeries.getX(position1),
						firstSeries.getY(position1) };
				double[] p2 = new double[] { firstSeries.getX(position1 + 1),
						firstSeries.getY(position1 + 1) };
				double[] p0 = new double[] { x1 - 1, 0 };
				double k = (p1[1] - p2[1]) / (p1[0] - p2[0]);
				double b = p1[1] - p1[0] * k;
				p0[1] = k * p0[0] + b;
				firstSeries.add(p0[0], p0[1]);

				double[] p3 = new double[] { secondSeries.getX(position1),
						secondSeries.getY(position1) };
				double[] p4 = new double[] { secondSeries.getX(position1 + 1),
						secondSeries.getY(position1 + 1) };
				double[] p5 = new double[] { x1 - 1, 0 };
				double k2 = (p3[1] - p4[1]) / (p3[0] - p4[0]);
				double b2 = p3[1] - p3[0] * k2;
				p5[1] = k2 * p5[0] + b2;
				secondSeries.add(p5[0], p5[1]);

			}
		}
	}

	/**
	 * Needs drawChart to have run, because it uses chartView and, for the line charts, the
	 * indicator. The series are refilled in place and stay registered with dataset, so repaint
	 * shows the new data. The weight chart also moves its goal line.
	 */
	final void reflashChart() {
		switch (chartTypeModel) {
		case 0:// 血压
			reflashBPDataList();
			initIndicatorLine();
			break;
		case 1:// 体重
			reflashWeightDataList();
			initIndicatorLine();
			resetGoalLine();
			break;
		case 2:// 运动
			reflashSportDataList();
			break;
		case 3:// 睡眠
			reflashSleepDataList();
			break;
		case 4:// 身高
			reflashHeightDataList();
			initIndicatorLine();
			break;
		default:
			break;
		}
		chartView.repaint();
	}

	/**
	 * Has only two views: CHART_DATE_MONTH, and everything else handled as weeks. Heights are
	 * converted with "in" when heightUnit is "ft". The empty case adds one point of 150 at the
	 * current month or week.
	 */
	final void reflashHeightDataList() {
		firstSeries.clear();

		String heightUtit = basisLocalData.getAccount().heightUnit;

		if (chartDateModel == CHART_DATE_MONTH) {
			dataList = basisLocalData.getHeightStatMonth(0,
					System.currentTimeMillis(), member.id);

			if (dataList != null && dataList.size() > 0) {
				Calendar calendar = Calendar.getInstance();
				for (Object obj : dataList) {
					HeightStat item = (HeightStat) obj;
					calendar.setTimeInMillis(item.marTime);
					int year0 = (chartCalendar.get(Calendar.YEAR) - calendar
							.get(Calendar.YEAR)) * 12;
					int month0 = calendar.get(Calendar.MONTH) - year0;

					if ("ft".equals(heightUtit)) {
						// 换算单位
						firstSeries.add(month0, UtitConversionUtil
								.utilConversion(item.maxHeight,
										"in"));
					} else {
						firstSeries.add(month0, item.maxHeight);
					}
				}
			} else {
				firstSeries.add(chartCalendar.get(Calendar.MONTH), 150.0);
				firstSeriesRenderer.setColor(0xffffff);
			}

			// In the month view XAxisCount is 8, so the visible window is panLimits[1] - 12 to
			// panLimits[1] - 4, and the interpolation keys below become panLimits[1] - 12 and
			// panLimits[1] - 16.
			XAxisCount = 8;
			panLimits[0] = firstSeries.getMinX() - XAxisCount;
			panLimits[1] = firstSeries.getMaxX() + XAxisCount;

			renderer.setPanLimits(panLimits);
			renderer.setZoomLimits(panLimits);
			renderer.clearXTextLabels();
			for (int i = (int) panLimits[0]; i < panLimits[1]; i++) {
				int monthIndex = i % 12;
				if (monthIndex < 0) {
					monthIndex += 12;
				}
				renderer.addXTextLabel(i, monthArray[monthIndex]);
			}
			renderer.setXLabels(0);
			renderer.setYLabels(4);
			renderer.setXAxisMin((panLimits[1] - (XAxisCount * 3 / 2)));
			renderer.setXAxisMax((panLimits[1] - (XAxisCount / 2)));
			renderer.setYAxisMin(0.0);
		} else {
			dataList = basisLocalData.getHeightStatWEEK(0,
					System.currentTimeMillis(), member.id);
			if (dataList != null && dataList.size() > 0) {
				Calendar calendar = Calendar.getInstance();
				for (Object obj : dataList) {
					HeightStat item = (HeightStat) obj;
					calendar.setTimeInMillis(item.marTime);
					int week = 0;
					// 如果年份不等于
					if (calendar.getWeekYear() < chartCalendar
							.getWeekYear()) {
						while (calendar.getWeekYear() < chartCalendar
								.getWeekYear()) {
							week += calendar.get(Calendar.WEEK_OF_YEAR)
									- calendar
											.getWeeksInWeekYear();
							calendar.setWeekDate(calendar.getWeekYear() + 1, 1, calendar.getFirstDayOfWeek());
						}
					} else {
						week = calendar.get(Calendar.WEEK_OF_YEAR);
					}

					if ("ft".equals(heightUtit)) {
						// 换算单位
						firstSeries.add(week, UtitConversionUtil
								.utilConversion(item.maxHeight,
										"in"));
					} else {
						firstSeries.add(week, item.maxHeight);
					}
				}
			} else {
				firstSeries.add(chartCalendar.get(Calendar.WEEK_OF_YEAR), 150.0);
				firstSeriesRenderer.setColor(0xffffff);
			}

			XAxisCount = 12;
			panLimits[0] = firstSeries.getMinX() - XAxisCount;
			panLimits[1] = firstSeries.getMaxX() + XAxisCount;

			renderer.setPanLimits(panLimits);
			renderer.setZoomLimits(panLimits);
			renderer.clearXTextLabels();
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.WEEK_OF_YEAR, (int) panLimits[0] - 1);
			calendar.setTimeInMillis(TimeUtil.getFirstSecondInWeek(calendar
					.getTimeInMillis()));
			for (int i = (int) panLimits[0]; i <= panLimits[1]; i++) {
				calendar.add(Calendar.WEEK_OF_YEAR, 1);
				renderer.addXTextLabel(i,
						TimeTool.DateToString(calendar.getTime(),
								6, null));
			}
			renderer.setXLabels(0);
			renderer.setYLabels(4);
			renderer.setXAxisMin((panLimits[1] - (XAxisCount * 3 / 2)));
			renderer.setXAxisMax((panLimits[1] - (XAxisCount / 2)));
			renderer.setYAxisMin(0.0);
		}
		double yMax;
		// The top stays at 200 unless firstSeries.getMaxY() exceeds it, in which case it gets 20 of
		// headroom, so 215 gives 235.
		if (firstSeries.getMaxY() > 200) {
			yMax = firstSeries.getMaxY() + 20;
		} else {
			yMax = 200;
		}
		renderer.setYAxisMax(yMax);

		seriesInitialSize = firstSeries.getItemCount();

		setButtonBar();

		int x1 = (int) panLimits[1] - (XAxisCount * 3 / 2);
		int x0 = (int) panLimits[1] - (XAxisCount * 2);
		if (x0 > firstSeries.getMinX() && x1 > firstSeries.getMinX()) {
			int position1 = firstSeries.getIndexForKey((double) x1);
			int position0 = firstSeries.getIndexForKey((double) x0);
			position1 = position1 > -2 ? position1 : -2 - position1;
			position0 = position0 > -2 ? position0 : -2 - position0;

			if (position0 == position1) {// 线性插值补点
				double[] p1 = new double[] { firstSeries.getX(position1),
						firstSeries.getY(position1) };
				double[] p2 = new double[] { firstSeries.getX(position1 + 1),
						firstSeries.getY(position1 + 1) };
				double[] p0 = new double[] { x1 - 1, 0 };
				double k = (p1[1] - p2[1]) / (p1[0] - p2[0]);
				double b = p1[1] - p1[0] * k;
				p0[1] = k * p0[0] + b;
				firstSeries.add(p0[0], p0[1]);
			}
		}
	}

	/**
	 * Sleep uses bar charts, so no interpolated point is added. The numbers 4, 3 and 2 passed to
	 * getSleepInfoDetail pick the month, week and day queries. With no records, firstSeries gets
	 * one value of 360 and secondSeries stays empty.
	 */
	final void reflashSleepDataList() {
		firstSeries.clear();
		secondSeries.clear();

		if (chartDateModel == CHART_DATE_MONTH) {
			dataList = basisLocalData.getSleepInfoDetail(0,
					System.currentTimeMillis(), member.id,
					4);
			if (dataList != null && dataList.size() > 0) {
				Calendar calendar = Calendar.getInstance();
				for (Object obj : dataList) {
					DBSleepInfoDetail item = (DBSleepInfoDetail) obj;
					calendar.setTimeInMillis(item.marTime);
					int month0 = (chartCalendar.get(Calendar.YEAR) - calendar
							.get(Calendar.YEAR)) * 12;
					month0 = calendar.get(Calendar.MONTH) - month0;

					firstSeries.add(month0,
							item.somnolence + item.deepSleep);
					secondSeries.add(month0, item.deepSleep);
				}
			} else {
				firstSeries.add(chartCalendar.get(Calendar.MONTH), 360.0);
				firstSeriesRenderer.setColor(0xffffff);
			}

			XAxisCount = 12;
			panLimits[0] = firstSeries.getMinX() - XAxisCount;
			panLimits[1] = firstSeries.getMaxX() + XAxisCount;

			renderer.setPanLimits(panLimits);
			renderer.setZoomLimits(panLimits);
			for (int i = (int) panLimits[0]; i < panLimits[1]; i++) {
				int monthIndex = i % 12;
				if (monthIndex < 0) {
					monthIndex += 12;
				}
				renderer.addXTextLabel(i, monthArray[monthIndex]);
			}
			renderer.setXLabels(0);
			renderer.setYLabels(4);
			renderer.setXAxisMin((panLimits[1] - (XAxisCount * 3 / 2)));
			renderer.setXAxisMax((panLimits[1] - (XAxisCount / 2)));
			renderer.setYAxisMin(0.0);
		} else if (chartDateModel == CHART_DATE_WEEK) {
			dataList = basisLocalData.getSleepInfoDetail(0,
					System.currentTimeMillis(), member.id,
					3);
			if (dataList != null && dataList.size() > 0) {
				Calendar calendar = Calendar.getInstance();
				for (Object obj : dataList) {
					DBSleepInfoDetail item = (DBSleepInfoDetail) obj;
					calendar.setTimeInMillis(item.marTime);
					int week = 0;
					// 如果年份不等于
					if (calendar.getWeekYear() < chartCalendar
							.getWeekYear()) {
						while (calendar.getWeekYear() < chartCalendar
								.getWeekYear()) {
							week += calendar.get(Calendar.WEEK_OF_YEAR)
									- calendar
											.getWeeksInWeekYear();
							calendar.setWeekDate(calendar.getWeekYear() + 1, 1, calendar.getFirstDayOfWeek());
						}
					} else {
						week = calendar.get(Calendar.WEEK_OF_YEAR);
					}

					firstSeries.add(week,
							item.somnolence + item.deepSleep);
					secondSeries.add(week, item.deepSleep);
				}
			} else {
				firstSeries.add(chartCalendar.get(Calendar.WEEK_OF_YEAR), 360.0);
				firstSeriesRenderer.setColor(0xffffff);
			}

			XAxisCount = 12;
			panLimits[0] = firstSeries.getMinX() - XAxisCount;
			panLimits[1] = firstSeries.getMaxX() + XAxisCount;

			renderer.setPanLimits(panLimits);
			renderer.setZoomLimits(panLimits);
			renderer.clearXTextLabels();
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.WEEK_OF_YEAR, (int) panLimits[0] - 1);
			calendar.setTimeInMillis(TimeUtil.getFirstSecondInWeek(calendar
					.getTimeInMillis()));
			for (int i = (int) panLimits[0]; i <= panLimits[1]; i++) {
				calendar.add(Calendar.WEEK_OF_YEAR, 1);
				renderer.addXTextLabel(i,
						TimeTool.DateToString(calendar.getTime(),
								6, null));
			}
			renderer.setXLabels(0);
			renderer.setYLabels(4);
			renderer.setXAxisMin((panLimits[1] - (XAxisCount * 3 / 2)));
			renderer.setXAxisMax((panLimits[1] - (XAxisCount / 2)));
			renderer.setYAxisMin(0.0);
		} else {
			dataList = basisLocalData.getSleepInfoDetail(0,
					System.currentTimeMillis(), member.id,
					2);
			if (dataList != null && dataList.size() > 0) {
				Calendar calendar = Calendar.getInstance();
				for (Object obj : dataList) {
					DBSleepInfoDetail item = (DBSleepInfoDetail) obj;
					calendar.setTimeInMillis(item.marTime);
					int day = 0;
					if (calendar.get(Calendar.YEAR) < chartCalendar
							.get(Calendar.YEAR)) {
						while (calendar.get(Calendar.YEAR) < chartCalendar
								.get(Calendar.YEAR)) {
							day += calendar.get(Calendar.DAY_OF_YEAR)
									- calendar
											.getActualMaximum(Calendar.DAY_OF_YEAR);
							calendar.add(Calendar.YEAR, 1);
							calendar.set(Calendar.DAY_OF_YEAR, 1);
						}
					} else {
						day = calendar.get(Calendar.DAY_OF_YEAR);
					}

					firstSeries.add(day,
							item.somnolence + item.deepSleep);
					secondSeries.add(day, item.deepSleep);
				}
			} else {
				firstSeries.add(chartCalendar.get(Calendar.DAY_OF_YEAR), 360.0);
				firstSeriesRenderer.setColor(0xffffff);
			}

			XAxisCount = 12;
			panLimits[0] = firstSeries.getMinX() - XAxisCount;
			panLimits[1] = firstSeries.getMaxX() + XAxisCount;

			renderer.setPanLimits(panLimits);
			renderer.setZoomLimits(panLimits);
			renderer.clearXTextLabels();
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.DAY_OF_YEAR, (int) panLimits[0] - 1);
			for (int i = (int) panLimits[0]; i <= panLimits[1]; i++) {
				calendar.add(Calendar.DAY_OF_YEAR, 1);
				renderer.addXTextLabel(i,
						TimeTool.DateToString(calendar.getTime(),
								6, null));
			}
			renderer.setXLabels(0);
			renderer.setYLabels(5);
			renderer.setXAxisMin((panLimits[1] - (XAxisCount * 3 / 2)));
			renderer.setXAxisMax((panLimits[1] - (XAxisCount / 2)));
			renderer.setYAxisMin(0.0);
		}
		// 500 is used only while firstSeries.getItemCount() is 0 or less. Otherwise the top is
		// firstSeries.getMaxY() plus 20, truncated, so 480.7 gives 500.
		double yMax = 500;
		if (firstSeries.getItemCount() > 0) {
			yMax = (int) (firstSeries.getMaxY() + 20);
		}
		renderer.setYAxisMax(yMax);

		seriesInitialSize = firstSeries.getItemCount();

		setButtonBar();
	}

	/**
	 * Steps are keyed the same way as the other charts. getDbStepInfoDetails takes member.id first
	 * and 3, 2 or 1 for month, week or day. With no records, one point of 10000 is added, which
	 * the y rule below turns into a top of 10200.
	 */
	final void reflashSportDataList() {
		firstSeries.clear();

		if (chartDateModel == CHART_DATE_MONTH) {
			dataList = basisLocalData.getDbStepInfoDetails(member.id, 0,
					System.currentTimeMillis(),
					3);
			if (dataList != null && dataList.size() > 0) {
				Calendar calendar = Calendar.getInstance();
				for (Object obj : dataList) {
					DBStepInfoDetail item = (DBStepInfoDetail) obj;
					calendar.setTimeInMillis(item.marTime);
					int month0 = (chartCalendar.get(Calendar.YEAR) - calendar
							.get(Calendar.YEAR)) * 12;
					month0 = calendar.get(Calendar.MONTH) - month0;

					firstSeries.add(month0, item.allSteps); // step
				}
			} else {
				firstSeries.add(chartCalendar.get(Calendar.MONTH), 10000.0);
				firstSeriesRenderer.setColor(0xffffff);
			}

			XAxisCount = 12;
			panLimits[0] = firstSeries.getMinX() - XAxisCount;
			panLimits[1] = firstSeries.getMaxX() + XAxisCount;

			renderer.setPanLimits(panLimits);
			renderer.setZoomLimits(panLimits);
			for (int i = (int) panLimits[0]; i < panLimits[1]; i++) {
				int monthIndex = i % 12;
				if (monthIndex < 0) {
					monthIndex += 12;
				}
				renderer.addXTextLabel(i, monthArray[monthIndex]);
			}
			renderer.setXLabels(0);
			renderer.setYLabels(4);
			renderer.setXAxisMin((panLimits[1] - (XAxisCount * 3 / 2)));
			renderer.setXAxisMax((panLimits[1] - (XAxisCount / 2)));
			renderer.setYAxisMin(0.0);
		} else if (chartDateModel == CHART_DATE_WEEK) {
			dataList = basisLocalData.getDbStepInfoDetails(member.id, 0,
					System.currentTimeMillis(),
					2);
			if (dataList != null && dataList.size() > 0) {
				Calendar calendar = Calendar.getInstance();
				for (Object obj : dataList) {
					DBStepInfoDetail item = (DBStepInfoDetail) obj;
					calendar.setTimeInMillis(item.marTime);
					int week = 0;
					// 如果年份不等于
					if (calendar.getWeekYear() < chartCalendar
							.getWeekYear()) {
						while (calendar.getWeekYear() < chartCalendar
								.getWeekYear()) {
							week += calendar.get(Calendar.WEEK_OF_YEAR)
									- calendar
											.getWeeksInWeekYear();
							calendar.setWeekDate(calendar.getWeekYear() + 1, 1, calendar.getFirstDayOfWeek());
						}
					} else {
						week = calendar.get(Calendar.WEEK_OF_YEAR);
					}

					firstSeries.add(week, item.allSteps); // step
				}
			} else {
				firstSeries.add(chartCalendar.get(Calendar.WEEK_OF_YEAR), 10000.0);
				firstSeriesRenderer.setColor(0xffffff);
			}

			XAxisCount = 12;
			panLimits[0] = firstSeries.getMinX() - XAxisCount;
			panLimits[1] = firstSeries.getMaxX() + XAxisCount;

			renderer.setPanLimits(panLimits);
			renderer.setZoomLimits(panLimits);
			renderer.clearXTextLabels();
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.WEEK_OF_YEAR, (int) panLimits[0] - 1);
			calendar.setTimeInMillis(TimeUtil.getFirstSecondInWeek(calendar
					.getTimeInMillis()));
			for (int i = (int) panLimits[0]; i <= panLimits[1]; i++) {
				calendar.add(Calendar.WEEK_OF_YEAR, 1);
				renderer.addXTextLabel(i,
						TimeTool.DateToString(calendar.getTime(),
								6, null));
			}
			renderer.setXLabels(0);
			renderer.setYLabels(4);
			renderer.setXAxisMin((panLimits[1] - (XAxisCount * 3 / 2)));
			renderer.setXAxisMax((panLimits[1] - (XAxisCount / 2)));
			renderer.setYAxisMin(0.0);
		} else {
			dataList = basisLocalData.getDbStepInfoDetails(member.id, 0,
					System.currentTimeMillis(),
					1);
			if (dataList != null && dataList.size() > 0) {
				Calendar calendar = Calendar.getInstance();
				for (Object obj : dataList) {
					DBStepInfoDetail item = (DBStepInfoDetail) obj;
					calendar.setTimeInMillis(item.marTime);
					int day = 0;
					if (calendar.get(Calendar.YEAR) < chartCalendar
							.get(Calendar.YEAR)) {
						while (calendar.get(Calendar.YEAR) < chartCalendar
								.get(Calendar.YEAR)) {
							day += calendar.get(Calendar.DAY_OF_YEAR)
									- calendar
											.getActualMaximum(Calendar.DAY_OF_YEAR);
							calendar.add(Calendar.YEAR, 1);
							calendar.set(Calendar.DAY_OF_YEAR, 1);
						}
					} else {
						day = calendar.get(Calendar.DAY_OF_YEAR);
					}

					firstSeries.add(day, item.allSteps); // step
				}
			} else {
				firstSeries.add(chartCalendar.get(Calendar.DAY_OF_YEAR), 10000.0);
				firstSeriesRenderer.setColor(0xffffff);
			}

			XAxisCount = 12;
			panLimits[0] = firstSeries.getMinX() - XAxisCount;
			panLimits[1] = firstSeries.getMaxX() + XAxisCount;

			renderer.setPanLimits(panLimits);
			renderer.setZoomLimits(panLimits);
			renderer.clearXTextLabels();
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.DAY_OF_YEAR, (int) panLimits[0] - 1);
			for (int i = (int) panLimits[0]; i <= panLimits[1]; i++) {
				calendar.add(Calendar.DAY_OF_YEAR, 1);
				renderer.addXTextLabel(i,
						TimeTool.DateToString(calendar.getTime(),
								6, null));
			}
			renderer.setXLabels(0);
			renderer.setYLabels(4);
			renderer.setXAxisMin((panLimits[1] - (XAxisCount * 3 / 2)));
			renderer.setXAxisMax((panLimits[1] - (XAxisCount / 2)));
			renderer.setYAxisMin(0.0);
		}

		// Above 1000 the top is rounded down to hundreds and then raised by 200, so 12345 gives
		// 12300 + 200 = 12500. Up to 1000 it is the truncated firstSeries.getMaxY() with no
		// headroom.
		double yMax = 1500;
		if (firstSeries.getItemCount() > 0) {
			yMax = (int) firstSeries.getMaxY();

			if (yMax > 1000) {
				yMax = (int) (yMax / 100) * 100 + 200;
			}
		}

		renderer.setYAxisMax(yMax);
		seriesInitialSize = firstSeries.getItemCount();

		setButtonBar();
	}

	/* 体重 */
	final void reflashWeightDataList() {
		// Reloads weight averages, converted when weightUnit is "lb". No renderer.setYAxisMin(0.0)
		// call is made in any mode here; renderer.setYAxisMin receives yMin at the end instead.
		firstSeries.clear();
		secondSeries.clear();

		String weightUtit = basisLocalData.getAccount().weightUnit;

		// Month, week and day keys are computed the same way as in reflashBPDataList. Weights are
		// converted with "lb" when weightUnit is "lb". The empty case adds one point of 60.
		if (chartDateModel == CHART_DATE_MONTH) {
			dataList = basisLocalData.getWeightStatMonth(0,
					System.currentTimeMillis(), member.id);

			if (dataList != null && dataList.size() > 0) {
				Calendar calendar = Calendar.getInstance();
				for (Object obj : dataList) {
					WeightStat item = (WeightStat) obj;
					calendar.setTimeInMillis(item.marTime);
					int year0 = (chartCalendar.get(Calendar.YEAR) - calendar
							.get(Calendar.YEAR)) * 12;
					int month0 = calendar.get(Calendar.MONTH) - year0;

					if ("lb".equals(weightUtit)) {
						// 换算单位
						firstSeries.add(month0, UtitConversionUtil
								.utilConversion(item.avgWeight,
										"lb"));
					} else {
						firstSeries.add(month0, item.avgWeight);
					}
				}
			} else {
				firstSeries.add(chartCalendar.get(Calendar.MONTH), 60.0);
				firstSeriesRenderer.setColor(0xffffff);
			}

			XAxisCount = 12;
			panLimits[0] = firstSeries.getMinX() - XAxisCount;
			panLimits[1] = firstSeries.getMaxX() + XAxisCount;

			renderer.setPanLimits(panLimits);
			renderer.setZoomLimits(panLimits);
			for (int i = (int) panLimits[0]; i < panLimits[1]; i++) {
				int monthIndex = i % 12;
				if (monthIndex < 0) {
					monthIndex += 12;
				}
				renderer.addXTextLabel(i, monthArray[monthIndex]);
			}
			renderer.setXLabels(0);
			renderer.setYLabels(5);
			renderer.setXAxisMin((panLimits[1] - (XAxisCount * 3 / 2)));
			renderer.setXAxisMax((panLimits[1] - (XAxisCount / 2)));
		} else if (chartDateModel == CHART_DATE_WEEK) {
			dataList = basisLocalData.getWeightStatWeek(0,
					System.currentTimeMillis(), member.id);
			if (dataList != null && dataList.size() > 0) {
				Calendar calendar = Calendar.getInstance();
				for (Object obj : dataList) {
					WeightStat item = (WeightStat) obj;
					calendar.setTimeInMillis(item.marTime);
					int week = 0;
					if (calendar.getWeekYear() < chartCalendar
							.getWeekYear()) {
						while (calendar.getWeekYear() < chartCalendar
								.getWeekYear()) {
							week += calendar.get(Calendar.WEEK_OF_YEAR)
									- calendar
											.getWeeksInWeekYear();

							calendar.setWeekDate(calendar.getWeekYear() + 1, 1, calendar.getFirstDayOfWeek());
						}
					} else {
						week = calendar.get(Calendar.WEEK_OF_YEAR);
					}

					if ("lb".equals(weightUtit)) {
						// 换算单位
						firstSeries.add(week, UtitConversionUtil
								.utilConversion(item.avgWeight,
										"lb"));
					} else {
						firstSeries.add(week, item.avgWeight);
					}
				}
			} else {
				firstSeries.add(chartCalendar.get(Calendar.WEEK_OF_YEAR), 60.0);
				firstSeriesRenderer.setColor(0xffffff);
			}

			XAxisCount = 12;// 设置显示范围
			panLimits[0] = firstSeries.getMinX() - XAxisCount; // 设置可移动最小X
			panLimits[1] = firstSeries.getMaxX() + XAxisCount; // 设置可移动最大X

			renderer.setPanLimits(panLimits);
			renderer.setZoomLimits(panLimits);
			renderer.clearXTextLabels();
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.WEEK_OF_YEAR, (int) panLimits[0] - 1);
			calendar.setTimeInMillis(TimeUtil.getFirstSecondInWeek(calendar
					.getTimeInMillis()));
			for (int i = (int) panLimits[0]; i <= panLimits[1]; i++) {
				calendar.add(Calendar.WEEK_OF_YEAR, 1);
				renderer.addXTextLabel(i,
						TimeTool.DateToString(calendar.getTime(),
								6, null));
			}
			renderer.setXLabels(0);
			renderer.setYLabels(5);
			renderer.setXAxisMin((panLimits[1] - (XAxisCount * 3 / 2)));
			renderer.setXAxisMax((panLimits[1] - (XAxisCount / 2)));
		} else {
			dataList = basisLocalData.getWeightStatDay(0,
					chartCalendar.getTimeInMillis(), member.id);
			if (dataList != null && dataList.size() > 0) {
				Calendar calendar = Calendar.getInstance();
				for (Object obj : dataList) {
					WeightStat item = (WeightStat) obj;
					calendar.setTimeInMillis(item.marTime);
					int day = 0;
					if (calendar.get(Calendar.YEAR) < chartCalendar
							.get(Calendar.YEAR)) {
						while (calendar.get(Calendar.YEAR) < chartCalendar
								.get(Calendar.YEAR)) {
							day += calendar.get(Calendar.DAY_OF_YEAR)
									- calendar
											.getActualMaximum(Calendar.DAY_OF_YEAR);
							calendar.add(Calendar.YEAR, 1);
							calendar.set(Calendar.DAY_OF_YEAR, 1);
						}
					} else {
						day = calendar.get(Calendar.DAY_OF_YEAR);
					}

					if ("lb".equals(weightUtit)) {
						// 换算单位
						firstSeries.add(day, UtitConversionUtil
								.utilConversion(item.avgWeight,
										"lb"));
					} else {
						firstSeries.add(day, item.avgWeight);
					}
				}
			} else {
				firstSeries.add(chartCalendar.get(Calendar.DAY_OF_YEAR), 60.0);
				firstSeriesRenderer.setColor(0xffffff);
			}

			XAxisCount = 12;
			panLimits[0] = firstSeries.getMinX() - XAxisCount;
			panLimits[1] = firstSeries.getMaxX() + XAxisCount;

			renderer.setPanLimits(panLimits);
			renderer.setZoomLimits(panLimits);
			renderer.clearXTextLabels();
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.DAY_OF_YEAR, (int) panLimits[0] - 1);
			for (int i = (int) panLimits[0]; i <= panLimits[1]; i++) {
				calendar.add(Calendar.DAY_OF_YEAR, 1);
				renderer.addXTextLabel(i,
						TimeTool.DateToString(calendar.getTime(),
								6, null));
			}
			renderer.setXLabels(0);
			renderer.setYLabels(5);
			renderer.setXAxisMin((panLimits[1] - (XAxisCount * 3 / 2)));
			renderer.setXAxisMax((panLimits[1] - (XAxisCount / 2)));
		}

		// When a goal is enabled, the range covers both the data and the converted goal. Without
		// data the goal alone sets it: 65 gives 60 + 20 = 80 and 60 - 20 = 40, and the rounding
		// below widens these to 100 and 30. With no goal and firstSeries.getItemCount() at 0 or
		// less, 120 and 30 stay.
		double yMax = 120, yMin = 30;

		if (member.enableWeightGoal) {
			double goalWeight = member.weightGoal;
			// 按单位换算目标体重
			if ("lb".equals(basisLocalData.getAccount().weightUnit)) {
				goalWeight = UtitConversionUtil.utilConversion(goalWeight,
						"lb");
			}

			// With data and a goal of 65, a range of 70.2 to 78.4 becomes 65 to 78.4 and then,
			// after rounding, 50 to 90.
			if (firstSeries.getItemCount() > 0) {
				yMax = Math.max(firstSeries.getMaxY(), goalWeight);
				yMin = Math.min(firstSeries.getMinY(), goalWeight);
			} else {
				yMax = ((int) goalWeight / 10) * 10 + 20;
				yMin = ((int) goalWeight / 10) * 10 - 20;
			}

			yMax = ((int) ((yMax / 10.0) + 2)) * 10;
			yMin = ((int) ((yMin / 10.0) - 1)) * 10;
		} else if (firstSeries.getItemCount() > 0) {
			// Without a goal the values are truncated first: 78.4 and 70.2 become 78 and 70, which
			// round to 90 and 60.
			yMax = ((int) firstSeries.getMaxY());
			yMin = ((int) firstSeries.getMinY());

			yMax = ((int) ((yMax / 10.0) + 2)) * 10;
			yMin = ((int) ((yMin / 10.0) - 1)) * 10;
		}
		renderer.setYAxisMax(yMax);
		renderer.setYAxisMin(yMin);

		seriesInitialSize = firstSeries.getItemCount();

		setButtonBar();

		// The same one-point interpolation as in reflashBPDataList, applied to firstSeries only.
		int x1 = (int) panLimits[1] - (XAxisCount * 3 / 2);
		int x0 = (int) panLimits[1] - (XAxisCount * 2);
		if (x0 > firstSeries.getMinX() && x1 > firstSeries.getMinX()) {
			int position1 = firstSeries.getIndexForKey((double) x1);
			int position0 = firstSeries.getIndexForKey((double) x0);
			position1 = position1 > -2 ? position1 : -2 - position1;
			position0 = position0 > -2 ? position0 : -2 - position0;

			if (position0 == position1) {// 线性插值补点
				double[] p1 = new double[] { firstSeries.getX(position1),
						firstSeries.getY(position1) };
				double[] p2 = new double[] { firstSeries.getX(position1 + 1),
						firstSeries.getY(position1 + 1) };
				double[] p0 = new double[] { x1 - 1, 0 };
				double k = (p1[1] - p2[1]) / (p1[0] - p2[0]);
				double b = p1[1] - p1[0] * k;
				p0[1] = k * p0[0] + b;
				firstSeries.add(p0[0], p0[1]);
			}
		}
	}

	/**
	 * Passes indicatorXValue and the converted goal to lineChart.toScreenPoint and shows the goal
	 * line at element 1 of the result. The guard matches drawWeightChart, the only place goalLine is
	 * created.
	 */
	private void resetGoalLine() {
		if (member.enableWeightGoal) {
			if (member.weightGoal > 0) {
				double goalWeight = member.weightGoal;
				// 按单位换算目标体重
				if ("lb".equals(basisLocalData.getAccount().weightUnit)) {
					goalWeight = UtitConversionUtil.utilConversion_goal(
							goalWeight, "lb");
				}

				// Only element 1 of the result, the y pixel of the goal, is used. lineChart maps
				// values using the axis ranges it last drew with.
				double[] d = lineChart.toScreenPoint(new double[] {
						indicatorXValue, goalWeight });
				goalLine.showLine((float) d[1]);
			}
		}
	}

	/**
	 * Moves the indicator to indicatorXValue. Right after a type change, it first picks a new
	 * indicatorXValue from the entry found for lineChart.toRealPoint(screenWidth, 0f), then
	 * clears chartTypeChange so later calls skip that step.
	 */
	final void resetIndicatorLine() {
		int position;
		if (firstSeries.getItemCount() > 0) {
			if (chartTypeChange) {
				chartTypeChange = false;
				double[] point = lineChart.toRealPoint(screenWidth, 0f);
				position = firstSeries.getIndexForKey(point[0]);
				// -2 or below becomes the index of the last entry left of the key. -1, a key
				// before every entry, becomes index 0.
				if (position <= -2) {
					position = -2 - position;
				} else if (position < 0) {
					position = 0;
				}
				indicatorXValue = (int) firstSeries.getX(position);
				point[0] = indicatorXValue;
				// Only the x pixel is used to place the indicator, so the y value given to
				// toScreenPoint is 0.
				point[1] = 0;
				point = lineChart.toScreenPoint(point);
				indicator.startAnimation((float) point[0]);
			} else {
				double[] point = new double[] { indicatorXValue, 0 };
				point = lineChart.toScreenPoint(point);
				indicator.startAnimation((float) point[0]);
			}
		}
	}

	final void setButtonBar() {
		// The height chart hides the day button and its divider, and marks week or month only.
		if (chartTypeModel == 4) {// 身高
			btn_selectorDay.setVisibility(View.GONE);
			dayDevide.setVisibility(View.GONE);
			if (chartDateModel == CHART_DATE_MONTH) {
				btn_selectorWeek.setTextColor(COLOR_NORMAL);
				btn_selectorMonth.setTextColor(COLOR_PRESSED);
				zoomRate = 1;
			} else {
				btn_selectorWeek.setTextColor(COLOR_PRESSED);
				btn_selectorMonth.setTextColor(COLOR_NORMAL);
				zoomRate = 2;
			}
		} else if (chartDateModel == CHART_DATE_DAY) {
			btn_selectorDay.setTextColor(COLOR_PRESSED);
			btn_selectorWeek.setTextColor(COLOR_NORMAL);
			btn_selectorMonth.setTextColor(COLOR_NORMAL);
			zoomRate = 1f;
		} else if (chartDateModel == CHART_DATE_WEEK) {
			btn_selectorDay.setTextColor(COLOR_NORMAL);
			btn_selectorWeek.setTextColor(COLOR_PRESSED);
			btn_selectorMonth.setTextColor(COLOR_NORMAL);
			zoomRate = 0.75f;
		} else {
			btn_selectorDay.setTextColor(COLOR_NORMAL);
			btn_selectorWeek.setTextColor(COLOR_NORMAL);
			btn_selectorMonth.setTextColor(COLOR_PRESSED);
			zoomRate = 0.5f;
		}
	}

	/* 时间zoom 范围转换 */
	final void setRealPointDayToWeek() {
		Calendar calendar = Calendar.getInstance();
		// Sets DAY_OF_YEAR on a calendar holding the current date. Calendar is lenient by default,
		// so a key of 0 or below rolls back into the previous year, and the week loop then gives a
		// key of 0 or below as in the data loops.
		calendar.set(Calendar.DAY_OF_YEAR, (int) realPoint[0]);

		int week = 0;
		if (calendar.getWeekYear() < chartCalendar.getWeekYear()) {
			while (calendar.getWeekYear() < chartCalendar
					.getWeekYear()) {
				week += calendar.get(Calendar.WEEK_OF_YEAR)
						- calendar
								.getWeeksInWeekYear();
				calendar.setWeekDate(calendar.getWeekYear() + 1, 1, calendar.getFirstDayOfWeek());
			}
		} else {
			week = calendar.get(Calendar.WEEK_OF_YEAR);
		}

		realPoint[0] = week;

	}

	final void setRealPointMonthToWeek() {
		Calendar calendar = Calendar.getInstance();
		// Sets MONTH on the current date while keeping the day of month. A key of -10 rolls back
		// to March of the previous year, matching month keys built as MONTH minus 12 per year.
		calendar.set(Calendar.MONTH, (int) realPoint[0]);
		int week = 0;
		if (calendar.getWeekYear() < chartCalendar.getWeekYear()) {
			while (calendar.getWeekYear() < chartCalendar
					.getWeekYear()) {
				week += calendar.get(Calendar.WEEK_OF_YEAR)
						- calendar
								.getWeeksInWeekYear();
				calendar.setWeekDate(calendar.getWeekYear() + 1, 1, calendar.getFirstDayOfWeek());
			}
		} else {
			week = calendar.get(Calendar.WEEK_OF_YEAR);
		}

		realPoint[0] = week;
	}

	final void setRealPointWeekToDay() {
		Calendar calendar = Calendar.getInstance();
		// week offsets count in the chart's week year, as the week data loops do
		calendar.setWeekDate(chartCalendar.getWeekYear(), (int) realPoint[0], calendar.get(Calendar.DAY_OF_WEEK));

		// Day keys use the same rule as the data loops: days in an earlier year count back from 0
		// at that year's last day.
		int day = 0;
		if (calendar.get(Calendar.YEAR) < chartCalendar.get(Calendar.YEAR)) {
			while (calendar.get(Calendar.YEAR) < chartCalendar
					.get(Calendar.YEAR)) {
				day += calendar.get(Calendar.DAY_OF_YEAR)
						- calendar
								.getActualMaximum(Calendar.DAY_OF_YEAR);
				calendar.add(Calendar.YEAR, 1);
				calendar.set(Calendar.DAY_OF_YEAR, 1);
			}
		} else {
			day = calendar.get(Calendar.DAY_OF_YEAR);
		}
		realPoint[0] = day;
	}

	final void setRealPointWeekToMonth() {
		Calendar calendar = Calendar.getInstance();
		// week offsets count in the chart's week year, as the week data loops do
		calendar.setWeekDate(chartCalendar.getWeekYear(), (int) realPoint[0], calendar.get(Calendar.DAY_OF_WEEK));

		// Uses the same month-key formula as the reflash methods, so a week in the previous year
		// gives MONTH minus 12.
		int month0 = (chartCalendar.get(Calendar.YEAR) - calendar
				.get(Calendar.YEAR)) * 12;
		month0 = calendar.get(Calendar.MONTH) - month0;
		realPoint[0] = month0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to be called before setContentView, so this order
		// must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The portrait check comes before setContentView, so a portrait start finishes without
		// inflating the chart layout.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			LandChartActivity.this.finish();
		} else {
			setContentView(2130903054);
			// A missing extra gives 0, the blood pressure chart.
			chartTypeModel = getIntent().getIntExtra("chartTypeModel", 0);
			basisLocalData = BasisLocalData.getInstance();
			// With no account, finish() is called before initUI and drawChart, so none of the
			// chart fields are created.
			if (basisLocalData.getAccount() == null) {
				finish();
			} else {
				initUI();
				drawChart();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The last dialog shown by showSimpleDialogTips. It is kept so the next call can dismiss it.
	 */
	CustomDialog custom;

	/**
	 * Dismisses any earlier dialog first, so only one of these dialogs is open at a time. A null
	 * positive listener is replaced with CancelDialogListener and a null negative listener with
	 * CloseDialogListener, so both buttons always get a handler.
	 */
	protected void showSimpleDialogTips(int dialogTitleID,
			int dialogMessageID, int dialogPositiveID,
			DialogInterface.OnClickListener dialogPositiveListener,
			int dialogNegativeID,
			DialogInterface.OnClickListener dialogNegativeListener) {
		if (custom != null) {
			custom.dismiss();
		}
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(dialogMessageID).setTitle(dialogTitleID);
		if (dialogPositiveListener == null) {
			dialogPositiveListener = new CancelDialogListener(this);
		}
		builder.setPositiveButton(dialogPositiveID, dialogPositiveListener);
		if (dialogNegativeListener == null) {
			dialogNegativeListener = new CloseDialogListener(this);
		}
		builder.setNegativeButton(dialogNegativeID, dialogNegativeListener);
		custom = builder.create();
		custom.show();
	}

}
