/*
 * Shows the current member's latest weighing in a rotating gauge and up to six value slots, and
 * plots per-day or per-month averages in a line chart. onCreateView loads the account and member,
 * then initUI binds the slots from a string array of module keys and records which slot holds
 * weight, body fat and BMI. initUI then calls initParams, drawChart and onDataToUpdate, in that
 * order. onDataToUpdate reloads the latest record, fills the gauge and slots, highlights the
 * selected slot and starts a thread running WeightChartModelRunnable. The setChartTo methods query
 * statistics for the period in chartCalendar, set the X labels and call resetChart, which refills
 * the series and rescales the Y axis.
 */
package com.calrovia.ui.acitvity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrovia.R;
import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.WeightRecord;
import com.calrovia.dp.bean.WeightStat;
import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.tools.AccessSharedPreferences;
import com.calrovia.tools.TimeTool;
import com.calrovia.tools.UtitConversionUtil;
import com.calrovia.ui.UITemporaryData;
import com.calrovia.ui.view.ChartDialog;
import com.calrovia.ui.view.RotationCircleView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.achartengine.GraphicalView;

public class WeightFragment extends BaseFragment {
	public static final String TAG = "WeightFragment";
	/**
	 * Each of these holds the index of the slot whose module key matched in initUI, or -1 when
	 * that measurement has no slot. They are static, so a value set by one instance is seen by
	 * every later instance. Nothing shown here sets them back to -1.
	 */
	public static int CHART_TYPE_WEIGHT = -1;
	public static int CHART_TYPE_BODYFAT = -1;
	public static int CHART_TYPE_BMI = -1;

	/** 按周统计 **/
	public static final int CHART_DATE_WEEK = 0;
	/** 按月统计 **/
	public static final int CHART_DATE_MONTH = 1;
	/** 按年统计 **/
	public static final int CHART_DATE_YEAR = 2;

	/** 保存用户选择显示的数据类型 **/
	int chartTypeModel;
	/**
	 * 保存用户选择显示的时间段类型：0 当前周（默认初始值），1 当前月，2 当前年
	 * **/
	int chartDateModel;

	/** 描述体重历史记录 **/
	List<WeightStat> weightList;

	/**
	 * Shared data access obtained in onCreateView; it supplies the account's weight unit, the
	 * member, the latest record and the chart statistics.
	 */
	BasisLocalData basisLocalData;

	/**
	 * Application context set in onCreateView; it is used only to load resources.
	 */
	Context context;

	/** 表示当前主管理界面上方日期 **/
	private TextView circleDate;
	/**
	 * Gauge that shows the latest value. Its top, centre, unit and bottom texts are rewritten by
	 * setCircleData for each chart type.
	 */
	private RotationCircleView rotationCircle;
	private ImageButton btn_list, btn_goal;

	/** 各项体重数据显示 **/
	private List weightFigureView;

	/** 各项体重数据布局 **/
	private List weightLYView;

	/**
	 * COLOR_NORMAL marks a selectable slot that is not selected, COLOR_PRESSED the selected slot
	 * (set in setPoints), and COLOR_DISABLE the muscle, water and bone slots, which have no chart.
	 */
	public static final int COLOR_NORMAL = Color.parseColor("#818282");
	public static final int COLOR_PRESSED = Color.parseColor("#A9D066");
	public static final int COLOR_DISABLE = Color.parseColor("#a8a8ad");

	/**
	 * Container that drawChart adds the chart view to; the ChartDialog is also built around it.
	 */
	private FrameLayout chartLayout;
	TextView chartDateSelector;
	private ImageButton btn_dateFilter, btn_dateAdd, btn_dateDec;

	String[] monthArray;
	/**
	 * Labels for X positions 1 to 7 in the week view, so the resource must hold at least seven
	 * entries.
	 */
	private String[] weekArray;
	/**
	 * Reference date of the period being charted. setChartToYear moves its month to December and
	 * then to January, so it is left in January afterwards.
	 */
	Calendar chartCalendar;
	/**
	 * One key per slot, in slot order. "0" is weight, "1" BMI, "2" body fat, "3" muscle, "4" body
	 * water and "5" bone, as the icons chosen in initUI show.
	 */
	private String[] moduleWeights;

	/**
	 * The five series below are added to the dataset in drawChart in the same order as their
	 * renderers are added, and the chart pairs each series with a renderer by that index.
	 */
	private org.achartengine.renderer.XYMultipleSeriesRenderer renderer;
	private org.achartengine.model.XYSeries weightSeries;
	private org.achartengine.renderer.XYSeriesRenderer weightSeriesRenderer;
	private org.achartengine.model.XYSeries fatSeries;
	private org.achartengine.renderer.XYSeriesRenderer fatSeriesRenderer;
	private org.achartengine.model.XYSeries BMISeries;
	private org.achartengine.renderer.XYSeriesRenderer BMISeriesRenderer;
	private org.achartengine.model.XYSeries targetSeries;
	private org.achartengine.renderer.XYSeriesRenderer targetSeriesRenderer;
	/**
	 * Gets the single point (1, 50) in drawChart. Its renderer colour has zero alpha, so that
	 * point is never visible.
	 */
	private org.achartengine.model.XYSeries alphaSeries;
	private org.achartengine.renderer.XYSeriesRenderer alphaSeriesRenderer;
	/**
	 * Built in drawChart; onDataToUpdate hides it before each refresh.
	 */
	ChartDialog chartDialog;
	/**
	 * A Thread can be started only once, so onDataToUpdate builds a new Thread around the same
	 * readDataThread whenever this one is not alive.
	 */
	Thread dataThread;
	Runnable readDataThread;
	/**
	 * Latest record of the current member. If it is null or has a null id, setCircleData shows the
	 * no-data state.
	 */
	private WeightRecord weightRecord;
	private Member member;

	/**
	 * Display width in pixels, read in initParams; it sizes the chart labels and points.
	 */
	private int screenWidth;

