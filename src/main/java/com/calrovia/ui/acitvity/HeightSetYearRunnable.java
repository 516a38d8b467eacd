/*
 * Runs HeightFragment.setChartToYear as a Runnable and does nothing else.
 */
package com.calrovia.ui.acitvity;

class HeightSetYearRunnable
    implements Runnable
{

    final HeightFragment heightFragment;

    HeightSetYearRunnable(HeightFragment heightfragment)
    {
        heightFragment = heightfragment;
    }

    @Override
    public void run()
    {
        heightFragment.setChartToYear();
    }
}
