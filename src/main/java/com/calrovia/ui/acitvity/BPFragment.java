/*
 * Shows a member's latest blood-pressure record on a rotating dial and plots daily or monthly
 * averages as a line chart, switchable between blood pressure and heart rate and between week,
 * month and year ranges. onCreateView calls initUI, which finds the views and then calls
 * initParams, drawChart and onDataToUpdate in that order. drawChart needs the series and renderers
 * made in initParams, and onDataToUpdate needs the chartDialog made in drawChart. The setChartTo
 * methods load statistics into bpList for the range around chartCalendar, and resetChart rebuilds
 * the series from that list. Mode fields, the calendar, the list and the chart objects are shared
 * with listener and runnable objects built with a reference to this fragment.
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
import android.widget.TextView;

import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.bean.BPRStat;
import com.calrovia.dp.bean.BPRecord;
import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.tools.AccessSharedPreferences;
import com.calrovia.tools.TimeTool;
import com.calrovia.tools.UtitConversionUtil;
import com.calrovia.ui.UITemporaryData;
import com.calrovia.ui.view.ChartDialog;
import com.calrovia.ui.view.RotationCircleView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.achartengine.GraphicalView;

/**
 * Fields without private are reached by the listener and runnable classes constructed with this
 * fragment, so changing their visibility or meaning affects them too.
 */
public class BPFragment extends BaseFragment {
	public static final String TAG = "BPFragment";
	private View rootView;
	Context context;
	private int screenWidth;
	private org.achartengine.model.XYSeries SBPSeries;
	private org.achartengine.model.XYSeries DBPSeries;
	private org.achartengine.model.XYSeries HRSeries;
	/**
	 * Holds one point at (1, 80) drawn with a fully transparent colour. resetChart never clears
	 * it, so that point stays in the dataset across every refresh.
	 */
	private org.achartengine.model.XYSeries alphaSeries;
	private org.achartengine.renderer.XYMultipleSeriesRenderer renderer;
	private org.achartengine.renderer.XYSeriesRenderer SBPSeriesRenderer;
	private org.achartengine.renderer.XYSeriesRenderer DBPSeriesRenderer;
	private org.achartengine.renderer.XYSeriesRenderer HRSeriesRenderer;
	private org.achartengine.renderer.XYSeriesRenderer alphaSeriesRenderer;
	private FrameLayout chartLayout;
	private RotationCircleView rotationCircle;
	private TextView circleDate;
	/**
	 * Raw list of two TextViews filled by initUI: index 0 shows the pressure pair and index 1 the
	 * heart rate. setCircleData and setPoints cast by these positions.
	 */
	private List bpFigureView;
	private BPRecord bpRecord;
	/**
	 * Statistics for the current chart range, set by the setChartTo methods and read by
	 * resetChart, which casts each element to BPRStat.
	 */
	List<BPRStat> bpList;
	private ImageButton btn_list;
	private ImageButton btn_dateFilter;
	private ImageButton btn_dateAdd;
	private ImageButton btn_dateDec;
	TextView chartDateSelector;
	public static final int CHART_DATE_WEEK = 0;
	public static final int CHART_DATE_MONTH = 1;
	public static final int CHART_DATE_YEAR = 2;
	/** 用于判断图表显示属性。0为周，1为月，2为年 */
	int chartDateModel;
	public static final int CHART_TYPE_BLOOD_PRESSURE = 0;
	public static final int CHART_TYPE_HEART_RATE = 1;
	/** 用于判断图表类型。0为血压，1为心率 */
	int chartTypeModel;

	/** 表盘下两组数值的颜色 */
	public static final int COLOR_NORMAL = Color.parseColor("#818282");
	public static final int COLOR_PRESSED = Color.parseColor("#A9D066");
	public static final int COLOR_DISABLE = Color.parseColor("#a8a8ad");
	/** 月份与星期的数据 */
	String[] monthArray;
	private String[] weekArray;
	org.achartengine.chart.XYChart chart;
	private GraphicalView chartView;
	/**
	 * 图标的数据库,用于获取已经保存的数据
	 */
	BasisLocalData basisLocalData;
	/**
	 * 日期运算
	 */
	Calendar chartCalendar;
	/**
	 * One Runnable shared by every thread that onDataToUpdate creates, so state it keeps carries
	 * over between refreshes.
	 */
	Runnable readDataThread;
	/** 用于更新图表数据 */
	Thread dataThread;
	/** 图表所在的对话框 */
	ChartDialog chartDialog;