	/**
	 * Throws IllegalArgumentException unless both arguments are non-null and have equal series
	 * counts. drawChart adds five series and five renderers to fresh objects, so it passes only
	 * when drawChart runs once per renderer created in initParams.
	 */
	private static void checkParameters(org.achartengine.model.XYMultipleSeriesDataset dataset,
			org.achartengine.renderer.XYMultipleSeriesRenderer renderer) {
		if (dataset == null || renderer == null
				|| dataset.getSeriesCount() != renderer.getSeriesRendererCount()) {
			throw new IllegalArgumentException(
					"Dataset and renderer should be not null and should have the same number of series");
		}
	}

	/** 绘制曲线图的辅助方法 **/
	private void drawChart() {
		org.achartengine.model.XYMultipleSeriesDataset dataset = new org.achartengine.model.XYMultipleSeriesDataset();
		// This transparent point is the only entry of alphaSeries. resetChart clears the other
		// four series and never clears this one.
		alphaSeries.add(1.0, 50.0);
		// The order matters: the renderers are added further down in the same order, and index N
		// of the dataset is drawn with renderer N.
		dataset.addSeries(this.weightSeries);
		dataset.addSeries(this.fatSeries);
		dataset.addSeries(this.BMISeries);
		dataset.addSeries(this.targetSeries);
		dataset.addSeries(this.alphaSeries);

		renderer.setShowGrid(true);
		renderer.setShowAxes(false);
		renderer.setZoomButtonsVisible(false);
		renderer.setShowLegend(false);
		renderer.setZoomEnabled(false);

		renderer.setApplyBackgroundColor(true);
		renderer.setClickEnabled(true);
		renderer.setPanEnabled(true);
		// Numeric X labels are turned off. The setChartTo methods add text labels instead, such as
		// weekday names or day numbers.
		renderer.setXLabels(0);
		renderer.setYLabels(5);
		// The range 0 to 8 frames the week view, whose points sit at DAY_OF_WEEK values 1 to 7.
		// setChartToMonth and setChartToYear widen the maximum.
		renderer.setXAxisMin(0.0);
		renderer.setXAxisMax(8.0);

		// Here screenWidth >> 5 is width / 32, for example 1080 >> 5 = 33 px for the label text.
		// The later setPointSize call replaces this point size with 1 % of the width, which is
		// 10.8 for 1080.
		renderer.setPointSize(screenWidth >> 5);
		renderer.setLabelsTextSize((float) (screenWidth >> 5));
		renderer.setXLabelsAlign(Paint.Align.LEFT);

		// The 0x88 alpha makes the labels half-transparent grey, and 0x44 makes the grid lighter
		// still.
		renderer.setXLabelsColor(0x88444444);

		renderer.setYLabelsColor(0, 0x88444444);

		renderer.setGridColor(0x44888888);
		renderer.setBackgroundColor(Color.parseColor("#eeeeee"));
		renderer.setMarginsColor(Color.parseColor("#eeeeee"));

		renderer.setMargins(new int[] { 0, 0, 0, 0 });
		renderer.setPointSize(screenWidth * 0.01f);

		weightSeriesRenderer.setFillPoints(true);
		weightSeriesRenderer.setPointStyle(org.achartengine.chart.PointStyle.CIRCLE);
		weightSeriesRenderer.setLineWidth(4.0f);
		weightSeriesRenderer.setColor(0xff51c4d4);

		fatSeriesRenderer.setFillPoints(true);
		fatSeriesRenderer.setPointStyle(org.achartengine.chart.PointStyle.CIRCLE);
		fatSeriesRenderer.setLineWidth(4.0f);
		fatSeriesRenderer.setColor(Color.argb(255, 46, 204, 113));

		BMISeriesRenderer.setFillPoints(true);
		BMISeriesRenderer.setPointStyle(org.achartengine.chart.PointStyle.CIRCLE);
		BMISeriesRenderer.setLineWidth(4.0f);
		BMISeriesRenderer.setColor(Color.argb(255, 52, 152, 219));

		targetSeriesRenderer.setFillPoints(true);
		// The goal line uses POINT style and a dashed stroke, so it draws as a dashed horizontal
		// line rather than as circles.
		targetSeriesRenderer.setPointStyle(org.achartengine.chart.PointStyle.POINT);
		targetSeriesRenderer.setLineWidth(4.0f);
		targetSeriesRenderer.setStroke(org.achartengine.renderer.BasicStroke.DASHED);
		targetSeriesRenderer.setColor(0xff51c4d4);

		alphaSeriesRenderer.setColor(0x00ffffff);

		renderer.addSeriesRenderer(this.weightSeriesRenderer);
		renderer.addSeriesRenderer(this.fatSeriesRenderer);
		renderer.addSeriesRenderer(this.BMISeriesRenderer);
		renderer.addSeriesRenderer(this.targetSeriesRenderer);
		renderer.addSeriesRenderer(this.alphaSeriesRenderer);

		// This check passes here because five series and five renderers were just added to objects
		// that were newly built in initParams.
		checkParameters(dataset, renderer);
		chart = new org.achartengine.chart.LineChart(dataset, renderer);
		// resetChart later calls postInvalidate on this view after it refills the series.
		chartView = new GraphicalView(getActivity(), this.chart);
		chartLayout.addView(chartView);
		chartDialog = new ChartDialog(getActivity(), chartLayout);

		chartView.setOnTouchListener(new WeightFragmentChartTouchListener(this));
	}

