/*
 * Gauge inflated from view_layout_rotation_circle. A Circle draws the scale ring, an ImageView
 * pointer is rotated by startAnimation, and several TextViews show top, centre, unit and bottom
 * values. startAnimation turns a value and a maximum into a sweep between the circle's start and
 * end degrees. It colours the arrow and centre texts from the circle's colour at that sweep, then
 * rotates the pointer for up to ANIMATIONTIME milliseconds. onMeasure squares the view and scales
 * every text size from the side length.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 圆环带旋转指针动画
 * 
 */
public class RotationCircleView extends RelativeLayout {
	public static final String TAG = "RotationCircleView";
	/**
	 * 动画时间
	 */
	public static final long ANIMATIONTIME = 2000;

	/**
	 * Ring view. It supplies the start and end degrees and the colour lookup used by
	 * startAnimation, and it receives the scale arrays from setCircleScale.
	 */
	private Circle circle;
	/**圆内的图片*/
	private ImageView circlePanel;
	private TextView topText;
	private TextView unitText;
	private TextView centerText;
	private TextView bottomText;
	/**
	 * Pointer image that startAnimation rotates about its centre; changeToArrowView swaps its
	 * drawable.
	 */
	private ImageView rotation;
	/**
	 * In this class this view only receives colour and alpha changes; the rotation is applied to
	 * rotation.
	 */
	private Rotation arrowRotate;
	private TextView unitText2;
	private TextView centerText2;
	/**
	 * The two divider labels are shown and hidden together by setDevideText, but only the first
	 * one receives its text.
	 */
	private TextView devideText;
	private TextView devideText2;
	private LinearLayout centerTextArea1;
	private LinearLayout centerTextArea2;
	private LinearLayout centerTextArea;
	private TextView topTextTips;
	/**动画结束监听*/
	private Animation.AnimationListener animationListener;
	/**
	 * 是否改变文字显示的颜色
	 */
	private boolean isChangeTextColor;
	/**
	 * 是否改变箭头的颜色
	 */
	private boolean isChangeArrawColor;

	/**
	 * Square side from the last onMeasure.
	 */
	private int width;
	private int height;

	public RotationCircleView(Context context) {
		super(context);
		initView(context);
	}

	public RotationCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RotationCircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Converts dp to pixels, rounding half up: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px. It is
	 * static, so it can be used without an instance.
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the layout root's own layout attributes are dropped and
		// the MATCH_PARENT params below apply instead.
		View view = inflater.inflate(R.layout.view_layout_rotation_circle, null);
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(view, params);
		// 环形控件
		circle = (Circle) findViewById(R.id.rotation_cicle_view);
		// 指针控件
		arrowRotate = (Rotation) findViewById(R.id.rotation_cicle_rorate);
		rotation = (ImageView) findViewById(R.id.rotation_cicle_arr);
		// 圆中心图片控件
		circlePanel = (ImageView) findViewById(R.id.rotation_cicle_panel);
		topText = (TextView) findViewById(R.id.rotation_circle_top);
		topTextTips = (TextView) findViewById(R.id.rotation_circle_top_tips);
		centerText = (TextView) findViewById(R.id.rotation_circle_center);
		bottomText = (TextView) findViewById(R.id.rotation_circle_bottom);
		unitText = (TextView) findViewById(R.id.rotation_circle_unit);
		centerText2 = (TextView) findViewById(R.id.rotation_circle_center2);
		unitText2 = (TextView) findViewById(R.id.rotation_circle_unit2);
		devideText = (TextView) findViewById(R.id.rotation_circle_devide);
		devideText2 = (TextView) findViewById(R.id.rotation_circle_devide2);
		centerTextArea1 = (LinearLayout)  findViewById(R.id.rotation_circle_center_area);
		centerTextArea2 = (LinearLayout)  findViewById(R.id.rotation_circle_center_area2);
		centerTextArea = (LinearLayout)  findViewById(R.id.rotation_circle_center_text_area);

