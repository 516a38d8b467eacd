/*
 * Shows an integer value as a rotation. setCurrentValue clamps the value, turns it into an angle
 * out of a full turn worth oneCircleValue, applies an instant rotation to circleView and hands the
 * hour and minute split to RotationAnimationEndListener. onMeasure fixes the square size, the text
 * size and the ring stroke width. drawBackground paints the ring from those measured fields, so it
 * relies on a measure pass having run. Colours, limits and angles live in package-visible fields
 * shared with the helper listener objects, each of which is given this instance.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Square ring control built from three stacked children: a SurfaceView that paints the background
 * ring, a RotationButtonCircleView that is rotated to show the value, and a centered TextView on top.
 * The order of addView calls in initView sets this stacking.
 */
public class RotationButton extends RelativeLayout {
	public static final String TAG = "RotationButton";
	/**
	 * 圆绕转的颜色
	 */
	private int circleColor;
	/**
	 * 圈边的颜色
	 */
	int stoketColor;

	/**
	 * 文字显示的颜色
	 */
	private int textColor;
	/**
	 * 阴影颜色
	 */
	private int shadowColor;
	/**
	 * 圆圈的滚动的角度
	 */
	float currentAngel;

	int width;
	int height;
	/**
	 * Ring stroke width in pixels, read by drawBackground.
	 */
	int storkeWidth;
	/**
	 * 一圈所代表的的值,默认是步数的总数10000
	 */
	int oneCircleValue;
	/**
	 * 当前的值,默认是0
	 */
	int currentValue;

	/**
	 * Set by setTimeModel; selects the smaller centre text size in onMeasure.
	 */
	boolean isTimeModel;

	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;

	RotationButtonCircleView circleView;
	TextView centerText;
	
	/**
	 * Upper bound that setCurrentValue applies only while isLimitValue is true.
	 */
	int maxValue;
	boolean isLimitValue;
	

	/**
	 * Hour and minute suffixes, "h" and "min" by default, replaced by setTimeString.
	 */
	String stringHour;
	String StringMin;

	public RotationButton(Context context) {
		super(context);
		initView(context);
	}

	public RotationButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RotationButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Paints a white fill and one full 360-degree circle inscribed in the middle 80% of the
	 * square: for width 180 the oval spans 18 to 162. The stroke uses circleColor with a centred
	 * shadow of radius width / 50, integer division giving 3 for 180.
	 */
	final void drawBackground(SurfaceHolder holder) {
		Canvas canvas = holder.lockCanvas();
		canvas.drawColor(Color.WHITE);

		// 指定一个矩形的形状，用于创建规则为椭圆。（简单来说，就是一个中空的“弧形”对象）
		RectF rect = new RectF(width * 0.1f, height * 0.1f, width * 0.9f,
				height * 0.9f);
		// 指定一个画笔，用于创建弧形“画笔”
		Paint paint = new Paint();
		// 指定画笔为抗锯齿（保证弧形边缘更平滑）
		paint.setAntiAlias(true);
		// 抗抖动
		paint.setDither(true);
		// 指定笔刷行程
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(storkeWidth);
		paint.setColor(circleColor);
		paint.setShadowLayer(width / 50, 0f, 0f, shadowColor);

		// 绘制弧形
		canvas.drawArc(rect, 0, 360, false, paint);

		// Posting releases the locked canvas and shows the frame; each lockCanvas needs this
		// matching call.
		holder.unlockCanvasAndPost(canvas);
	}

	/**
	 * Under AT_MOST the ring asks for two thirds of the offered size, so 900 gives 600; any other
	 * mode passes the size through.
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

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		width = measureWidth(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
		// Forces a square on the smaller side: a width of 600 and a height of 800 become 600 by
		// 600.
		if (width > height) {
			width = height;
		} else {
			height = width;
		}
		// Centre text size follows the side: for 600 it is 60 px in time mode and 75 px (600 >> 3)
		// otherwise.
		if(this.isTimeModel)
		{
			centerText.setTextSize(TypedValue.COMPLEX_UNIT_PX,width / 10);
		}else
		{
			centerText.setTextSize(TypedValue.COMPLEX_UNIT_PX,width >> 3);
		}
		// For a 600 side this gives 600 / 18 = 33 px, and it overwrites any setStorkeWidth value
		// on every measure pass.
		storkeWidth = width / 18;
		// Remeasures with the squared sizes but the parent's original modes, so the children are
		// laid out inside the square.
		super.onMeasure(
				MeasureSpec.makeMeasureSpec(width,
						MeasureSpec.getMode(widthMeasureSpec)),
				MeasureSpec.makeMeasureSpec(height,
						MeasureSpec.getMode(heightMeasureSpec)));
	}

	public int getCircleColor() {
		return circleColor;
	}

	public int getCurrentValue() {
		return currentValue;
	}

	public int getOneCircleValue() {
		return oneCircleValue;
	}

	public int getShadowColor() {
		return shadowColor;
	}

	public int getStoketColor() {
		return stoketColor;
	}

	/**
	 * 获取圈的宽度
	 */
	public int getStorkeWidth() {
		return storkeWidth;
	}