	/** 初始化图表配置参数 **/
	private void initParams() {
		// 得到屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		// Width in pixels of the default display, used to scale label and point sizes.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		chartDateModel = CHART_DATE_WEEK;
		// Picks the first measurement that has a slot, in this order: weight, body fat, BMI. If
		// all three are -1, chartTypeModel keeps its default 0, which equals none of them, so
		// setCircleData falls to its no-data branch.
		if (CHART_TYPE_WEIGHT != -1)
			chartTypeModel = CHART_TYPE_WEIGHT;
		else if (CHART_TYPE_BODYFAT != -1)
			chartTypeModel = CHART_TYPE_BODYFAT;
		else if (CHART_TYPE_BMI != -1)
			chartTypeModel = CHART_TYPE_BMI;
		chartCalendar = Calendar.getInstance();
		monthArray = context.getResources().getStringArray(
				R.array.fragment_weight_chart_date_mode_names);
		weekArray = context.getResources().getStringArray(
				R.array.fragment_weight_chart_date_mode_weeks);

		// The runnable is created once and reused. This Thread is never started here:
		// onDataToUpdate sees that it is not alive and starts a new Thread around the same
		// runnable.
		readDataThread = new WeightChartModelRunnable(this);
		dataThread = new Thread(readDataThread);

		// The renderer and all series are created fresh on each call, so drawChart must follow
		// before any setChartTo method or resetChart uses them.
		renderer = new org.achartengine.renderer.XYMultipleSeriesRenderer();
		weightSeriesRenderer = new org.achartengine.renderer.XYSeriesRenderer();
		fatSeriesRenderer = new org.achartengine.renderer.XYSeriesRenderer();
		BMISeriesRenderer = new org.achartengine.renderer.XYSeriesRenderer();
		targetSeriesRenderer = new org.achartengine.renderer.XYSeriesRenderer();
		alphaSeriesRenderer = new org.achartengine.renderer.XYSeriesRenderer();

		weightSeries = new org.achartengine.model.XYSeries("weightSeries");
		fatSeries = new org.achartengine.model.XYSeries("fatSeries");
		BMISeries = new org.achartengine.model.XYSeries("BMISeries");
		alphaSeries = new org.achartengine.model.XYSeries("alphaSeries");
		targetSeries = new org.achartengine.model.XYSeries("targetSeries");

	}

	/** 初始化布局及默认值 **/
	private void initUI(View view) {

		// 初始化日期栏
		circleDate = (TextView) view.findViewById(R.id.fragment_min_date);
		rotationCircle = (RotationCircleView) view
				.findViewById(R.id.fragment_min_circle);
		rotationCircle.changeToArrowView(true);
		rotationCircle.setCenterTextArea1OrientationHorizontal(true);
		// The breakpoints of calculateScale, which are 10, 50, 60 and 70 out of 70, split 70 in
		// the same 1:4:1:1 ratio as these segment weights.
		rotationCircle.setCircleScale(new int[] { 1, 4, 1, 1 }, new int[] {
				Color.parseColor("#4694f2"), Color.parseColor("#8ed172"),
				Color.parseColor("#f6b874"), Color.parseColor("#e65b5b") });
		rotationCircle
				.setOnClickListener(new WeightFragmentEmptyClickListener(this));

		// The setting defaults to true; when it is false, the gauge's top text is hidden.
		if (!AccessSharedPreferences.readProperty(getActivity(),
				"setting_description", true)) {
			rotationCircle.hideTopText(true);
		}

		// 初始化体重状态栏显示
		weightFigureView.add((TextView) view
				.findViewById(R.id.fragment_weight_text_first_title));
		weightLYView.add((LinearLayout) view
				.findViewById(R.id.fragment_weight_LY_first));

		weightFigureView.add((TextView) view
				.findViewById(R.id.fragment_weight_text_second_title));
		weightLYView.add((LinearLayout) view
				.findViewById(R.id.fragment_weight_LY_second));

		weightFigureView.add((TextView) view
				.findViewById(R.id.fragment_weight_text_third_title));
		weightLYView.add((LinearLayout) view
				.findViewById(R.id.fragment_weight_LY_third));

		weightFigureView.add((TextView) view
				.findViewById(R.id.fragment_weight_text_fourth_title));
		weightLYView.add((LinearLayout) view
				.findViewById(R.id.fragment_weight_LY_fourth));

		weightFigureView.add((TextView) view
				.findViewById(R.id.fragment_weight_text_fifth_title));
		weightLYView.add((LinearLayout) view
				.findViewById(R.id.fragment_weight_LY_fifth));

		weightFigureView.add((TextView) view
				.findViewById(R.id.fragment_weight_text_sixth_title));
		weightLYView.add((LinearLayout) view
				.findViewById(R.id.fragment_weight_LY_sixth));

		// 循环依次取每个属性显示,初始化绑定事件
		for (int i = 0; i < moduleWeights.length; i++) {
			String key = moduleWeights[i];
			((LinearLayout) weightLYView.get(i)).setVisibility(View.VISIBLE);
			// For weight, the click listener goes on the title TextView; for body fat and BMI it
			// goes on the whole LinearLayout.
			if (key.equals("0")) {
				CHART_TYPE_WEIGHT = i;
				// 显示体重图标
				Drawable d = context.getResources().getDrawable(
						R.drawable.selector_ic_info_weight);
				d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
				((TextView) weightFigureView.get(i)).setCompoundDrawables(null,
						null, null, d);
				((TextView) weightFigureView.get(i)).setTextColor(COLOR_NORMAL);
				((TextView) weightFigureView.get(i))
						.setOnClickListener(new WeightChartWeightTypeListener(
								this));
			} else if (key.equals("2")) {
				CHART_TYPE_BODYFAT = i;
				// 显示体脂百分比图标
				Drawable d = context.getResources().getDrawable(
						R.drawable.selector_ic_info_bodyfat);
				d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
				((TextView) weightFigureView.get(i)).setCompoundDrawables(null,
						null, null, d);
				((TextView) weightFigureView.get(i)).setTextColor(COLOR_NORMAL);
				((LinearLayout) weightLYView.get(i))
						.setOnClickListener(new WeightChartBodyFatTypeListener(
								this));
			} else if (key.equals("3")) {
				// 显示肌肉量图标
				Drawable d = context.getResources().getDrawable(
						R.drawable.ic_info_muscle);
				// The muscle, body water and bone slots get a plain icon, grey text and no
				// listener here, so none of their indices is stored in a CHART_TYPE field.
				d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
				((TextView) weightFigureView.get(i)).setCompoundDrawables(null,
						null, null, d);
				((TextView) weightFigureView.get(i)).setTextColor(COLOR_DISABLE);
			} else if (key.equals("4")) {
				// 显示体水分百分比图标
				Drawable d = context.getResources().getDrawable(
						R.drawable.ic_info_water);
				d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
				((TextView) weightFigureView.get(i)).setCompoundDrawables(null,
						null, null, d);
				((TextView) weightFigureView.get(i)).setTextColor(COLOR_DISABLE);
			} else if (key.equals("5")) {
				// 显示骨量图标
				Drawable d = context.getResources().getDrawable(
						R.drawable.ic_info_bone);
				d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
				((TextView) weightFigureView.get(i)).setCompoundDrawables(null,
						null, null, d);
				((TextView) weightFigureView.get(i)).setTextColor(COLOR_DISABLE);
			} else if (key.equals("1")) {
				// A key that matches no branch leaves its slot visible with no icon or text set.
				CHART_TYPE_BMI = i;
				// 显示BMI图标
				Drawable d = context.getResources().getDrawable(
						R.drawable.selector_ic_info_bmi);
				d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
				((TextView) weightFigureView.get(i)).setCompoundDrawables(null,
						null, null, d);
				((TextView) weightFigureView.get(i)).setTextColor(COLOR_NORMAL);
				((LinearLayout) weightLYView.get(i))
						.setOnClickListener(new WeightChartBmiTypeListener(
								this));
			}
		}

		btn_list = (ImageButton) view.findViewById(R.id.fragment_min_list);
		btn_list.setOnClickListener(new WeightOpenDataListListener(this));

		btn_goal = (ImageButton) view.findViewById(R.id.fragment_min_goal);
		btn_goal.setOnClickListener(new WeightOpenGoalListener(this));

		chartLayout = (FrameLayout) view.findViewById(R.id.circle_gobroup_view);

		chartDateSelector = (TextView) view
				.findViewById(R.id.fragment_weight_chart_date_selector);

		btn_dateFilter = (ImageButton) view
				.findViewById(R.id.fragment_weight_chart_btn_date_filter);
		btn_dateFilter
				.setOnClickListener(new WeightDateModeCycleListener(this));

		btn_dateAdd = (ImageButton) view
				.findViewById(R.id.fragment_weight_chart_btn_date_add);
		btn_dateAdd.setOnClickListener(new WeightNextPeriodListener(this));

		btn_dateDec = (ImageButton) view
				.findViewById(R.id.fragment_weight_chart_btn_date_dec);
		btn_dateDec.setOnClickListener(new WeightPreviousPeriodListener(this));

		// This order is required. initParams reads the CHART_TYPE indices set by the loop above,
		// drawChart uses the renderer and series built by initParams, and onDataToUpdate uses the
		// chartDialog built by drawChart.
		initParams();
		drawChart();
		onDataToUpdate();
	}

