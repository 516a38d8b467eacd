/*
 * Handles clicks on the blood-pressure fragment. Any click first hides chartDialog if it is
 * showing. The pressure point or the heart-rate point then switches the chart mode and redraws the
 * circle data, the points and the chart.
 */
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
		// The dialog is hidden on every click, even for view ids that neither branch below
		// matches.
		if (fragment.chartDialog.isShown())
			fragment.chartDialog.setVisibility(View.GONE);
		if (view.getId() == R.id.point_pressure)
		{
			// chartTypeModel is set before the three refresh calls: pressure sets 0 and heart rate sets 1.
			fragment.chartTypeModel = 0;
			fragment.setCircleData();
			fragment.setPoints();
			fragment.resetChart();
		}
		else if(view.getId() == R.id.point_heartbeat)
		{
			fragment.chartTypeModel = 1;
			fragment.setCircleData();
			fragment.setPoints();
			fragment.resetChart();
		}
	}
}
