package com.calrovia.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * The type Builder.
 */
public class HeadDialog$Builder {
	/**
	 * The On click listener 1.
	 */
	DialogInterface.OnClickListener ButtonClickListener1;
	/**
	 * The On click listener 2.
	 */
	DialogInterface.OnClickListener ButtonClickListener2;
	/**
	 * The On click listener 3.
	 */
	DialogInterface.OnClickListener ButtonClickListener3;
	private Context context;

	/**
	 * Instantiates a new Builder.
	 *
	 * @param context the context
	 */
	public HeadDialog$Builder(Context context) {
		// Used both for the LAYOUT_INFLATER_SERVICE lookup and as the dialog's context.
		this.context = context;
	}
	/**
	 * Create head dialog.
	 *
	 * @return the head dialog
	 */
	public HeadDialog create() {
		// The builder and dialog are handed to the three button listeners; create() itself never
		// reads the stored listeners.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// instantiate the dialog with the custom Theme
		final HeadDialog dialog = new HeadDialog(context, R.style.dialogheadstyle);
		View layout = inflater.inflate(R.layout.headdialog, null);
		// set the camera button
		((Button) layout.findViewById(R.id.button_camera))
				.setOnClickListener(new HeadButton1Listener(this, dialog));
		// set the velum button
		((Button) layout.findViewById(R.id.button_velum))
				.setOnClickListener(new HeadButton2Listener(this, dialog));
		// set the cancel button
		((Button) layout.findViewById(R.id.button_cancel))
				.setOnClickListener(new HeadButton3Listener(this, dialog));
		dialog.addContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Called with the same layout right after addContentView; setContentView replaces the
		// window content, so layout ends up as its only child.
		dialog.setContentView(layout);
		return dialog;
	}

	/**
	 * Sets positive button.
	 *
	 * @param listener0 the listener 0
	 * @param listener1 the listener 1
	 * @param listener2 the listener 2
	 * @return the positive button
	 */
	public HeadDialog$Builder setPositiveButton(DialogInterface.OnClickListener listener0,
                                                DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2) {
		// listener0..2 fill fields 1..3, which correspond to HeadButton1..3Listener on the camera,
		// velum and cancel buttons.
		this.ButtonClickListener1 = listener0;
		this.ButtonClickListener2 = listener1;
		this.ButtonClickListener3 = listener2;
		return this;
	}
}