	final void resetChart() {

		// alphaSeries is not cleared, so its single transparent point stays across refills.
		weightSeries.clear();
		fatSeries.clear();
		BMISeries.clear();
		targetSeries.clear();
		// 加载数据
		if (weightList != null && weightList.size() >= 0) {
			String unit = basisLocalData.getAccount().weightUnit;
			Calendar calendar = Calendar.getInstance();
			if (chartTypeModel == CHART_TYPE_WEIGHT) {
				for (Iterator iterator = weightList.iterator(); iterator
						.hasNext();) {
					WeightStat weightStat = (WeightStat) iterator.next();
					switch (chartDateModel) {
					case CHART_DATE_WEEK:
						// X positions come from the timestamp. DAY_OF_WEEK gives 1 (Sunday) to 7,
						// matching weekArray; DAY_OF_MONTH gives 1 to 31; MONTH + 1 gives 1 to 12.
						calendar.setTimeInMillis((long) weightStat.marTime);
						// Averages are plotted as stored when the account unit is anything other
						// than "lb"; with "lb" they are converted first.
						if ("lb".equals(unit)) {
							weightSeries
									.add(calendar.get(Calendar.DAY_OF_WEEK),
											UtitConversionUtil
													.utilConversion(
															weightStat.avgWeight,
															"lb"));
						} else {
							weightSeries.add(calendar.get(Calendar.DAY_OF_WEEK),
									weightStat.avgWeight);
						}
						break;
					case CHART_DATE_MONTH:
						calendar.setTimeInMillis((long) weightStat.marTime);
						if ("lb".equals(unit)) {
							weightSeries
									.add(calendar.get(Calendar.DAY_OF_MONTH),
											UtitConversionUtil
													.utilConversion(
															weightStat.avgWeight,
															"lb"));
						} else {
							weightSeries.add(
									calendar.get(Calendar.DAY_OF_MONTH),
									weightStat.avgWeight);
						}

						break;
					case CHART_DATE_YEAR:
						calendar.setTimeInMillis((long) weightStat.marTime);
						if ("lb".equals(unit)) {
							weightSeries
									.add(calendar.get(Calendar.MONTH) + 1,
											UtitConversionUtil
													.utilConversion(
															weightStat.avgWeight,
															"lb"));
						} else {
							weightSeries.add(calendar.get(Calendar.MONTH) + 1,
									weightStat.avgWeight);
						}
						break;
					}
				}
				// The goal line is drawn only for a loaded member with the goal enabled and a goal
				// above 0. Its points at x 0, 9 and 32 share one y, so the line crosses the week
				// (0 to 8), year (0 to 13) and month (up to 32) ranges.
				if (member != null && member.enableWeightGoal
						&& member.weightGoal > 0.0) {
					double weoker = member.weightGoal;
					if ("lb".equals(unit)) {
						weoker = UtitConversionUtil.utilConversion(
								member.weightGoal, "lb");
					}
					targetSeries.add(0, weoker);
					targetSeries.add(9, weoker);
					targetSeries.add(32, weoker);
				}
				// Each series that is not shown gets one point at (-100, -100), which lies left of
				// the X minimum of 0 and so is never drawn.
				fatSeries.add(-100, -100);
				BMISeries.add(-100, -100);
			} else if (chartTypeModel == CHART_TYPE_BODYFAT) {
				for (Iterator iterator = weightList.iterator(); iterator
						.hasNext();) {
					WeightStat weightStat = (WeightStat) iterator.next();
					switch (chartDateModel) {
					case CHART_DATE_WEEK:
						calendar.setTimeInMillis((long) weightStat.marTime);
						fatSeries.add(calendar.get(Calendar.DAY_OF_WEEK),
								weightStat.avgPbf);
						break;
					case CHART_DATE_MONTH:
						calendar.setTimeInMillis((long) weightStat.marTime);
						fatSeries.add(calendar.get(Calendar.DAY_OF_MONTH),
								weightStat.avgPbf);
						break;
					case CHART_DATE_YEAR:
						calendar.setTimeInMillis((long) weightStat.marTime);
						fatSeries.add(calendar.get(Calendar.MONTH) + 1,
								weightStat.avgPbf);
						break;
					}
				}

				weightSeries.add(-100, -100);
				BMISeries.add(-100, -100);
			} else if (chartTypeModel == CHART_TYPE_BMI) {
				for (Iterator iterator = weightList.iterator(); iterator
						.hasNext();) {
					WeightStat weightStat = (WeightStat) iterator.next();
					switch (chartDateModel) {
					case CHART_DATE_WEEK:
						calendar.setTimeInMillis((long) weightStat.marTime);
						BMISeries.add(calendar.get(Calendar.DAY_OF_WEEK),
								weightStat.avgBmi);
						break;
					case CHART_DATE_MONTH:
						calendar.setTimeInMillis((long) weightStat.marTime);
						BMISeries.add(calendar.get(Calendar.DAY_OF_MONTH),
								weightStat.avgBmi);
						break;
					case CHART_DATE_YEAR:
						calendar.setTimeInMillis((long) weightStat.marTime);
						BMISeries.add(calendar.get(Calendar.MONTH) + 1,
								weightStat.avgBmi);
						break;
					}
				}

				weightSeries.add(-100, -100);
				fatSeries.add(-100, -100);
			}
		}
		// The Y range must be recomputed from the refilled series before the redraw.
		// postInvalidate only schedules the redraw and may be called from any thread.
		resetYLabel();
		chartView.postInvalidate();
	}