	/**
	 * 根据收缩压、舒张压，计算圆盘内指针的偏移量
	 * 
	 * @param systolicPressure
	 *            收缩压
	 * @param diastolicPressure
	 *            舒张压
	 * @return 有两个元素的float数组，第一个为0-170的偏移角度，第二个用于设置动画终态
	 */
	private float[] calculateScale(double systolicPressure, double diastolicPressure) {
		// Picks a diastolic band first, then a systolic threshold inside it. Example: 120/80 falls
		// in the 60–85 band with systolic 90–130, giving 2.4*80-114 = 78; 150/95 falls in the
		// 90–100 band with systolic under 160, giving 2*95-70 = 120.
		float[] scale = new float[2];
		// A reading below either floor puts the needle at zero, whatever the other value is.
		if (systolicPressure < 50 || diastolicPressure < 35) {
			scale[0] = 0.0f;// 偏移角度为0
		} else {
			// The diastolic bands map to 0–30, 30–90, 90–110, 110–130, 130–150 and 150–170
			// degrees. These spans are 3, 6, 2, 2, 2 and 2 tens, matching the section weights that
			// setCircleData gives the blood-pressure dial.
			if (diastolicPressure < 60) {
				if (systolicPressure < 130) {
					scale[0] = (float) (1.2 * diastolicPressure - 42.0);
				} else if (systolicPressure < 140) {
					// A systolic value in 130–140 overrides the diastolic formula. 135 gives
					// 2*135-170 = 100.
					scale[0] = (float) (2.0 * systolicPressure - 170.0);
				} else {
					scale[0] = (float) (systolicPressure - 30.0);
				}
			} else if (diastolicPressure < 85) {
				if (systolicPressure < 90) {
					scale[0] = (float) (0.75 * systolicPressure - 37.5);
				} else if (systolicPressure < 130) {
					scale[0] = (float) (2.4 * diastolicPressure - 114.0);
				} else if (systolicPressure < 140) {
					scale[0] = (float) (2.0 * systolicPressure - 170.0);
				} else {
					scale[0] = (float) (systolicPressure - 30.0);
				}
			} else if (diastolicPressure < 90) {
				if (systolicPressure < 140) {
					scale[0] = (float) (4.0 * diastolicPressure - 250.0);
				} else {
					scale[0] = (float) (systolicPressure - 30.0);
				}
			} else if (diastolicPressure < 100) {
				if (systolicPressure < 160) {
					scale[0] = (float) (2.0 * diastolicPressure - 70.0);
				} else {
					scale[0] = (float) (systolicPressure - 30.0);
				}
			} else if (diastolicPressure < 110) {
				if (systolicPressure < 180) {
					scale[0] = (float) (2.0 * diastolicPressure - 70.0);
				} else {
					scale[0] = (float) (systolicPressure - 30.0);
				}
			} else if (diastolicPressure < 120) {
				if (systolicPressure < 200) {
					scale[0] = (float) (2.0 * diastolicPressure - 70.0);
				} else {
					scale[0] = 170;
				}
			} else {
				scale[0] = 170;
			}
		}
		// The second element is always 170 for blood pressure, against 160 for the heart-rate
		// overload.
		scale[1] = 160 + 10;
		return scale;
	}

	/**
	 * 根据分钟心率，计算圆盘内指针的偏移量
	 * 
	 * @param HeartRate
	 *            分钟心率
	 * @return 有两个元素的float数组，第一个为0-160的偏移角度，第二个用于设置动画终态
	 */
	private float[] calculateScale(double HeartRate) {
		// Piecewise linear and continuous: 20–60 bpm maps to 0–40, 60–100 maps to 40–120, and
		// 100–140 maps to 120–160. For example, 80 bpm gives (80-60)*2+40 = 80, and 120 bpm gives
		// 140. This is the 1:2:1 split used by the heart-rate section weights.
		float[] scale = new float[2];
		if (HeartRate < 20) {
			scale[0] = 0.0f;
		} else if (HeartRate < 60) {
			scale[0] = (float) (HeartRate - 20);
		} else if (HeartRate < 100) {
			scale[0] = (float) ((HeartRate - 60) * 2 + 40);
		} else if (HeartRate < 140) {
			scale[0] = (float) (HeartRate + 20);
		} else {
			scale[0] = 160;
		}
		scale[1] = 160;
		return scale;

	}

