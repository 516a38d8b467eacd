/*
 * Finishes the prompt panel's slide. The panel is disabled while it animates. At the end its
 * margins are set to the animation's final position before the animation is cleared, since a view
 * animation moves only the drawing, not the layout.
 */
package com.calrovia.ui.acitvity;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

class PromptAnimationListener implements Animation.AnimationListener {
	final MainActivity activity;

	PromptAnimationListener(MainActivity mainactivity) {
		activity = mainactivity;
	
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.panelContext.setEnabled(false);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.panelContext.setEnabled(true);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.panelContext.getLayoutParams();// 得到视图布局属性对象
		if (!activity.isOpenPrompt) {// 标记，用于区分打开和隐藏动画
			// Hidden state: with promptSize 100, a top margin of 100 and a bottom of -100 shift
			// the panel down by 100. An upward slide with isOpenPrompt set ends at zero margins
			// instead.
			layoutParams.setMargins(0, activity.promptSize, 0, -activity.promptSize);// 设置顶部边距，底部边距取负值
		} else {
			layoutParams.setMargins(0, 0, 0, 0);
		}
		activity.panelContext.setLayoutParams(layoutParams);// 设置
		activity.panelContext.clearAnimation();// 清除动画
	}

}
