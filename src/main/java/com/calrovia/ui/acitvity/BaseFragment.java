/*
 * Gives fragments empty defaults for the MainActivity$OnFragmentListener callbacks, plus a
 * one-button hint dialog. The dialog is built on the host activity, and any dialog still held in
 * custom is dismissed first.
 */
package com.calrovia.ui.acitvity;

import android.support.v4.app.Fragment;

import com.calrovia.ui.view.CustomDialog;

public class BaseFragment extends Fragment implements MainActivity$OnFragmentListener{
	public CustomDialog custom;
	/**
	 * Empty bodies let subclasses override only the callbacks they react to.
	 */
	@Override
	public void onDataToUpdate(){

	};

	@Override
	public void OpenSetting(boolean isOnSetting){

	};

	protected void showSimpleDialogTips(
			int message) {
		if(custom!=null){
			custom.dismiss();
		}
		// getActivity() is null while the fragment is detached, so call this only while it is
		// attached.
		CustomDialog.Builder builder = new CustomDialog.Builder(
				getActivity());
		builder.setMessage(message).setTitle(
				R.string.common_hint);

        builder.setPositiveButton(R.string.alert_dialog_ok,
                new BaseFragmentDismissListener(this));

        custom = builder.create();
		custom.show();

	}

}