	/**
	 * 获取文字颜色
	 */
	public int getTextColor() {
		return textColor;
	}

	/**
	 * Called from every constructor. It sets the defaults, with a full turn worth 10000, then adds
	 * the children in stacking order and wires touch on the ring and clicks on the text to
	 * listener objects holding this.
	 */
	protected void initView(Context context) {

		circleColor = Color.WHITE;
		stoketColor = 0xff8ed171;
		textColor = Color.GRAY;
		shadowColor = 0x88000000;
		currentAngel = 0;
		oneCircleValue = 10000;
		isTimeModel = false;
		stringHour = "h";
		StringMin = "min";

		surfaceView = new SurfaceView(context);
		addView(surfaceView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		surfaceHolder = surfaceView.getHolder();
		// Surface lifecycle events go to RotationSurfaceCallback, which is given this button.
		surfaceHolder.addCallback(new RotationSurfaceCallback(this));

		circleView = new RotationButtonCircleView(this, context);
		centerText = new TextView(context);
		// 设置字体颜色
		centerText.setTextColor(textColor);
		centerText.setText("0");
		addView(circleView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(centerText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		centerText.setTextColor(textColor);
		// The cast holds because addView inside a RelativeLayout assigned
		// RelativeLayout.LayoutParams; the two rules centre the text over the ring.
		RelativeLayout.LayoutParams lp = (LayoutParams) centerText
				.getLayoutParams();
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		centerText.setLayoutParams(lp);
		centerText.setOnClickListener(new RotationClickListener(this));
		circleView.setOnTouchListener(new RotationTouchListener(this));
	}

	public void setCircleColor(int circleColor) {
		this.circleColor = circleColor;
	}

	/**
	 * 设置当前值
	 */
	public void setCurrentValue(int value) {
		// A negative value is ignored entirely: no field changes and no animation starts.
		if (value >= 0) {
			// With a limit of 8000, a value of 9500 is stored and drawn as 8000.
			if (isLimitValue && value > maxValue) {
				value = maxValue;
			}
			currentValue = value;
			// Float division keeps fractions: 2500 of 10000 gives 90 degrees, and in time mode 240
			// of 480 gives 180. Values above one turn give angles past 360. A oneCircleValue of 0,
			// which setOneCircleValue accepts, yields Infinity, or NaN for a value of 0.
			float angle = (float) value / oneCircleValue * 360;
			// Treats the value as minutes: 135 splits into 2 hours and 15 minutes, which are
			// passed to the end listener.
			int currentHour = value / 60;
			int currentMin = value % 60;

			RotateAnimation sweepAnimation = new RotateAnimation(currentAngel,
					angle, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			sweepAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
			// 设置这个动画结束后是否维持在动画结束时的状态，true表示维持，false表示回到开始未执行动画之前
			sweepAnimation.setFillAfter(true);
			// Zero duration makes the rotation jump at once, so the interpolator has no visible
			// effect.
			sweepAnimation.setDuration(0);

			sweepAnimation
					.setAnimationListener(new RotationAnimationEndListener(this, currentHour, currentMin));
			circleView.startAnimation(sweepAnimation);
			// Stored so the next call rotates from this angle rather than from 0.
			currentAngel = angle;
		}

	}
	/**
	 * 设置最大显示值
	 */
	public void setMaxValue(int maxValue){
		// Zero or a negative value turns the clamp off; the old maxValue stays stored but is not
		// applied.
		if (maxValue <= 0) {
			isLimitValue = false;
		}else
		{
			this.maxValue = maxValue;
			isLimitValue = true;
		}
	}

	/**
	 * 一圈代表的值
	 */
	public void setOneCircleValue(int oneCircleValue) {
		// Negative values are ignored, while zero is accepted.
		if (oneCircleValue >= 0) {
			this.oneCircleValue = oneCircleValue;
		}
	}

	public void setShadowColor(int shadowColor) {
		this.shadowColor = shadowColor;
	}

	public void setStoketColor(int stoketColor) {
		this.stoketColor = stoketColor;
	}

	/**
	 * 设置圈的宽度
	 */
	public void setStorkeWidth(int storkeWidth) {
		this.storkeWidth = storkeWidth;
	}

	/**
	 * 设置文字颜色
	 */
	public void setTextColor(int textColor) {
		// Unlike the other colour setters, this takes effect on the view at once; circleColor and
		// shadowColor only show on the next drawBackground.
		this.textColor = textColor;
		centerText.setTextColor(this.textColor);
	}

	/**
	 * 是否是时间仓
	 */
	public void setTimeModel(boolean isTimeModel) {
		this.isTimeModel = isTimeModel;
		// Any call, true or false, sets a full turn to 480 and replaces an earlier
		// setOneCircleValue value, so set the circle value after this call to override it.
		oneCircleValue = 480;
	}

	/**
	 * 设置时间计数的字符串符号
	 */
	public void setTimeString(String stringHour, String StringMin) {
		// Copies both strings; a null argument throws NullPointerException.
		this.stringHour = new String(stringHour);
		this.StringMin = new String(StringMin);
	}
}
