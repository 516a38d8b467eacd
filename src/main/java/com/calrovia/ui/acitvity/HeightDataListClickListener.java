/*
 * Opens DataListActivity from HeightFragment. Under the key DATATYPE it passes the same string
 * resource that HeightChartTouchListener uses as its height label.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

class HeightDataListClickListener
    implements android.view.View.OnClickListener
{

    final HeightFragment heightFragment;

    HeightDataListClickListener(HeightFragment heightfragment)
    {
        heightFragment = heightfragment;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(heightFragment.getActivity(), DataListActivity.class);
        intent.putExtra("DATATYPE", heightFragment.getActivity().getString(2131165374));
        heightFragment.startActivity(intent);
    }
}
