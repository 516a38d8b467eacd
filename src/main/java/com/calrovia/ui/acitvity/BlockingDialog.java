/*
 * A modal dialog the user cannot close: it consumes every touch and ignores the back key, so only
 * code can dismiss it.
 */
package com.calrovia.ui.acitvity;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

//屏蔽触摸和返回键的对话框
class BlockingDialog extends Dialog {
	final LoginActivity activity;

	BlockingDialog(LoginActivity loginactivity, Context context, int theme) {
		super(context, theme);
		activity = loginactivity;
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public void onBackPressed() {
		// Not calling super keeps back from cancelling the dialog.
		return;
	}
}
