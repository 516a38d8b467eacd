package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

/**
 * A click on the weight dial opens the health report of the latest weight record.
 */
class WeightFragmentEmptyClickListener implements View.OnClickListener {
	final WeightFragment fragment;
	WeightFragmentEmptyClickListener(WeightFragment fragment) {this.fragment = fragment;}
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), HealthReportActivity.class));
	}
};
