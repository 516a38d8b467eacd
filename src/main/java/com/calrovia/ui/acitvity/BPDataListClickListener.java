/*
 * Starts DataListActivity from the fragment's activity on click and passes the localized bpm_data
 * string as the DATATYPE extra; the fragment, not its activity, launches it.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

class BPDataListClickListener implements View.OnClickListener {

	final BPFragment fragment;

	BPDataListClickListener(final BPFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(fragment.getActivity(), DataListActivity.class);
		// 如果是血压数据，则要传入BP标记
		i.putExtra("DATATYPE", fragment.getActivity().getString(R.string.bpm_data));
		fragment.startActivity(i);
	}
}
