/*
 * Handles the action bar's back button: a click records a report event for leaving the
 * second-level download page, then closes the owning activity.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.base;

import android.view.View;

import com.tencent.k12.kernel.report.Report;

class BackClickListener implements View.OnClickListener
{
    final BaseDownloadActivity activity;
    BackClickListener(BaseDownloadActivity activity)
    {
        super();
        this.activity = activity;
    }
    @Override public void onClick(View v)
    {
        Report.reportk12("download_second_back", "download", Report.Action.CLICK, -1, "second_back", null, null, 0 );

        activity.finish();
    }
}