	/**
	 * @Description 动态更新Y轴上下限
	 */
	private void resetYLabel() {

		// These defaults stay in place only when chartTypeModel matches none of the three types.
		double maxTemp = 120;
		double minTemp = 30;
		if (chartTypeModel == CHART_TYPE_WEIGHT) {
			double maxL, minL;
			if (member != null && member.enableWeightGoal) {
				// When the goal is enabled, its line is included so that it stays inside the Y
				// range.
				maxL = Math.max(weightSeries.getMaxY(), targetSeries.getMaxY());
				minL = Math.min(weightSeries.getMinY(), targetSeries.getMinY());
			} else {
				maxL = weightSeries.getMaxY();
				minL = weightSeries.getMinY();
			}
			// The bounds round to tens, with two tens of headroom above and one below; the int
			// cast truncates. For example, max 72.4 gives (int) 9.24 * 10 = 90, and min 65.3 gives
			// (int) 5.53 * 10 = 50.
			maxTemp = (int) (maxL / 10 + 2) * 10;
			minTemp = (int) (minL / 10 - 1) * 10;
			// Non-positive results fall back to a maximum of 60 and a minimum of 0.
			if (maxTemp <= 0) {
				maxTemp = 60;
			}
			if (minTemp <= 0) {
				minTemp = 0;
			}
		} else if (chartTypeModel == CHART_TYPE_BODYFAT) {
			// For body fat the range starts at 0 and the maximum rounds to fives with one step of
			// headroom. For example, 23.4 gives (int) 5.68 * 5 = 25. BMI below uses the same rule.
			maxTemp = (int) (fatSeries.getMaxY() / 5 + 1) * 5;
			minTemp = 0;
			if (maxTemp <= 0) {
				maxTemp = 10;
			}
		} else if (chartTypeModel == CHART_TYPE_BMI) {
			maxTemp = (int) (BMISeries.getMaxY() / 5 + 1) * 5;
			minTemp = 0;
			if (maxTemp <= 0) {
				maxTemp = 10;
			}
		}
		renderer.setYAxisMax(maxTemp);
		renderer.setYAxisMin(minTemp);

	}

	/**
	 * Loads daily statistics for the current member between the first and last second of
	 * chartCalendar's month.
	 */
	final void setChartToMonth() {
		// 搜索选定月的时段
		weightList = basisLocalData.getWeightStatDay(TimeUtil
				.getFirstSecondInMonth(chartCalendar.getTimeInMillis()),
				TimeUtil.getLastSecondInMonth(chartCalendar.getTimeInMillis()),
				UITemporaryData.getMemberId());
		int maxday = chartCalendar
				.getActualMaximum(Calendar.DAY_OF_MONTH);
		// The range is one more than the month length, for example 29 for a 28-day February. Only
		// multiples of 5 are labelled, so that month shows 5, 10, 15, 20 and 25.
		renderer.setXAxisMax((double) (maxday + 1));
		renderer.clearXTextLabels();
		for (int i = 1; i <= maxday; i++) {
			if (i % 5 == 0)
				renderer.addXTextLabel(i, i + "");// 间隔标注
		}
		resetChart();
	}

	/**
	 * Loads daily statistics for chartCalendar's week, then labels positions 1 to 7 from
	 * weekArray[0] to weekArray[6].
	 */
	final void setChartToWeek() {
		// 搜索选定周的时段
		weightList = basisLocalData.getWeightStatDay(TimeUtil
				.getFirstSecondInWeek(chartCalendar.getTimeInMillis()),
				TimeUtil.getLastSecondInWeek(chartCalendar.getTimeInMillis()),
				UITemporaryData.getMemberId());
		renderer.setXAxisMax(8.0);
		renderer.clearXTextLabels();
		for (int i = 0; i < 7; i++) {
			renderer.addXTextLabel(i + 1, weekArray[i]);
		}
		resetChart();
	}

