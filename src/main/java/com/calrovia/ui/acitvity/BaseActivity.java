/*
 * Serves as the common base for the app's screens. It hides the window title, keeps the most
 * recently created screen in a static context, and wires a shared title bar with the right button
 * hidden and a back listener on the left button. Its dialog helpers first dismiss any dialog still
 * held in custom and then build a new CustomDialog, so at most one helper dialog is open per
 * activity. onDestroy dismisses that dialog before the activity goes away.
 */
package com.calrovia.ui.acitvity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.calrovia.ui.view.CustomDialog;

public class BaseActivity extends Activity {
	/**
	 * This field is static and shared by every instance, so it holds whichever BaseActivity ran
	 * onCreate last, not necessarily the current one.
	 */
	protected static Context mContext;
	public static String FINISH_ACTIVITY = "com.calrovia.health.FINISH_ACTIVITY";
	BroadcastReceiver myReceiver;
	public CustomDialog custom;
	protected TextView mTitleText;
	protected Button mTitleLeft;
	protected Button mTitleRight ;

	public BaseActivity() {
		// The receiver is built during construction and bound to this instance, before any
		// lifecycle callback runs.
		myReceiver= new ActivityFinishReceiver(BaseActivity.this);
	}
	/**
	 * Call this only after setContentView, because it looks up the title bar views in the current
	 * layout; a layout without them makes these lookups return null.
	 */
	protected void initBase(){
		mTitleText = (TextView) findViewById(R.id.nav_title);
		mTitleRight = (Button) findViewById(R.id.nav_right_btn);
		mTitleRight.setVisibility(View.GONE);
		mTitleLeft = (Button) findViewById(R.id.nav_left_btn);
		mTitleLeft.setOnClickListener(new BaseActivityBackClickListener(BaseActivity.this));
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before content is added; subclasses call super.onCreate
		// before setContentView, which keeps this order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
	}
	@Override
	protected void onDestroy() {
		// Dismissing here keeps an open dialog from staying attached to the window of a destroyed
		// activity.
		if(custom!=null){
			custom.dismiss();

		}
		super.onDestroy();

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
	 * Shows a one-button hint whose title is the common hint string and whose OK button just
	 * dismisses the dialog.
	 */
	protected void showSimpleDialogTips(
			int messageStringID) {
		if(custom!=null){
			custom.dismiss();
		}

		CustomDialog.Builder builder = new CustomDialog.Builder(
				this);
		builder.setMessage(messageStringID).setTitle(
				R.string.common_hint);

        builder.setPositiveButton(R.string.alert_dialog_ok,
                new BaseActivityDismissListener(this));

        custom = builder.create();
		custom.show();

	}

	/**
	 * All texts are resource ids, and a null listener on either button is replaced by a plain
	 * BaseActivityDismissListener.
	 */
	protected void showSimpleDialogTips(
			int Title,int message, int queding,
			DialogInterface.OnClickListener sureListener,int quxiao,
			DialogInterface.OnClickListener cancelListener) {
		if(custom!=null){
			custom.dismiss();
		}
		CustomDialog.Builder builder = new CustomDialog.Builder(
				this);
		builder.setMessage(message).setTitle(
				Title);
		if (sureListener == null) {
			sureListener = new BaseActivityDismissListener(this);

		}
		if (cancelListener == null) {
			cancelListener = new BaseActivityDismissListener(
					this);
		}
		builder.setPositiveButton(queding,
				sureListener);
		builder.setNegativeButton(quxiao, cancelListener);
		custom = builder.create();
		custom.show();

	}

	/**
	 * This is the string variant; unlike the id variant, a null cancel listener is replaced by
	 * BaseActivityDialogDismissListener rather than BaseActivityDismissListener.
	 */
	protected void showSimpleDialogTips(
			String Title,String content,String sure,
			DialogInterface.OnClickListener sureListener,String cancel,
			DialogInterface.OnClickListener cancelListener) {
		if(custom!=null){
			custom.dismiss();
		}
		CustomDialog.Builder builder = new CustomDialog.Builder(
				this);
		builder.setMessage(content).setTitle(
				Title);
		if (sureListener == null) {
			sureListener = new BaseActivityDismissListener(this);

		}
		if (cancelListener == null) {
			cancelListener = new BaseActivityDialogDismissListener(
					this);
		}
		builder.setPositiveButton(sure, sureListener);
		builder.setNegativeButton(cancel, cancelListener);
		custom = builder.create();
		custom.show();

	}

}
