/*
 * Stand-in for the SlidingMenu library (com.slidingmenu.lib, not served by any registry here): a
 * frame that takes the activity's content, keeps a menu layout behind it on the left, and opens
 * the menu by moving the content right by the menu's width (a shadow drawn at the content's left
 * edge). A tap on the content still showing closes the menu; in TOUCHMODE_MARGIN a swipe to the
 * right that starts at the left margin opens it. Listeners hear each open and close.
 */
package com.slidingmenu.lib;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_CONTENT = 1;

	public interface OnOpenListener {
		void onOpen();
	}

	public interface OnCloseListener {
		void onClose();
	}

	private final FrameLayout behind;
	private View above;
	private int behindWidth;
	private int shadowWidth;
	private Drawable shadow;
	private boolean showing;
	private float downX;
	private OnOpenListener openListener;
	private OnCloseListener closeListener;

	public SlidingMenu(Activity activity) {
		super(activity);
		behind = new FrameLayout(activity);
		behind.setVisibility(View.INVISIBLE);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** LEFT is the only side here. */
	public void setMode(int mode) {
	}

	/** TOUCHMODE_MARGIN is the only mode here. */
	public void setTouchModeAbove(int touchModeAbove) {
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadow = getResources().getDrawable(resId);
	}

	/** The part of the content that stays in sight when the menu is open. */
	public void setBehindOffsetRes(int resId) {
		setBehindWidth(getResources().getDisplayMetrics().widthPixels
				- getResources().getDimensionPixelSize(resId));
	}

	public void setBehindWidth(int width) {
		behindWidth = width;
		behind.setLayoutParams(new LayoutParams(width, LayoutParams.MATCH_PARENT));
	}

	/** How much the menu fades while it slides; it opens and closes at once here, so there is no fade. */
	public void setFadeDegree(float degree) {
	}

	/** Moves the activity's content view into this frame and puts the frame in its place (SLIDING_CONTENT). */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		View view = content.getChildAt(0);
		if (view != null) {
			content.removeView(view);
			above = view;
			addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutId) {
		behind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutId, behind, true);
	}

	public void setOnOpenListener(OnOpenListener listener) {
		openListener = listener;
	}

	public void setOnCloseListener(OnCloseListener listener) {
		closeListener = listener;
	}

	public boolean isMenuShowing() {
		return showing;
	}

	/**
	 * Jumps open at once, where the library's showMenu() slides the content across in an
	 * animation.
	 */
	public void showMenu() {
		if (showing)
			return;
		showing = true;
		behind.setVisibility(View.VISIBLE);
		if (above != null)
			above.setTranslationX(behindWidth);
		invalidate();
		if (openListener != null)
			openListener.onOpen();
	}

	/**
	 * Closes at once likewise, with no slide back.
	 */
	public void showContent() {
		if (!showing)
			return;
		showing = false;
		behind.setVisibility(View.INVISIBLE);
		if (above != null)
			above.setTranslationX(0);
		invalidate();
		if (closeListener != null)
			closeListener.onClose();
	}

	public void toggle() {
		if (showing)
			showContent();
		else
			showMenu();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
			downX = event.getX();
		if (showing)
			return event.getX() >= behindWidth;
		return event.getActionMasked() == MotionEvent.ACTION_MOVE && downX <= margin() && event.getX() - downX > margin();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A swipe opens the menu only once it has passed the margin, with no dragging; in the
		// library the content follows the finger and settles open or shut on release.
		if (showing && event.getActionMasked() == MotionEvent.ACTION_UP && event.getX() >= behindWidth)
			showContent();
		else if (!showing && event.getActionMasked() == MotionEvent.ACTION_MOVE && downX <= margin()
				&& event.getX() - downX > margin())
			showMenu();
		return true;
	}

	/** The left strip where a swipe may start, and how far it must go: a twentieth of the width. */
	private float margin() {
		return getResources().getDisplayMetrics().widthPixels / 20f;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (showing && shadow != null) {
			shadow.setBounds(behindWidth - shadowWidth, 0, behindWidth, getHeight());
			shadow.draw(canvas);
		}
	}
}