	final void setChartToYear() {
		// 搜索年的时段
		chartCalendar.set(Calendar.MONTH, Calendar.DECEMBER);
		long to = TimeUtil.getLastSecondInMonth(chartCalendar.getTimeInMillis());
		chartCalendar.set(Calendar.MONTH, Calendar.JANUARY);
		long from = TimeUtil.getFirstSecondInMonth(chartCalendar
				.getTimeInMillis());
		weightList = basisLocalData.getWeightStatMonth(TimeUtil
				.getFirstSecondInMonth(from), TimeUtil.getLastSecondInMonth(to),
				UITemporaryData.getMemberId());

		// There are twelve month positions, labelled 1 to 12, and the axis ends at 13 to leave
		// room after December.
		renderer.setXAxisMax(13.0);
		renderer.clearXTextLabels();
		for (int i = 1; i <= 12; i++) {
			renderer.addXTextLabel(i, i + "");
		}
		resetChart();
	}

	/**
	 * @Description:刷新页面数据显示
	 */
	final void setCircleData() {
		// The gauge and slots are filled only from a record with a non-null id; otherwise the else
		// branch shows the no-data state.
		if (weightRecord != null && weightRecord.id != null) {
			circleDate.setText(TimeTool.DateToString(
					weightRecord.measurementDate, 0, null));
			// value is declared outside the loop, so a slot whose key matches no branch shows the
			// text built for the previous slot.
			String value = "";
			for (int i = 0; i < moduleWeights.length; i++) {
				String key = moduleWeights[i];
				if (key.equals("0")) {
					// Weight and bone are converted when the account unit is "lb"; otherwise the
					// stored value is shown with a "kg" suffix.
					if ("lb".equals(basisLocalData.getAccount().weightUnit)) {
						value = new StringBuilder()
								.append(UtitConversionUtil.utilConversion(
										weightRecord.weight, "lb")).append("lb")
								.toString();
					} else {
						value = new StringBuilder()
								.append(weightRecord.weight).append("kg")
								.toString();
					}
				}
				// 体脂率
				else if (key.equals("2")) {
					value = new StringBuilder()
							.append(UITemporaryData
									.getOneDecimal(weightRecord.pbf))
							.append("%").toString();
				}
				// 肌肉量
				else if (key.equals("3")) {
					value = new StringBuilder()
							.append(UITemporaryData
									.getOneDecimal(weightRecord.muscle))
							.append("%").toString();
				} else if (key.equals("4")) {
					value = new StringBuilder()
							.append(UITemporaryData
									.getOneDecimal(weightRecord.bodyWater))
							.append("%").toString();
				} else if (key.equals("5")) {
					if ("lb".equals(basisLocalData.getAccount().weightUnit)) {
						value = new StringBuilder()
								.append(UtitConversionUtil.utilConversion(
										weightRecord.bone, "lb")).append("lb")
								.toString();
					} else {
						value = new StringBuilder().append(weightRecord.bone)
								.append("kg").toString();
					}
				}
				else if (key.equals("1")) {
					// BMI
					value = new StringBuilder().append(UITemporaryData.getOneDecimal(weightRecord.bmi)).toString();
				}
				((TextView) weightFigureView.get(i)).setText(value);
			}

			// The 24-hour setting defaults to true and chooses the time format of the measurement
			// date on the gauge's bottom text.
			boolean is24Hour = AccessSharedPreferences.readProperty(
					getActivity(), "setting_24hour", true);
			rotationCircle.setBottomText(TimeTool.DateToString(
					weightRecord.measurementDate,
					3, is24Hour));

			// In weight mode the gauge shows the weight but its top text and needle position come
			// from the BMI, through calculateScale(double).
			if (chartTypeModel == CHART_TYPE_WEIGHT) { // 体重
				rotationCircle.setTopText(UITemporaryData
						.getBMI(weightRecord.bmi));
				if ("lb".equals(basisLocalData.getAccount().weightUnit)) {
					rotationCircle.setCenterText(new StringBuilder()
							.append(UtitConversionUtil.utilConversion(
									weightRecord.weight, "lb")).toString());
					rotationCircle.setUnit("lb");
				} else {
					rotationCircle.setCenterText(new StringBuilder().append(
							weightRecord.weight).toString());
					rotationCircle.setUnit("kg");
				}
				rotationCircle.startAnimation(calculateScale(weightRecord.bmi));
			} else if (chartTypeModel == CHART_TYPE_BODYFAT) { // 体脂率
				rotationCircle.setTopText(context.getResources().getString(
						R.string.type_fat));
				rotationCircle.setCenterText(new StringBuilder()
						.append(UITemporaryData
								.getOneDecimal(weightRecord.pbf)).toString());

				rotationCircle.setUnit("%");
				rotationCircle.setCenterText2(null);
				rotationCircle.setUnit2(null);
				rotationCircle.setDevideText(null);
				// The animation runs only when a member is loaded. sex == 1 is treated as male.
				if (member != null) {
					rotationCircle.startAnimation(calculateScale(weightRecord.pbf,
							member.getAgeFromBirthday(member.birthday),
							member.sex == 1 ? true : false));
				}
			} else if (chartTypeModel == CHART_TYPE_BMI) { // BMI
				// In BMI mode the raw BMI is shown as the centre text and also sets the needle
				// through calculateScale(double).
				rotationCircle.setTopText(UITemporaryData
						.getBMI(weightRecord.bmi));
				rotationCircle.setCenterText(new StringBuilder()
						.append(weightRecord.bmi).toString());

				rotationCircle.setUnit(null);
				rotationCircle.setCenterText2(null);
				rotationCircle.setUnit2(null);
				rotationCircle.setDevideText(null);
				rotationCircle.startAnimation(calculateScale(weightRecord.bmi));
			} else { // 无可显示的数据类型
				rotationCircle.setCenterText(context.getResources().getString(
						R.string.de_havenodata));

				rotationCircle.setUnit(null);
				rotationCircle.setCenterText2(null);
				rotationCircle.setUnit2(null);
				rotationCircle.setDevideText(null);
			}
		} else {
			// In the no-data state all six slot texts are set to "0". This assumes the six slots
			// that initUI added.
			circleDate.setText("");
			rotationCircle.setBottomText(context.getResources().getString(
					R.string.de_havenodata));
			rotationCircle.setTopText("");
			rotationCircle.setCenterText("0");
			rotationCircle.setUnit("");
			for (int i = 0; i < 6; i++) {
				((TextView) weightFigureView.get(i)).setText("0");
			}
		}

	}