	/**
	 * LineChart pairs series i with renderer i, so both must hold the same count. drawChart adds
	 * four of each in the same order.
	 */
	private static void checkParameters(org.achartengine.model.XYMultipleSeriesDataset dataset,
			org.achartengine.renderer.XYMultipleSeriesRenderer renderer) {
		if (dataset == null || renderer == null
				|| dataset.getSeriesCount() != renderer.getSeriesRendererCount()) {
			throw new IllegalArgumentException(
					"Dataset and renderer should be not null and should have the same number of series");
		}
	}

	/**
	 * 初始化数据对象
	 */
	private void initParams() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Used for sizes. On a 1080-pixel width, screenWidth >> 5 is 33 and screenWidth * 0.01f is
		// 10.8.
		screenWidth = dm.widthPixels;
		chartDateModel = CHART_DATE_WEEK;// 默认为星期
		chartTypeModel = CHART_TYPE_BLOOD_PRESSURE;
		chartCalendar = Calendar.getInstance();
		monthArray = getResources().getStringArray(R.array.month_array);
		weekArray = getResources().getStringArray(R.array.week_array);
		readDataThread = new BPChartRefreshRunnable(this);
		// A thread that has not started is not alive, so the first onDataToUpdate replaces this
		// one with a new thread and starts that.
		dataThread = new Thread(readDataThread);
		renderer = new org.achartengine.renderer.XYMultipleSeriesRenderer();
		SBPSeriesRenderer = new org.achartengine.renderer.XYSeriesRenderer();
		DBPSeriesRenderer = new org.achartengine.renderer.XYSeriesRenderer();
		HRSeriesRenderer = new org.achartengine.renderer.XYSeriesRenderer();
		alphaSeriesRenderer = new org.achartengine.renderer.XYSeriesRenderer();
		SBPSeries = new org.achartengine.model.XYSeries("SBPSeries");
		DBPSeries = new org.achartengine.model.XYSeries("DBPSeries");
		HRSeries = new org.achartengine.model.XYSeries("HRSeries");
		alphaSeries = new org.achartengine.model.XYSeries("alphaSeries");
	}

	/** 初始化UI */
	private void initUI(View view) {
		circleDate = (TextView) view.findViewById(R.id.circle_date);
		rotationCircle = (RotationCircleView) view.findViewById(R.id.circle_rotation);
		rotationCircle.setTopTextTipsColor(context.getResources().getColor(R.color.blue_01aff4));
		// Insertion order fixes the indexes used elsewhere: high/low pressure at 0, heart rate at
		// 1.
		bpFigureView.add((TextView) view.findViewById(R.id.highPressure));
		bpFigureView.add((TextView) view.findViewById(R.id.lowPressure));
		view.findViewById(R.id.point_pressure).setOnClickListener(onClick);
		view.findViewById(R.id.point_heartbeat).setOnClickListener(onClick);
		// The preference defaults to true, so the dial's top text is hidden only when it has been
		// stored as false.
		if (!AccessSharedPreferences.readProperty(getActivity(), "setting_description", true)) {
			rotationCircle.hideTopText(true);
		}
		chartLayout = (FrameLayout) view.findViewById(R.id.bp_chart_frame);
		btn_list = (ImageButton) view.findViewById(R.id.circle_list);
		btn_list.setOnClickListener(new BPDataListClickListener(this));
		// 日期控制
		chartDateSelector = (TextView) view.findViewById(R.id.date_now);
		btn_dateFilter = (ImageButton) view.findViewById(R.id.date_filter);
		btn_dateFilter.setOnClickListener(new ChartDateSwitchListener(this));
		btn_dateAdd = (ImageButton) view.findViewById(R.id.date_add);
		btn_dateAdd.setOnClickListener(new ChartDateClickListener(this));
		btn_dateDec = (ImageButton) view.findViewById(R.id.date_dec);
		btn_dateDec.setOnClickListener(new ChartDatePrevListener(this));
		// Runs after the views are found because drawChart adds the chart to chartLayout, and
		// onDataToUpdate then uses the chartDialog that drawChart creates.
		initParams();
		drawChart();
		onDataToUpdate();
	}

	/** 图表初始化 */
	private void drawChart() {
		org.achartengine.model.XYMultipleSeriesDataset dataset = new org.achartengine.model.XYMultipleSeriesDataset();
		// The dataset order below must match the renderer order in the addSeriesRenderer calls:
		// systolic, diastolic, heart rate, transparent point.
		alphaSeries.add(1.0, 80.0);
		dataset.addSeries(SBPSeries);
		dataset.addSeries(DBPSeries);
		dataset.addSeries(HRSeries);
		dataset.addSeries(alphaSeries);
		// 图表样式设置
		renderer.setShowGrid(true);
		renderer.setShowAxes(false);
		renderer.setZoomButtonsVisible(false);
		renderer.setShowLegend(false);
		renderer.setZoomEnabled(false);
		renderer.setApplyBackgroundColor(true);
		renderer.setPanEnabled(true);
		// Numeric X labels are turned off. The setChartTo methods supply text labels at fixed X
		// positions instead.
		renderer.setXLabels(0);
		renderer.setYLabels(5);
		// The starting window of 0–8 on X fits week positions 1–7 with a margin. The Y range
		// 40–180 holds until resetYLabel recalculates it.
		renderer.setXAxisMin(0.0);
		renderer.setXAxisMax(8.0);
		renderer.setYAxisMin(40.0);
		renderer.setYAxisMax(180.0);
		// The later setPointSize call with 1% of the width replaces this value. Label text keeps
		// width/32.
		renderer.setPointSize(screenWidth >> 5);
		renderer.setLabelsTextSize((float) (screenWidth >> 5));
		renderer.setXLabelsAlign(Paint.Align.LEFT);
		renderer.setXLabelsColor(0x88444444);
		renderer.setYLabelsColor(0, 0x88444444);
		renderer.setGridColor(0x44888888);
		renderer.setBackgroundColor(0xFFEEEEEE);
		renderer.setMarginsColor(0xFFEEEEEE);
		renderer.setMargins(new int[] { 0, 0, 0, 0 });
		renderer.setPointSize(screenWidth * 0.01f);
		SBPSeriesRenderer.setFillPoints(true);
		SBPSeriesRenderer.setPointStyle(org.achartengine.chart.PointStyle.CIRCLE);
		SBPSeriesRenderer.setLineWidth(4.0f);
		SBPSeriesRenderer.setColor(0xFF51C4D4);
		DBPSeriesRenderer.setFillPoints(true);
		DBPSeriesRenderer.setPointStyle(org.achartengine.chart.PointStyle.CIRCLE);
		DBPSeriesRenderer.setLineWidth(4.0f);
		DBPSeriesRenderer.setColor(0xFFED756E);
		HRSeriesRenderer.setFillPoints(true);
		HRSeriesRenderer.setPointStyle(org.achartengine.chart.PointStyle.CIRCLE);
		HRSeriesRenderer.setLineWidth(4.0f);
		HRSeriesRenderer.setColor(0xFFF1DD84);
		alphaSeriesRenderer.setColor(0x00FFFFFF);
		renderer.addSeriesRenderer(SBPSeriesRenderer);
		renderer.addSeriesRenderer(DBPSeriesRenderer);
		renderer.addSeriesRenderer(HRSeriesRenderer);
		renderer.addSeriesRenderer(alphaSeriesRenderer);
		checkParameters(dataset, renderer);
		chart = new org.achartengine.chart.LineChart(dataset, renderer);
		chartView = new GraphicalView(getActivity(), chart);
		chartLayout.addView(chartView);
		// The dialog wraps chartLayout, and onDataToUpdate hides it when it is shown.
		chartDialog = new ChartDialog(getActivity(), chartLayout);
		chartView.setOnTouchListener(new BPChartTouchListener(this));
	}

	/** 刷新图表数据 */
	final void resetChart() {
		// Only the three data series are cleared. With a null or empty bpList they stay empty and
		// only the Y range and the redraw follow.
		SBPSeries.clear();
		DBPSeries.clear();
		HRSeries.clear();
		if (bpList != null && bpList.size() > 0) {
			if (chartTypeModel == CHART_TYPE_BLOOD_PRESSURE) {
				String unit = basisLocalData.getAccount().bpUnit;
				Calendar c = Calendar.getInstance();
				for (Object obj : bpList) {
					// The X position comes from the stat time. Week mode uses DAY_OF_WEEK (1–7),
					// month mode uses the day of the month, and year mode uses MONTH+1 because
					// Calendar months start at zero, so a March stat lands at x = 3.
					switch (chartDateModel) {
					case CHART_DATE_WEEK:
						BPRStat w = (BPRStat) obj;
						c.setTimeInMillis(w.marTime);
						// With the account unit set to kPa, the values go through utilConversion.
						// Any other unit plots the stored numbers unchanged.
						if ("kPa".equals(unit)) {
							SBPSeries.add(c.get(Calendar.DAY_OF_WEEK),
									UtitConversionUtil.utilConversion(w.avgSystolicPressure, "kPa"));
							DBPSeries.add(c.get(Calendar.DAY_OF_WEEK),
									UtitConversionUtil.utilConversion(w.avgDiastolicPressure, "kPa"));
						} else {
							SBPSeries.add(c.get(Calendar.DAY_OF_WEEK), w.avgSystolicPressure);
							DBPSeries.add(c.get(Calendar.DAY_OF_WEEK), w.avgDiastolicPressure);
						}
						break;
					case CHART_DATE_MONTH:
						BPRStat m = (BPRStat) obj;
						c.setTimeInMillis(m.marTime);
						if ("kPa".equals(unit)) {
							SBPSeries.add(c.get(Calendar.DAY_OF_MONTH),
									UtitConversionUtil.utilConversion(m.avgSystolicPressure, "kPa"));
							DBPSeries.add(c.get(Calendar.DAY_OF_MONTH),
									UtitConversionUtil.utilConversion(m.avgDiastolicPressure, "kPa"));
						} else {
							SBPSeries.add(c.get(Calendar.DAY_OF_MONTH), m.avgSystolicPressure);
							DBPSeries.add(c.get(Calendar.DAY_OF_MONTH), m.avgDiastolicPressure);
						}
						break;
					case CHART_DATE_YEAR:
						BPRStat y = (BPRStat) obj;
						c.setTimeInMillis(y.marTime);
						if ("kPa".equals(unit)) {
							SBPSeries.add(c.get(Calendar.MONTH) + 1,
									UtitConversionUtil.utilConversion(y.avgSystolicPressure, "kPa"));
							DBPSeries.add(c.get(Calendar.MONTH) + 1,
									UtitConversionUtil.utilConversion(y.avgDiastolicPressure, "kPa"));
						} else {
							SBPSeries.add(c.get(Calendar.MONTH) + 1, y.avgSystolicPressure);
							DBPSeries.add(c.get(Calendar.MONTH) + 1, y.avgDiastolicPressure);
						}
						break;
					}
				}
				// The unused series gets a point at x = -100, left of the visible X range that
				// starts at 0, so nothing of it shows. resetYLabel ignores this series in
				// blood-pressure mode, so the point does not skew the Y range.
				HRSeries.add(-100.0, -100.0);
			} else {
				Calendar c = Calendar.getInstance();
				for (Object obj : bpList) {
					switch (chartDateModel) {
					case CHART_DATE_WEEK:
						BPRStat w = (BPRStat) obj;
						c.setTimeInMillis(w.marTime);
						HRSeries.add(c.get(Calendar.DAY_OF_WEEK), w.avgHheartRate);
						break;
					case CHART_DATE_MONTH:
						BPRStat m = (BPRStat) obj;
						c.setTimeInMillis(m.marTime);
						HRSeries.add(c.get(Calendar.DAY_OF_MONTH), m.avgHheartRate);
						break;
					case CHART_DATE_YEAR:
						BPRStat y = (BPRStat) obj;
						c.setTimeInMillis(y.marTime);
						HRSeries.add(c.get(Calendar.MONTH) + 1, y.avgHheartRate);
						break;
					}
				}
				SBPSeries.add(-100.0, -100.0);
				DBPSeries.add(-100.0, -100.0);
			}
		}

		// The Y bounds must be set before the redraw. postInvalidate schedules that redraw and may
		// be called from a thread other than the UI thread.
		resetYLabel();

		chartView.postInvalidate();
	}

	/**
	 * 在图表刷新的时候，顺便更新Y轴的上下坐标值
	 */
	private void resetYLabel() {
		if (chartTypeModel == CHART_TYPE_BLOOD_PRESSURE) {
			// The range spans both pressure series together, so one axis fits both lines.
			double maxY = Math.max(SBPSeries.getMaxY(), DBPSeries.getMaxY());
			double minY = Math.min(SBPSeries.getMinY(), DBPSeries.getMinY());
			double maxValue;
			double minValue;
			if ("kPa".equals(basisLocalData.getAccount().bpUnit)) {
				// The int cast truncates toward zero. For kPa values from 10.4 to 18.0, the
				// maximum is (int)(1.8+1)*10 = 20 and the minimum is (int)(1.04-1)*10 = 0, which
				// the check below keeps at 0.
				maxValue = (int) (maxY / 10 + 1) * 10;
				minValue = (int) (minY / 10 - 1) * 10;
				if (minValue <= 0) {
					minValue = (double) 0;
				}
				if (maxValue <= 0) {
					maxValue = (double) 50;
				}
			} else {
				// 默认单位是mmHg
				maxValue = (int) (maxY / 10 + 2) * 10;
				minValue = (int) (minY / 10 - 1) * 10;
				if (minValue <= 0) {
					minValue = (double) 60;
				}
				if (maxValue <= 0) {
					maxValue = (double) 160;
				}
			}
			renderer.setYAxisMax(maxValue);
			renderer.setYAxisMin(minValue);
		} else if (chartTypeModel == CHART_TYPE_HEART_RATE) {
			double maxY = HRSeries.getMaxY();
			double minY = HRSeries.getMinY();
			// For heart rates from 62 to 95, this gives (int)(9.5+2)*10 = 110 and (int)(6.2-1)*10
			// = 50.
			double maxValue = (int) (maxY / 10 + 2) * 10;
			double minValue = (int) (minY / 10 - 1) * 10;
			if (minValue <= 0) {
				minValue = (double) 60;
			}
			if (maxValue <= 0) {
				maxValue = (double) 160;
			}
			renderer.setYAxisMax(maxValue);
			renderer.setYAxisMin(minValue);
		}
	}

	/** 设置图表显示-月 */
	final void setChartToMonth() {
		// Loads daily statistics from the first to the last second of the month that contains
		// chartCalendar, for the current member.
		bpList = basisLocalData.getBPRStatDay(TimeUtil.getFirstSecondInMonth(chartCalendar.getTimeInMillis()),
				TimeUtil.getLastSecondInMonth(chartCalendar.getTimeInMillis()), UITemporaryData.getMemberId());
		int maxDay = 31;
		// Calendar months are zero-based: 1 is February, and 3, 5, 8 and 10 are April, June,
		// September and November. February gets 29 days when the year divides by 4, otherwise 28.
		if (chartCalendar.get(Calendar.MONTH) == 1) {
			if (chartCalendar.get(Calendar.YEAR) % 4 == 0) {
				maxDay = 29;
			} else {
				maxDay = 28;
			}
		} else if (chartCalendar.get(Calendar.MONTH) == 3 || chartCalendar.get(Calendar.MONTH) == 5
				|| chartCalendar.get(Calendar.MONTH) == 8 || chartCalendar.get(Calendar.MONTH) == 10) {
			maxDay = 30;
		}
		// The X maximum is one past the last day, so day maxDay is not drawn on the edge.
		renderer.setXAxisMax((double) (maxDay + 1));
		renderer.clearXTextLabels();
		for (int i = 1; i <= maxDay; i++) {
			// Labels only every fifth day (5, 10, … 30) to keep the axis readable.
			if (i % 5 == 0) {
				renderer.addXTextLabel(i, i + "");
			}
		}
		resetChart();
	}

	/** 设置图表显示-星期 */
	final void setChartToWeek() {
		// Loads daily statistics for the week that contains chartCalendar.
		bpList = basisLocalData.getBPRStatDay(TimeUtil.getFirstSecondInWeek(chartCalendar.getTimeInMillis()),
				TimeUtil.getLastSecondInWeek(chartCalendar.getTimeInMillis()), UITemporaryData.getMemberId());
		renderer.setXAxisMax(8.0);
		renderer.clearXTextLabels();
		// weekArray[i] labels position i+1 so labels line up with DAY_OF_WEEK values 1–7. The
		// array must hold at least seven entries.
		for (int i = 0; i < 7; i++) {
			renderer.addXTextLabel(i + 1, weekArray[i]);
		}
		resetChart();
	}

	/** 设置图表显示-年 */
	final void setChartToYear() {
		// Mutates the shared chartCalendar: it briefly points at December to find the year's last
		// second, then stays at January of the same year after this method.
		chartCalendar.set(Calendar.MONTH, 11);
		long lastMillis = TimeUtil.getLastSecondInMonth(chartCalendar.getTimeInMillis());
		chartCalendar.set(Calendar.MONTH, 0);
		long firstMillis = TimeUtil.getFirstSecondInMonth(chartCalendar.getTimeInMillis());
		// Loads monthly statistics covering January through December, which resetChart places at x
		// = 1–12.
		bpList = basisLocalData.getBPRStatMonth(TimeUtil.getFirstSecondInMonth(firstMillis),
				TimeUtil.getLastSecondInMonth(lastMillis), UITemporaryData.getMemberId());
		renderer.setXAxisMax(13.0);
		renderer.clearXTextLabels();
		for (int i = 1; i <= 12; i++) {
			renderer.addXTextLabel(i, "" + i + "");
		}
		resetChart();
	}

	/** 设置表盘的显示值 */
	final void setCircleData() {
		// A record without an id is treated like no record and goes to the zero display below.
		if (bpRecord != null && bpRecord.id != null) {
			circleDate.setText(TimeTool.DateToString(bpRecord.measurementDate, 0, null));
			if ("kPa".equals(basisLocalData.getAccount().bpUnit)) {
				double SBP = UtitConversionUtil.utilConversion(bpRecord.systolicPressure, "kPa");
				double DBP = UtitConversionUtil.utilConversion(bpRecord.diastolicPressure, "kPa");
				((TextView) bpFigureView.get(0)).setText(SBP + "/" + DBP + "kPa");
			} else {
				((TextView) bpFigureView.get(0)).setText((int) bpRecord.systolicPressure + "/"
						+ (int) bpRecord.diastolicPressure + "mmHg");
			}
			((TextView) bpFigureView.get(1)).setText("" + (int) bpRecord.heartRate);
			// The 24-hour preference defaults to true and picks the time format for the dial's
			// bottom text.
			boolean _24=AccessSharedPreferences.readProperty(getActivity(), "setting_24hour", true);
			rotationCircle.setBottomText(TimeTool.DateToString(bpRecord.measurementDate, 3, _24));
			switch (chartTypeModel) {
			case CHART_TYPE_BLOOD_PRESSURE:
				// Six colours with section weights 3, 6, 2, 2, 2 and 2 (17 in all), matching the
				// diastolic bands in calculateScale, which end at 17 tens.
				int colors1[] = { Color.parseColor("#4694f2"), Color.parseColor("#8ed172"),
						Color.parseColor("#26C857"), Color.parseColor("#f6b874"), Color.parseColor("#ee756f"),
						Color.parseColor("#e65b5b") };
				// The six weights pair by position with colors1, so both arrays must keep the same
				// length.
				int sections1[] = new int[] { 3, 6, 2, 2, 2, 2 };
				rotationCircle.setCircleScale(sections1, colors1);
				rotationCircle.setTopText(context.getResources().getString(
						UITemporaryData.getBPScaleTextRID(bpRecord.systolicPressure, bpRecord.diastolicPressure)));
				if ("kPa".equals(basisLocalData.getAccount().bpUnit)) {
					double SBP = UtitConversionUtil.utilConversion(bpRecord.systolicPressure, "kPa");
					double DBP = UtitConversionUtil.utilConversion(bpRecord.diastolicPressure, "kPa");
					rotationCircle.setCenterText(SBP + "/" + DBP);
					rotationCircle.setUnit("kPa");
				} else {
					rotationCircle.setCenterText((int) bpRecord.systolicPressure + "/" + (int) bpRecord.diastolicPressure);
					rotationCircle.setUnit("mmHg");
				}
				rotationCircle.setTopTextTips("");
				rotationCircle.startAnimation(calculateScale(bpRecord.systolicPressure, bpRecord.diastolicPressure));
				break;
			case CHART_TYPE_HEART_RATE:
				int colors[] = { Color.parseColor("#4694f2"), Color.parseColor("#8ed172"), Color.parseColor("#e65b5b") };
				// Three colours weighted 1, 2 and 1, matching calculateScale's heart-rate spans
				// 0–40, 40–120 and 120–160.
				int sections[] = new int[] { 1, 2, 1 };
				rotationCircle.setCircleScale(sections, colors);
				rotationCircle.setTopText(context.getResources().getString(R.string.heart_rate_60_100));
				// The top tip shows the atrial-fibrillation string only for records flagged as
				// irregular, and is cleared otherwise.
				if (bpRecord.irregularHeartbeat) {
					rotationCircle.setTopTextTips(context.getResources().getString(R.string.atrial_fibrillation));
				} else {
					rotationCircle.setTopTextTips("");
				}
				rotationCircle.setCenterText((int) bpRecord.heartRate + "");
				rotationCircle.setUnit(null);
				rotationCircle.startAnimation(calculateScale(bpRecord.heartRate));
				break;
			// Reached only for a chartTypeModel other than the two type constants. It sets the
			// success text and an empty unit but starts no animation.
			default:
				rotationCircle.setBottomText(context.getResources().getString(R.string.success_tips));
				rotationCircle.setUnit("");
				break;
			}
		} else {
			// With no record, the dial keeps the scale colours for the current type but shows zero
			// values and no date, top text or unit.
			circleDate.setText("");
			rotationCircle.setBottomText(context.getResources().getString(R.string.success_tips));
			switch (chartTypeModel) {
			case CHART_TYPE_BLOOD_PRESSURE:
				int colors1[] = { Color.parseColor("#4694f2"), Color.parseColor("#8ed172"),
						Color.parseColor("#26C857"), Color.parseColor("#f6b874"), Color.parseColor("#ee756f"),
						Color.parseColor("#e65b5b") };
				int sections1[] = new int[] { 3, 6, 2, 2, 2, 2 };
				rotationCircle.setCircleScale(sections1, colors1);
				break;
			case CHART_TYPE_HEART_RATE:
				int colors[] = { Color.parseColor("#4694f2"), Color.parseColor("#8ed172"), Color.parseColor("#e65b5b") };
				int sections[] = new int[] { 1, 2, 1 };
				rotationCircle.setCircleScale(sections, colors);
				break;
			default:
				break;
			}
			rotationCircle.setTopText("");
			rotationCircle.setCenterText("0");
			rotationCircle.setUnit(null);
			((TextView) bpFigureView.get(0)).setText("0");
			((TextView) bpFigureView.get(1)).setText("0");
		}

	}

	/**
	 * 设置两组数值的文字颜色和图标
	 */
	final void setPoints() {
		// Highlights whichever group matches the chart type in COLOR_PRESSED and dims the other,
		// swapping the icons to match.
		if (chartTypeModel == CHART_TYPE_BLOOD_PRESSURE) {
			((TextView) bpFigureView.get(0)).setTextColor(COLOR_PRESSED);
			((TextView) bpFigureView.get(1)).setTextColor(COLOR_NORMAL);
			Drawable drawable = context.getResources().getDrawable(R.drawable.label_map_yellow);
			// setCompoundDrawables draws with the bounds already set on the drawable, so each icon
			// gets its intrinsic minimum size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			((TextView) bpFigureView.get(0)).setCompoundDrawables(null, null, null, drawable);
			drawable = context.getResources().getDrawable(R.drawable.label_map_heart_gray);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			((TextView) bpFigureView.get(1)).setCompoundDrawables(null, null, null, drawable);
		} else {
			((TextView) bpFigureView.get(0)).setTextColor(COLOR_NORMAL);
			((TextView) bpFigureView.get(1)).setTextColor(COLOR_PRESSED);
			Drawable drawable = context.getResources().getDrawable(R.drawable.label_map_blue);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			((TextView) bpFigureView.get(0)).setCompoundDrawables(null, null, null, drawable);
			drawable = context.getResources().getDrawable(R.drawable.label_map_heart_red);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			((TextView) bpFigureView.get(1)).setCompoundDrawables(null, null, null, drawable);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_bp_start,
				container, false);
		// The application context is stored and used for resources later, not the activity itself.
		context = getActivity().getApplicationContext();
		basisLocalData = BasisLocalData.getInstance();
		// Without an account no view is returned and initUI never runs, so the views, the chart
		// and bpFigureView stay unset.
		if (basisLocalData.getAccount() == null) {// 没有账户则不显示
			return null;
		}
		bpFigureView = new ArrayList();
		initUI(rootView);
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Field initializers run when the fragment is constructed, before onCreateView, so this
	 * listener already exists when initUI attaches it.
	 */
	private View.OnClickListener onClick = new BPFragmentClickListener(this);

	@Override
	public void OpenSetting(boolean open) {
		// 预留接口
	}

	@Override
	public void onDataToUpdate() {
		if (chartDialog.isShown()) {
			chartDialog.setVisibility(View.GONE);
		}
		// Always fetches the member's newest record before redrawing the dial and the two value
		// labels.
		bpRecord = basisLocalData.getLastBPRByMemberId(UITemporaryData.getMemberId());
		setCircleData();
		setPoints();
		// A new refresh starts only when the previous thread has finished, so calls made during a
		// running refresh do not start another one.
		if (!dataThread.isAlive()) {
			// 线程结束后不能重新启动，需新建线程
			dataThread = new Thread(readDataThread);
			dataThread.start();
		}
	}

}
