package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

/**
 * Opens DataListActivity from the fragment's host activity, passing the localized device_weight
 * string as the "DATATYPE" extra.
 */
class WeightOpenDataListListener implements View.OnClickListener {
	final WeightFragment fragment;
	WeightOpenDataListListener(WeightFragment fragment) {this.fragment = fragment;}
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), DataListActivity.class);
		intent.putExtra("DATATYPE", fragment.getActivity().getString(R.string.device_weight));
		fragment.startActivity(intent);
	}
};
