package com.calrovia.ui.acitvity;

import android.view.View;

class BPFragmentClickListener implements View.OnClickListener
{
	final BPFragment fragment;

	BPFragmentClickListener(BPFragment fragment)
	{
		this.fragment = fragment;
	}

	public void onClick(View view)
	{
		// Any click first hides an open chart popup; other view ids stop there.
		if (fragment.chartDialog.isShown())
			fragment.chartDialog.setVisibility(View.GONE);
		if (view.getId() == R.id.include_bp_btn_month)
		{
			// chartTypeModel is set before the three refresh calls: month sets 0 and day sets 1.
			fragment.chartTypeModel = 0;
			fragment.setCircleData();
			fragment.setPoints();
			fragment.resetChart();
		}
		else if(view.getId() == R.id.include_bp_btn_day)
		{
			fragment.chartTypeModel = 1;
			fragment.setCircleData();
			fragment.setPoints();
			fragment.resetChart();
		}
	}
}
