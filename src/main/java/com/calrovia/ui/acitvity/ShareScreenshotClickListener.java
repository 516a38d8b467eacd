/*
 * Saves a screenshot of one view of HealthReportActivity to shareview.jpeg under the directory
 * from BitmapUtils.createPortraitUrl, and keeps that path in the activity's path field. Any
 * exception shows a short Toast from a string resource and prints the stack trace.
 */
package com.calrovia.ui.acitvity;

import android.view.View;
import android.widget.Toast;

import com.calrovia.tools.BitmapUtils;

class ShareScreenshotClickListener
    implements android.view.View.OnClickListener
{

    final HealthReportActivity healthReportActivity;

    ShareScreenshotClickListener(HealthReportActivity healthreportactivity)
    {
        healthReportActivity = healthreportactivity;
    }

    @Override
    public void onClick(View view)
    {
        // path is assigned before the capture, so it holds the new file name even when
        // takeScreenShot throws.
        healthReportActivity.path = (new StringBuilder(String.valueOf(BitmapUtils.createPortraitUrl(com.calrovia.ui.acitvity.HealthReportActivity.mContext)))).append("shareview.jpeg").toString();
        try
        {
            healthReportActivity.takeScreenShot(healthReportActivity.findViewById(2131427455), healthReportActivity.path);
        }
        catch (Exception exception)
        {
            Toast.makeText(com.calrovia.ui.acitvity.HealthReportActivity.mContext, healthReportActivity.getString(2131165404), Toast.LENGTH_SHORT).show();
            exception.printStackTrace();
        }
    }
}
