/*
 * Draws the rotation button's background once its surface is created; size changes and destruction
 * are ignored, so nothing is redrawn for them.
 */
package com.calrovia.ui.view;

import android.view.SurfaceHolder;

class RotationSurfaceCallback implements SurfaceHolder.Callback
{
	final RotationButton button;

	RotationSurfaceCallback(RotationButton rotationbutton)
	{
		button = rotationbutton;
	}

	public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height)
	{
	}

	public void surfaceCreated(SurfaceHolder surfaceholder)
	{
		button.drawBackground(surfaceholder);
	}

	public void surfaceDestroyed(SurfaceHolder surfaceholder)
	{
	}
}
