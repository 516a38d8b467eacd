package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

/**
 * Dialog button handler that dismisses the fragment's custom dialog; the DialogInterface and
 * button index arguments are not used.
 */
class BaseFragmentDismissListener implements DialogInterface.OnClickListener {
	final BaseFragment fragment;
	BaseFragmentDismissListener(BaseFragment fragment) {this.fragment = fragment;}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		fragment.custom.dismiss();
	}
	
}