	/**
	 * @Description:设置标题Text为选中状态
	 */
	final void setPoints() {
		((TextView) weightFigureView.get(CHART_TYPE_WEIGHT))
				.setTextColor(COLOR_NORMAL);
		((TextView) weightFigureView.get(CHART_TYPE_BMI))
				.setTextColor(COLOR_NORMAL);
		((TextView) weightFigureView.get(CHART_TYPE_BODYFAT))
				.setTextColor(COLOR_NORMAL);
		((TextView) weightFigureView.get(chartTypeModel))
				.setTextColor(COLOR_PRESSED);
		// 恢复未选中的图标
		Drawable d = context.getResources().getDrawable(
				R.drawable.selector_ic_info_weight);
		// The three selectable slots are first reset to the normal colour and icon. Then the slot
		// at chartTypeModel gets the pressed colour and its chosen icon. weightFigureView.get(-1)
		// throws IndexOutOfBoundsException, so weight, BMI and body fat must each have a slot.
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		((TextView) weightFigureView.get(CHART_TYPE_WEIGHT))
				.setCompoundDrawables(null, null, null, d);
		d = context.getResources().getDrawable(
				R.drawable.selector_ic_info_bmi);
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		((TextView) weightFigureView.get(CHART_TYPE_BMI))
				.setCompoundDrawables(null, null, null, d);
		d = context.getResources().getDrawable(
				R.drawable.selector_ic_info_bodyfat);
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		((TextView) weightFigureView.get(CHART_TYPE_BODYFAT))
				.setCompoundDrawables(null, null, null, d);
		// 把选中的换为选中图标
		if (chartTypeModel == CHART_TYPE_WEIGHT) {
			d = context.getResources().getDrawable(
					R.drawable.ic_info_weight_choose);
			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
			((TextView) weightFigureView.get(chartTypeModel))
					.setCompoundDrawables(null, null, null, d);
		} else if (chartTypeModel == CHART_TYPE_BMI) {
			d = context.getResources().getDrawable(
					R.drawable.ic_info_bmi_choose);
			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
			((TextView) weightFigureView.get(chartTypeModel))
					.setCompoundDrawables(null, null, null, d);
		} else {
			// Any type other than weight or BMI gets the body fat chosen icon.
			d = context.getResources().getDrawable(
					R.drawable.ic_info_bodyfat_choose);
			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
			((TextView) weightFigureView.get(chartTypeModel))
					.setCompoundDrawables(null, null, null, d);
		}

	}

	@Override
	public void OpenSetting(boolean refresh) {
	}

	/**
	 * Returns 0 when weight is 0 or no member is loaded. Otherwise a linear formula in height and
	 * weight is chosen by sex, with sex == 1 as male, and rounded half-up to two decimals. For a
	 * male of height 175 and weight 70: 1033.526375 + 803.5062 - 115.651 = 1721.38.
	 */
	public double calculateCalorie(double weight) {
		double calorie = 0;
		if (weight != 0 && member != null) {
			double height = member.height;
			// age is fixed at 0, so the age terms of both formulas add nothing.
			double age = 0;
			double w = 0.0;
			// 男性
			if (member.sex == 1) {
				w = 5.905865 * height + 11.47866 * weight - age * 0.64138
						- 115.651;
			}
			// 女性
			else {
				w = 5.33885 * height + 10.76464 * weight - age * 1.65159
						- 64.4484;
			}
			BigDecimal bd0 = new BigDecimal(w);
			calorie = bd0.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

		}
		return calorie;
	}

	// 计算BMI的值传入百分比，低中高
	public float[] calculateScale(double scale) {
		// Returns {position, 70}, where 70 is the full scale and the position is piecewise linear
		// in the BMI. Below 12 the position is 0, and from 35 up it is 70. For example, BMI 22
		// gives (22 - 18.5) / 6.4 * 40 + 10 = 31.875.
		float[] num = new float[2];
		num[1] = 70;
		if (scale < 12) {
			num[0] = 0;
		} else if (scale < 18.5) {
			num[0] = (float) ((scale - 12) / 6 * 10);
		} else if (scale < 25) {
			num[0] = (float) ((scale - 18.5) / 6.4 * 40 + 10);
		} else if (scale < 30) {
			num[0] = (float) ((scale - 24.9) / 5 * 10 + 50);
		} else if (scale < 35) {
			num[0] = (float) ((scale - 29.9) / 5 * 10 + 60);
		} else
			num[0] = 70;
		return num;
	}

	/**
	 * 计算BMI的值传入身高，和体重
	 * 
	 * @param hight
	 * @param weight
	 * @return 百分比，传值给动画
	 */
	public float[] calculateScale(double hight, double weight) {
		// Height is given in centimetres. For example, 170 cm and 65 kg give 65 / 2.89 = 22.49,
		// which maps to about 34.95. A height of 0 makes the BMI infinite or NaN; both fail every
		// comparison below 35 and end at 70.
		double meter = hight / 100;
		double bmi = weight / (meter * meter);

		return calculateScale(bmi);
	}

