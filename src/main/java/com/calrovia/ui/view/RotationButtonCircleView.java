/*
 * Draws the ring for a RotationButton, reading its width, height, storkeWidth, stoketColor and
 * currentAngel on every frame, so it follows the button's current values without keeping state of
 * its own. onDraw paints the ring and knob first, then rotates the canvas by currentAngel about
 * the centre before the base View draw.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

class RotationButtonCircleView extends View
{
	final RotationButton button;

	public RotationButtonCircleView(RotationButton rotationbutton, Context context)
	{
		super(context);
		button = rotationbutton;
	}

	private void drawRing(Canvas canvas)
	{
		// The ring sits inside a 10% margin on each side of the button's width and height.
		RectF oval = new RectF((float) button.width * 0.1F, (float) button.height * 0.1F, (float) button.width * 0.9F, (float) button.height * 0.9F);
		// A new Paint is made on each draw and switched between passes: a shader for the gradient
		// arc, then a plain colour for the rest.
		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(button.storkeWidth);
		// The first quarter (90 to 180 degrees, bottom to left) fades from white at the bottom
		// edge to stoketColor at mid-height.
		mPaint.setShader(new LinearGradient(0.0F, button.height, 0.0F, button.height >> 1, -1, button.stoketColor, Shader.TileMode.REPEAT));
		canvas.drawArc(oval, 90F, 90F, false, mPaint);
		mPaint.setShader(null);
		mPaint.setColor(button.stoketColor);
		// The remaining 270 degrees are drawn solid, closing the ring back at the bottom.
		canvas.drawArc(oval, 180F, 270F, false, mPaint);
		// The knob's centre at 0.9 of the height lies on the ring's bottom point. Its radius width
		// / 36 uses integer division: width 360 gives 10, and any width below 36 gives 0.
		mPaint.setColor(button.stoketColor);
		mPaint.setStyle(Paint.Style.FILL);
		// The knob at the bottom of the ring is filled in stoketColor, then outlined in white with
		// a 1 px stroke.
		canvas.drawCircle(button.width >> 1, (float) button.height * 0.9F, button.width / 36, mPaint);
		mPaint.setColor(Color.WHITE);
		mPaint.setStrokeWidth(1.0F);
		mPaint.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(button.width >> 1, (float) button.height * 0.9F, button.width / 36, mPaint);
	}

	protected void onDraw(Canvas canvas)
	{
		drawRing(canvas);
		// The ring is drawn before the canvas rotation, so the rotation does not affect it.
		canvas.rotate(button.currentAngel, button.width >> 1, button.height >> 1);
		canvas.save();
		super.onDraw(canvas);
	}
}
