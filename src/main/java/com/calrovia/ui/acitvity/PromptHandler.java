/*
 * Any message slides MainActivity.panelContext up by promptSize over 700 ms and marks the prompt
 * open; activity.listener receives the animation's events.
 */
package com.calrovia.ui.acitvity;

import android.os.Handler;
import android.os.Message;
import android.view.animation.TranslateAnimation;

class PromptHandler extends Handler {
	final MainActivity activity;

	PromptHandler(MainActivity mainactivity) {
		super();
		activity = mainactivity;
	}

	@Override
	public void handleMessage(Message msg) {
		//启动提示面板上移动画
		TranslateAnimation animation = new TranslateAnimation(0f, 0f, 0f, -activity.promptSize);//只在Y方向上移动
		animation.setDuration(700);
		animation.setFillAfter(true); // 动画结束后停留在最后的位置上
		animation.setAnimationListener(activity.listener);
		activity.panelContext.startAnimation(animation); // 视图加载动画信息
		// Set as the animation starts, so any listener that reads isOpenPrompt when the animation
		// ends sees it open.
		activity.isOpenPrompt = true;
		super.handleMessage(msg);
	}
}