	/**
	 * 体脂百分比
	 * 
	 * @param bodyFat
	 *            体脂
	 * @param age
	 *            年龄
	 * @param isMale
	 *            是否是男士
	 * @return 百分比，传值给动画
	 */
	public float[] calculateScale(double bodyFat, int age, boolean isMale) {
		// Returns {position, 70}. Thresholds are chosen by sex and age band, and each band's five
		// thresholds map linearly onto 0, 10, 50, 60 and 70 through getResult. Because the first
		// test is age < 39, age 39 uses the second band. For example, a 30-year-old male at 15 %
		// gives getResult(8, 10, 20, 50, 15) = 33.33.
		float[] num = new float[2];
		num[1] = 70;
		if (isMale) {
			if (age < 39) {// 20-39岁
				if (bodyFat < 5) {
					num[0] = 0;
				} else if (bodyFat < 8) {
					num[0] = (float) getResult(5, 0, 8, 10, bodyFat);
				} else if (bodyFat < 20) {
					num[0] = (float) getResult(8, 10, 20, 50, bodyFat);
				} else if (bodyFat < 25) {
					num[0] = (float) getResult(20, 50, 25, 60, bodyFat);
				} else if (bodyFat < 30) {
					num[0] = (float) getResult(25, 60, 30, 70, bodyFat);
				} else
					num[0] = 70;
			} else if (age < 60) {// 40-59岁
				if (bodyFat < 5) {
					num[0] = 0;
				} else if (bodyFat < 11) {
					num[0] = (float) getResult(5, 0, 11, 10, bodyFat);
				} else if (bodyFat < 22) {
					num[0] = (float) getResult(11, 10, 22, 50, bodyFat);
				} else if (bodyFat < 28) {
					num[0] = (float) getResult(22, 50, 28, 60, bodyFat);
				} else if (bodyFat < 34) {
					num[0] = (float) getResult(28, 60, 34, 70, bodyFat);
				} else
					num[0] = 70;
			} else {// 大于等于60以上岁
				if (bodyFat < 5) {
					num[0] = 0;
				} else if (bodyFat < 13) {
					num[0] = (float) getResult(5, 0, 13, 10, bodyFat);
				} else if (bodyFat < 25) {
					num[0] = (float) getResult(13, 10, 25, 50, bodyFat);
				} else if (bodyFat < 30) {
					num[0] = (float) getResult(25, 50, 30, 60, bodyFat);
				} else if (bodyFat < 35) {
					num[0] = (float) getResult(30, 60, 35, 70, bodyFat);
				} else
					num[0] = 70;
			}

		} else {
			if (age < 39) {// 20-39岁
				if (bodyFat < 9) {
					num[0] = 0;
				} else if (bodyFat < 21) {
					num[0] = (float) getResult(9, 0, 21, 10, bodyFat);
				} else if (bodyFat < 33) {
					num[0] = (float) getResult(21, 10, 33, 50, bodyFat);
				} else if (bodyFat < 39) {
					num[0] = (float) getResult(33, 50, 39, 60, bodyFat);
				} else if (bodyFat < 45) {
					num[0] = (float) getResult(39, 60, 45, 70, bodyFat);
				} else
					num[0] = 70;
			} else if (age < 60) {// 40-59岁
				if (bodyFat < 12) {
					num[0] = 0;
				} else if (bodyFat < 23) {
					num[0] = (float) getResult(12, 0, 23, 10, bodyFat);
				} else if (bodyFat < 34) {
					num[0] = (float) getResult(23, 10, 34, 50, bodyFat);
				} else if (bodyFat < 40) {
					num[0] = (float) getResult(34, 50, 40, 60, bodyFat);
				} else if (bodyFat < 46) {
					num[0] = (float) getResult(40, 60, 46, 70, bodyFat);
				} else
					num[0] = 70;
			} else {// 大于等于60以上岁
				if (bodyFat < 12) {
					num[0] = 0;
				} else if (bodyFat < 24) {
					num[0] = (float) getResult(12, 0, 24, 10, bodyFat);
				} else if (bodyFat < 36) {
					num[0] = (float) getResult(24, 10, 36, 50, bodyFat);
				} else if (bodyFat < 42) {
					num[0] = (float) getResult(36, 50, 42, 60, bodyFat);
				} else if (bodyFat < 48) {
					num[0] = (float) getResult(42, 60, 48, 70, bodyFat);
				} else
					num[0] = 70;
			}

		}
		return num;
	}

	// y=kx+b,点（x1，y1）（x2，y2），以及x，写出分段函数
	public double getResult(double x1, double y1, double x2, double y2,
			double x) {

		// Gives the y at x on the line through (x1, y1) and (x2, y2). For example, (5, 0), (8, 10)
		// and x = 6.5 give k = 10/3, b = -50/3 and a result of 5. Equal x1 and x2 divide by zero;
		// every caller above passes distinct x values.
		double k = (y1 - y2) / (x1 - x2);
		double b = y1 - k * x1;
		return k * x + b;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated first. With no account, the fragment returns a null view and none
		// of the initialisation below runs.
		View view = inflater.inflate(R.layout.fragment_min, container, false);
		context = getActivity().getApplicationContext();
		basisLocalData = BasisLocalData.getInstance();
		if (basisLocalData.getAccount() == null) {
			view = null;
		} else {
			// The member may be null; setCircleData, resetChart, resetYLabel and calculateCalorie
			// each check it before use.
			member = basisLocalData.getMember(UITemporaryData.getMemberId());
			// Both slot lists must exist before initUI, which appends the six slots to them.
			weightFigureView = new ArrayList();
			weightLYView = new ArrayList();
			moduleWeights = context.getResources().getStringArray(
					R.array.arr_mainpage_weight_module);
			initUI(view);
		}
		return view;
	}

	@Override
	public void onDataToUpdate() {
		// An open chart dialog is hidden before the data is reloaded.
		if (chartDialog.isShown()) {
			chartDialog.setVisibility(View.GONE);
		}
		// The latest record must be loaded first, because setCircleData reads it and setPoints
		// depends on the chartTypeModel set earlier.
		weightRecord = basisLocalData.getLastWeightRecordByMemberId(UITemporaryData.getMemberId());
		setCircleData();
		setPoints();
		
		// A thread that is still running is left alone, so overlapping refreshes do not start a
		// second reader. A finished or never-started thread is replaced, because a Thread cannot
		// be restarted.
		if (!dataThread.isAlive()) {
			dataThread = new Thread(readDataThread);
			dataThread.start();
		}
	}

	/**
	 * Both fields are assigned in drawChart; resetChart requests redraws through chartView.
	 */
	org.achartengine.chart.XYChart chart;
	private GraphicalView chartView;
}