		// Both colour flags start true, so startAnimation recolours the arrow and centre texts
		// unless a setter turns this off.
		isChangeTextColor = true;
		isChangeArrawColor = true;
		// This one listener instance is shared by every animation started here.
		animationListener = new RotationCircleAnimationListener(this);
	}

	/**
	 * Same sizing rule as RotationButton: two thirds of the size under AT_MOST, so 900 becomes
	 * 600; otherwise the size itself.
	 */
	private int measureWidth(int measureSpec) {
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		if (mode == MeasureSpec.AT_MOST) {
			return size * 2 / 3;
		} else {
			return size;
		}
	}

	/**
	 * 改变显示的图片为步数显示
	 */
	public void changeToArrowView(boolean flag) {
		// True shows the centre panel with one pointer drawable. False hides the panel with GONE
		// and uses the alternate drawable.
		if (flag) {
			rotation.setImageResource(R.drawable.calrovia_running_rotation_bg);
			circlePanel.setVisibility(View.VISIBLE);
		} else {
			circlePanel.setVisibility(View.GONE);
			rotation.setImageResource(R.drawable.calrovia_running_rotation_bg_1);
		}

	}

	public TextView getCenterTextView() {
		return centerText;
	}
	public TextView getCenterTextView2() {
		return centerText2;
	}

	public void hideTopText(boolean isHide) {
		// Uses INVISIBLE rather than GONE, so the hidden top texts keep their space and the layout
		// does not shift.
		if (isHide) {
			topText.setVisibility(View.INVISIBLE);
			topTextTips.setVisibility(View.INVISIBLE);
		}else
		{
			topText.setVisibility(View.VISIBLE);
			topTextTips.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		width = measureWidth(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
		// Squares the view on its smaller side.
		if (width > height) {
			width = height;
		} else {
			height = width;
		}
		// 根据获取的实际宽高设定对应控件的字体大小
		int widthMeasure = MeasureSpec.makeMeasureSpec(width,
				MeasureSpec.getMode(widthMeasureSpec));
		int heightMeasure = MeasureSpec.makeMeasureSpec(height,
				MeasureSpec.getMode(heightMeasureSpec));
		// Text sizes are fractions of the side, truncated by integer division. For a 600 px side:
		// top 50, centre 85, bottom 42, unit 40 and tips 27 px.
		topText.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 12);
		centerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 7);
		bottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 14);
		unitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 15);
		
		centerText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 7);
		unitText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 15);
		
		
		topTextTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 22);
		// The children are measured against the squared specs with the parent's original modes.
		super.onMeasure(widthMeasure, heightMeasure);
	}

	/**
	 * 设置圆环指针旋转圆环背景透明度
	 */
	public void setAlpha(int i) {
		// This overloads View.setAlpha(float) with an int, so it leaves this view's own alpha
		// unchanged and forwards the value to the ring and the arrow view.
		circle.setCircleAlpha(i);
		arrowRotate.setArrowAlpha(i);
	}

	/**
	 * 设置圆环底部显示值（同上）
	 * 
	 * @param bottomText
	 *            底部显示值
	 */
	public void setBottomText(String bottomText) {
		this.bottomText.setText(bottomText);
	}

	/**
	 * 设置圆环中部显示值
	 */
	public void setCenterText(String centerText) {
		// Null or empty hides the text with GONE, collapsing its space; any other value shows the
		// text and sets it.
		if (centerText == null || "".equals(centerText)) {
			this.centerText.setVisibility(View.GONE);
		}else
		{
			this.centerText.setVisibility(View.VISIBLE);
			this.centerText.setText(centerText);
		}
	}
	/**
	 * Same null-or-empty rule as setCenterText, applied to the second centre text.
	 */
	public void setCenterText2(String centerText) {
		if (centerText == null || "".equals(centerText)) {
			this.centerText2.setVisibility(View.GONE);
		}else
		{
			this.centerText2.setVisibility(View.VISIBLE);
			this.centerText2.setText(centerText);
		}
	}
	/**
	 * 设置中间第一组显示区的水平放置顺序
	 */
	public void setCenterTextArea1OrientationHorizontal(boolean isHorizontal) {
		// Horizontal places the unit beside the number with its text aligned to the bottom.
		// Vertical stacks it and centres it horizontally.
		if (isHorizontal) {
			centerTextArea1.setOrientation(LinearLayout.HORIZONTAL);
			unitText.setGravity(Gravity.BOTTOM);
		}else
		{
			centerTextArea1.setOrientation(LinearLayout.VERTICAL);
			unitText.setGravity(Gravity.CENTER_HORIZONTAL);
		}
	}
	/**
	 * 设置中间第二组显示区的水平放置顺序
	 */
	public void setCenterTextArea2OrientationHorizontal(boolean isHorizontal) {
		// Horizontal leaves unitText2's gravity as it was; only the vertical branch changes it.
		if (isHorizontal) {
			centerTextArea2.setOrientation(LinearLayout.HORIZONTAL);
		}else
		{
			centerTextArea2.setOrientation(LinearLayout.VERTICAL);
			unitText2.setGravity(Gravity.CENTER_HORIZONTAL);
		}
	}
	/**
	 * 设置中间显示区的水平放置顺序
	 */
	public void setCenterTextAreaOrientationHorizontal(boolean isHorizontal) {
		// Switches only the outer container, which holds both centre groups.
		if (isHorizontal) {
			centerTextArea.setOrientation(LinearLayout.HORIZONTAL);
		}else
		{
			centerTextArea.setOrientation(LinearLayout.VERTICAL);
		}
	}
	/**
	 * 是否改变箭头颜色 默认为true
	 */
	public void setChangeArrowColor(boolean isChangeArrawColor) {
		this.isChangeArrawColor = isChangeArrawColor;
	}
	/**
	 * 是否改变文字颜色 默认为true
	 */
	public void setChangeTextColor(boolean isChangeTextColor) {
		this.isChangeTextColor = isChangeTextColor;
	}

	/**
	 * 设置分值 所能达到的最大值需要展示的颜色-同上
	 */
	public boolean setCircleScale(int[] values, int[] colors) {

		boolean ret = false;
		// Rejects null, empty or unequal-length arrays and returns false without touching the
		// ring. Otherwise it passes both to the ring as parallel arrays, requests a redraw and
		// returns true.
		if (values == null || colors == null || values.length == 0
				|| colors.length == 0 || values.length != colors.length) {
			ret = false;
		} else {
			circle.setScaleValues(values);
			circle.setScaleColors(colors);
			circle.postInvalidate();
			ret = true;
		}

		return ret;
	}
	/**
	 * 设置中间的栏分隔线显示
	 */
	public void setDevideText(String devideTextString) {
		// Null or empty hides both dividers.
		if (devideTextString == null || "".equals(devideTextString)) {
			this.devideText.setVisibility(View.GONE);
			this.devideText2.setVisibility(View.GONE);
		}else
		{
			this.devideText.setVisibility(View.VISIBLE);
			this.devideText2.setVisibility(View.VISIBLE);
			this.devideText.setText(devideTextString);
		}
	}
	/**
	 * 设置上面显示的值
	 */
	public void setTopText(String topText) {
		this.topText.setText(topText);
	}
	/**
	 * 设置上面表示意思的文字
	 */
	public void setTopTextTips(String topTextTips) {
		this.topTextTips.setText(topTextTips);
	}
	/**
	 * 设置上面表示意思的文字的颜色
	 */
	public void setTopTextTipsColor(int color) {
		this.topTextTips.setTextColor(color);
	}

	/**
	 * 设置站位单位-同上
	 */
	public void setUnit(String centerText) {
		// Null or empty hides unitText with GONE; setUnit2 applies the same rule to unitText2.
		if (centerText == null || "".equals(centerText)) {
			this.unitText.setVisibility(View.GONE);
		}else
		{
			this.unitText.setVisibility(View.VISIBLE);
			this.unitText.setText(centerText);
		}
	}
	public void setUnit2(String centerText) {
		if (centerText == null || "".equals(centerText)) {
			this.unitText2.setVisibility(View.GONE);
		}else
		{
			this.unitText2.setVisibility(View.VISIBLE);
			this.unitText2.setText(centerText);
		}
	}

	/**
	 * 开始动画 -同上
	 */
	public void startAnimation(float[] param) {
		// Reads param[0] as the current value and param[1] as the maximum. A shorter array throws
		// ArrayIndexOutOfBoundsException, and any extra entries are ignored.
		startAnimation(param[0], param[1]);
	}

	/**
	 * 开始动画
	 * 
	 * @param currentValue
	 *            当前值
	 * @param maxValue
	 *            最大值
	 */
	public void startAnimation(float currentValue, float maxValue) {
		// Scales the ring's span by the fraction: with start 135 and end 405, a value of 50 out of
		// 100 sweeps 135 degrees. A maximum of 0 gives Infinity or NaN in float.
		float awipeDegree = (circle.getEndDegree() - circle.getStartDegree())
				* currentValue / maxValue;

		// Each call rotates from 0 degrees, not from the previous angle, to the absolute angle
		// start + sweep, which is 270 in the example above.
		RotateAnimation sweepAnimation = new RotateAnimation(0, circle.getStartDegree() + awipeDegree,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);

		// 设置这个动画结束后是否维持在动画结束时的状态，true表示维持，false表示回到开始未执行动画之前
		sweepAnimation.setFillAfter(true);
		sweepAnimation.setInterpolator(new LinearInterpolator());
		// Duration is proportional to the fraction: half the maximum gives 1000 ms, the full
		// maximum 2000 ms, and values above the maximum run longer.
		sweepAnimation.setDuration((long) (ANIMATIONTIME * (currentValue / maxValue)));
		sweepAnimation.setAnimationListener(animationListener);

		// 设置颜色
		if (isChangeArrawColor) {
			// The colour is looked up by the sweep relative to the start degree, not by the
			// absolute end angle. It is applied when the animation begins, not when it ends.
			this.arrowRotate.setArrowColor(circle.getColorAtDegree(awipeDegree));
			this.arrowRotate.postInvalidate();
		}
		if (isChangeTextColor) {
			// Both centre texts get the same colour.
			this.centerText.setTextColor(circle.getColorAtDegree(awipeDegree));
			this.centerText2.setTextColor(circle.getColorAtDegree(awipeDegree));
			this.centerText.postInvalidate();
			this.centerText2.postInvalidate();
		}
		// The rotation is applied to the pointer image only; the ring itself stays still.
		rotation.startAnimation(sweepAnimation);
	}
}
