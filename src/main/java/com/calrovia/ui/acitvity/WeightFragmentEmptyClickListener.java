package com.calrovia.ui.acitvity;

import android.view.View;

/**
 * Click handler with an empty body, so clicks on its view have no effect.
 */
class WeightFragmentEmptyClickListener implements View.OnClickListener {
	final WeightFragment fragment;
	WeightFragmentEmptyClickListener(WeightFragment fragment) {this.fragment = fragment;}
	public void onClick(View v) {

	}
};
