/*
 * Shows a member's latest height in a rotating circle gauge and a yearly line chart of monthly
 * maximum heights. onCreateView returns no view when no account is logged in. Otherwise initUI
 * wires the views and then calls initParams, drawChart and onDataToUpdate in that order.
 * initParams creates the series and renderers that drawChart uses, and drawChart creates
 * chartDialog, which onDataToUpdate reads. setChartToYear reloads chart data for chartCalendar's
 * year through resetChart. An account height unit of "ft" changes the circle text, the chart
 * values and the Y axis range.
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.bean.HeightRecord;
import com.calrovia.dp.bean.HeightStat;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.storage.TimeUtil;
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

//身高
public class HeightFragment extends BaseFragment {
	
	public static final String TAG = "HeightFragment";
	Context context;
	private ImageButton btn_list;
	private FrameLayout chartLayout;
	private TextView circleDate;
	private RotationCircleView rotationCircle;
	/**
	 * Two TextViews filled in initUI: index 0 receives BMI text and index 1 receives height text,
	 * so the add order there fixes these indices.
	 */
	private List heightFigureView;
	/**
	 * Width in pixels, used to scale chart label text and point sizes.
	 */
	private int screenWidth;
	/** 得到本地数据 */
	BasisLocalData basisLocalData;
	Member member;
	/** 得到身高的值 */
	private HeightRecord heightRecord;
	/** 得到图形的信息 */
	private org.achartengine.model.XYSeries alphaSeries, heightSeries;
	private org.achartengine.renderer.XYSeriesRenderer alphaRenderer, heightRenderer;
	private org.achartengine.renderer.XYMultipleSeriesRenderer renderer;
	org.achartengine.chart.LineChart chart;
	private GraphicalView chartView;
	/**
	 * A Thread cannot be restarted, so onDataToUpdate wraps the same readDataThread in a new
	 * Thread whenever the previous one has finished.
	 */
	Thread dataThread;
	Runnable readDataThread;
	List heightList;

	/**
	 * Only its year matters to setChartToYear, which moves its month to December and then January
	 * to bound the query.
	 */
	Calendar chartCalendar;
	TextView chartDateSelector;
	private ImageButton btn_dateFilter;
	private ImageButton btn_dateDec;
	private ImageButton btn_dateAdd;
	ChartDialog chartDialog;
	public static final int CHART_DATE_YEAR = 0;
	public static final int CHART_DATE_MONTH = 1;
	String[] monthArray;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(2130903089, container, false);
		context = getActivity().getApplicationContext();
		basisLocalData = BasisLocalData.getInstance();
		// With no account, a null view is returned and none of the fields below are initialised.
		if (basisLocalData.getAccount() == null) {
			view = null;
		} else {
			// Must exist before initUI, which adds to it.
			heightFigureView = new ArrayList();
			initUI(view);
		}
		return view;
	}
	private void initUI(View view) {
		// 得到记录的时间title
		circleDate = (TextView) view.findViewById(2131427668);

		// 数据列表
		btn_list = (ImageButton) view.findViewById(2131427669);
		rotationCircle = (RotationCircleView) view.findViewById(2131427670);
		rotationCircle.changeToArrowView(true); 
	    // Four segment weights (1,4,1,1) with one colour each; calculateScale's band widths 10,
	    // 40, 10 and 10 are these weights times ten.
	    rotationCircle.setCircleScale(new int[]{1,4,1,1}, new int[]{Color.parseColor("#4694f2"),Color.parseColor("#8ed172"),Color.parseColor("#f6b874"), Color.parseColor("#e65b5b")}); 

		heightFigureView.add((TextView) view.findViewById(2131427684));
		heightFigureView.add((TextView) view.findViewById(2131427686));
		// 得到图形数据
		chartLayout = (FrameLayout) view
				.findViewById(2131427682);
		btn_list.setOnClickListener(new HeightDataListClickListener(
				this));
  

		chartDateSelector = (TextView) view.findViewById(2131427680);
		btn_dateFilter = (ImageButton) view.findViewById(2131427677);
		btn_dateFilter.setOnClickListener(new HeightEmptyClickListener(this));
		btn_dateAdd = (ImageButton) view.findViewById(2131427681);
		btn_dateAdd.setOnClickListener(new HeightNextYearClickListener(this));
		btn_dateDec = (ImageButton) view
				.findViewById(2131427679);
		btn_dateDec.setOnClickListener(new HeightPreviousYearClickListener(this));

		// initParams must precede drawChart because drawChart uses the series, renderer,
		// screenWidth and chartLayout it prepares.
		initParams();
		drawChart();
		onDataToUpdate();
	}
	
	private void initParams() {
		heightSeries = new org.achartengine.model.XYSeries("heightSeries");
		alphaSeries = new org.achartengine.model.XYSeries("alphaSeries");

		heightRenderer = new org.achartengine.renderer.XYSeriesRenderer();
		alphaRenderer = new org.achartengine.renderer.XYSeriesRenderer();
		renderer = new org.achartengine.renderer.XYMultipleSeriesRenderer();

		// The member's weight is combined with the recorded height to compute BMI in
		// setCircleData.
		member = basisLocalData.getMember(UITemporaryData
				.getMemberId());

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		monthArray = context.getResources().getStringArray(
				2131492866);
		chartCalendar = Calendar.getInstance();

		// The thread is only created here; onDataToUpdate starts it.
		readDataThread = new HeightSetYearRunnable(this);
		dataThread = new Thread(readDataThread);
	}

	private void drawChart() {
		org.achartengine.model.XYMultipleSeriesDataset dataset = new org.achartengine.model.XYMultipleSeriesDataset();
		// Adds a point at x=1, y=100 to the transparent series before both series go into the
		// dataset.
		alphaSeries.add(1, 100);
		dataset.addSeries(heightSeries);
		dataset.addSeries(alphaSeries);

		renderer.setShowGrid(true);
		renderer.setShowAxes(false);
		renderer.setShowLegend(false);
	 
		renderer.setZoomEnabled(false);
		renderer.setApplyBackgroundColor(true);
		renderer.setPanEnabled(true);
		
		// Numeric X labels are suppressed and replaced by text labels 1–12 at month positions; the
		// 0–13 range leaves one unit of margin on each side.
		renderer.setXLabels(0);
		renderer.setYLabels(4);
        renderer.setXAxisMin(0.0);
        renderer.setXAxisMax(13.0);
        // Y range is 0–200 by default; resetChart lowers the maximum to 80 when the unit is ft.
        renderer.setYAxisMax(200.0);
        renderer.setYAxisMin(0.0);
		renderer.clearXTextLabels();
		
		for (int i = 1; i <= 12; i++) {
			renderer.addXTextLabel(i, String.valueOf(i));
		}
		// set some properties on the main renderer
		renderer.setMargins(new int[] { 0, 0, 0, 0 });
		renderer.setYLabelsAlign(Paint.Align.LEFT, 0);
		renderer.setYAxisAlign(Paint.Align.LEFT, 0);
        // Label text size is screenWidth/32, e.g. 1080 px → 33. The later setPointSize call
        // replaces this one, giving 1% of the width (10.8 for 1080 px).
        renderer.setPointSize(screenWidth >> 5);
		renderer.setLabelsTextSize((float) (screenWidth >> 5));
		renderer.setPointSize(0.01f * screenWidth);
		renderer.setXLabelsColor(Color.argb(0x88, 0x44, 0x44, 0x44));
		renderer.setYLabelsColor(0, Color.argb(0x88, 0x44, 0x44, 0x44));
		// 网格
		renderer.setGridColor(Color.argb(0x44, 0x88, 0x88, 0x88)); // lines
														// over
														// map
		renderer.setBackgroundColor(Color.rgb(238, 238, 238));
		renderer.setMarginsColor(
				Color.rgb(238,238,238));
		// set some properties on the series renderer
		heightRenderer.setColor(0xff51c4d4);
		heightRenderer.setLineWidth(4.0f);
		heightRenderer.setFillPoints(true);
		heightRenderer.setPointStyle(org.achartengine.chart.PointStyle.CIRCLE);
		// 透明的白色
		alphaRenderer.setColor(0x00ffffff);

		// Renderers are added in the same order as the series, so heightRenderer draws
		// heightSeries and alphaRenderer draws alphaSeries.
		renderer.addSeriesRenderer(heightRenderer);
		renderer.addSeriesRenderer(alphaRenderer);

		// Throws if the dataset and renderer series counts differ; both are two here.
		checkParameters(dataset, renderer);
		chart = new org.achartengine.chart.LineChart(dataset, renderer);
		chartView = new GraphicalView(
				getActivity(), chart);

		chartLayout.addView(chartView);
		chartDialog = new ChartDialog(getActivity(), chartLayout);
 

		chartView
				.setOnTouchListener(new HeightChartTouchListener(this));
	}

	/**
	 * Loads monthly height stats for chartCalendar's year, from January's first second to
	 * December's last second, and leaves chartCalendar set to January.
	 */
	final void setChartToYear() {

		chartCalendar.set(Calendar.MONTH, 11);
		long chartEndTimestamp = TimeUtil
				.getLastSecondInMonth(chartCalendar.getTimeInMillis());
		chartCalendar.set(Calendar.MONTH, 0);
		long chartStartTimestamp = TimeUtil
				.getFirstSecondInMonth(chartCalendar.getTimeInMillis());
		heightList = basisLocalData.getHeightStatMonth(
				TimeUtil.getFirstSecondInMonth(chartStartTimestamp),
				TimeUtil.getLastSecondInMonth(chartEndTimestamp),
				UITemporaryData.getMemberId());
		resetChart();

	}

	private void resetChart() {
		// Cleared on every reload so old points don't accumulate. x is the month (1–12) taken from
		// marTime, and y is maxHeight, converted via utilConversion with "in" when the unit is ft.
		heightSeries.clear();

		if (heightList != null && heightList.size() > 0) {
			Calendar calendar = Calendar.getInstance();
			for (Iterator iterator = heightList.iterator(); iterator
					.hasNext();) {
				HeightStat type = (HeightStat) iterator.next();
				calendar.setTimeInMillis(type.marTime);
				if ("ft".equals(this.basisLocalData.getAccount().heightUnit)) {
					double ft= UtitConversionUtil.utilConversion(type.maxHeight, "in");
					heightSeries.add(
							calendar.get(Calendar.MONTH) + 1, ft);
				}else {
					heightSeries.add(
							calendar.get(Calendar.MONTH) + 1, type.maxHeight);
				} 
			}
		} else {
			// With no stats, only a transparent point is added, so no visible line appears.
			alphaSeries.add(0, 100);
		}
		if ("ft".equals(this.basisLocalData.getAccount().heightUnit)) {
			renderer.setYAxisMax(80.0);
		} 
		// postInvalidate, unlike invalidate, may be called off the UI thread.
		chartView.postInvalidate();

	}

 
	private static void checkParameters(org.achartengine.model.XYMultipleSeriesDataset dataset,
			org.achartengine.renderer.XYMultipleSeriesRenderer renderer) {
		if (dataset == null || renderer == null
				|| dataset.getSeriesCount() != renderer.getSeriesRendererCount()) {
			throw new IllegalArgumentException(
					"Dataset and renderer should be not null and should have the same number of series");
		}
	}
	

	@Override
	public void onDataToUpdate() {
		// Any open chart dialog is hidden before the displayed data is refreshed.
		if(chartDialog.isShown()){
			chartDialog.setVisibility(View.GONE); 
		}
		heightRecord = basisLocalData
				.getLastHeightRecordByMemberId(UITemporaryData
						.getMemberId());
		setCircleData();
		// Skips starting a second load while one is still running.
		if (!dataThread.isAlive()) {

			dataThread = new Thread(readDataThread);
			dataThread.start();
		}
	}

		private void setCircleData() { 
			// 得到计算的BMI
			if (heightRecord != null && heightRecord.id != null) {
				// Rounds to two decimals half-up, e.g. 170.456 → 170.46; this rounded value feeds
				// the BMI and height text.
				BigDecimal h = new BigDecimal(heightRecord.height);
				double height = h.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue();
				circleDate.setText(TimeTool.DateToString(
						heightRecord.measurementDate, 0, context));
				((TextView) heightFigureView.get(0)).setText(UITemporaryData.getBMI(height, 
							member.weight));
				if ("ft".equals(this.basisLocalData.getAccount().heightUnit)) {
					// Splits height/100 into its integer part and the first two digits of its
					// fraction, e.g. 175.5 → 1 and 75, which heightUtilConversion converts with
					// mode 1.
					int ft=(int) (height/100 );
					int in =(int) (((height/100 )%1)*100 );
					int h2[] =UtitConversionUtil.heightUtilConversion(ft, in, 1) ;
					((TextView) heightFigureView.get(1)).setText(h2[0] +"ft"+h2[1]+"in" );
					rotationCircle.setCenterText(h2[0]+"");
					rotationCircle.setCenterText2(h2[1]+"");
					rotationCircle.setUnit("ft");
					rotationCircle.setUnit2("in");
					rotationCircle.setDevideText(":");
					rotationCircle.setCenterTextArea1OrientationHorizontal(false); 
				}
				else{
					((TextView) heightFigureView.get(1)).setText(height+"cm");
					rotationCircle.setUnit("cm");
					rotationCircle.setCenterText(height+"");
					rotationCircle.setCenterText2(null);
					rotationCircle.setUnit2(null);
					rotationCircle.setDevideText(null);
					rotationCircle.setCenterTextArea1OrientationHorizontal(true); 
				}
				// Unlike heightFigureView index 0, the top text uses the unrounded recorded
				// height.
				rotationCircle.setTopText(UITemporaryData.getBMI(heightRecord.height, 
						member.weight)); 
				rotationCircle.setBottomText(TimeTool.DateToString(
						heightRecord.measurementDate, 3, context));   
				rotationCircle.startAnimation(calculateScale(
						heightRecord.height,
						member.weight));
			} else {
				// Empty state: clears the date and shows zeros in both figures.
				circleDate.setText("");
				rotationCircle.setBottomText(context.getResources().getString(
						2131165405));
				rotationCircle.setTopText("");
				rotationCircle.setCenterText("0");
				rotationCircle.setUnit(null);
				((TextView) heightFigureView.get(0)).setText("0");
				((TextView) heightFigureView.get(1)).setText("0");
			} 
	}


	/**
	 * Maps BMI piecewise onto 0–70, with scale[1] fixed at 70. Example: BMI 22 → 10+40*(3.5/6.4) =
	 * 31.875. BMI below 12.5 gives 0. BMI of 34.9 or more, including NaN and infinity, falls to
	 * the else branch and gives 70.
	 */
	public float[] calculateScale(double bmi) {
		float[] scale = new float[2];
		scale[1]=70;
		if (bmi < 12.5) { 
			scale[0]=0;
		} else if (bmi < 18.5) {
			scale[0]=(float) (10*((bmi-12.5)/6));

		} else if (bmi < 24.9) {
			scale[0]=(float) (10+(40*((bmi-18.5)/6.4)));

		} else if (bmi < 29.9) {
			scale[0]=(float) (50+(10*((bmi-24.9)/5)));

		} else if (bmi < 34.9) {
			scale[0]=(float) (60+(10*((bmi-29.9)/5)));

		}
		else{
			scale[0]=(float) (70);  
		}
		return scale;
	}
	/**
	 * Height is in cm, converted to metres before squaring. Example: 170 cm and 65 kg give 65/2.89
	 * ≈ 22.49 → scale ≈ 34.9. A zero height yields infinity or NaN, and both give 70.
	 */
	public float[] calculateScale(double height, double weight) {

		return calculateScale((weight / ((height / 100) * (height / 100))));
	}

	@Override
	public void OpenSetting(boolean isSet) {
	}

	
}
