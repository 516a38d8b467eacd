/*
 * Builds a dialog from the inflated customdialog layout. The Builder stores a title, a message or
 * content view, and two button texts with their listeners. create() fills the layout, hides every
 * part whose value is null, and wires each shown button to a listener given both the builder and
 * the new dialog. Each create() call makes a fresh dialog and layout from the builder's current
 * values.
 */
package com.calrovia.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The app's tip and confirm dialog: a title, a message or a content view, and up to two buttons.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
		// This must run before any content is set, and create() calls setContentView only after
		// construction.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * Collects the texts and listeners; create() builds the dialog. A button without text is not
	 * shown.
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private View contentView;
		/**
		 * These two listeners are package-visible, unlike the other fields, and the button
		 * listeners built in create() receive this builder.
		 */
		DialogInterface.OnClickListener positiveButtonClickListener;
		DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(int title) {
			this.title = context.getString(title);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(int message) {
			this.message = context.getString(message);
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/** Shown in place of the message. */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
			return setPositiveButton(context.getString(text), listener);
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = text;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
			// A zero resource id becomes a null text, which hides the negative button in create();
			// the positive overload has no such check.
			return setNegativeButton(text == 0 ? null : context.getString(text), listener);
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = text;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public CustomDialog create() {
			CustomDialog dialog = new CustomDialog(context);
			View layout = LayoutInflater.from(context).inflate(R.layout.customdialog, null);
			TextView titleView = (TextView) layout.findViewById(R.id.customdialog_title);
			if (title == null) {
				titleView.setVisibility(View.GONE);
			} else {
				titleView.setText(title);
			}
			TextView messageView = (TextView) layout.findViewById(R.id.customdialog_message);
			// The content view takes precedence, so a message set alongside it is hidden.
			if (contentView != null) {
				// A content view that already has a parent makes addView throw, so the same view
				// cannot go into a second dialog while the first still holds it.
				messageView.setVisibility(View.GONE);
				((FrameLayout) layout.findViewById(R.id.customdialog_content)).addView(contentView,
						new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
			} else if (message == null) {
				messageView.setVisibility(View.GONE);
			} else {
				messageView.setText(message);
			}
			Button positive = (Button) layout.findViewById(R.id.customdialog_positive);
			if (positiveButtonText == null) {
				// A hidden button gets no click listener at all.
				positive.setVisibility(View.GONE);
			} else {
				positive.setText(positiveButtonText);
				positive.setOnClickListener(new CustomDialogPositiveListener(this, dialog));
			}
			Button negative = (Button) layout.findViewById(R.id.customdialog_negative);
			if (negativeButtonText == null) {
				negative.setVisibility(View.GONE);
			} else {
				negative.setText(negativeButtonText);
				negative.setOnClickListener(new CustomDialogNegativeListener(this, dialog));
			}
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
