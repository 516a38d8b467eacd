/*
 * A HeightFragment click listener whose onClick is empty, so clicks on its view have no effect.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class HeightEmptyClickListener
    implements android.view.View.OnClickListener
{

    final HeightFragment heightFragment;

    HeightEmptyClickListener(HeightFragment heightfragment)
    {
        heightFragment = heightfragment;
    }

    @Override
    public void onClick(View view)
    {
    }
}
