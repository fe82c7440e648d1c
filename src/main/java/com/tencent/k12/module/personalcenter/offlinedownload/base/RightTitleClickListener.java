/*
 * Handles a click on the action bar's right side: it redraws the right title and, when edit mode
 * is on, records an edit report event.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.base;

import android.view.View;

import com.tencent.k12.kernel.report.Report;

class RightTitleClickListener implements View.OnClickListener
{
    final BaseDownloadActivity activity;
    RightTitleClickListener(BaseDownloadActivity activity)
    {
        super();
        this.activity = activity;
    }
    @Override public void onClick(View v)
    {
        // editMode is not changed here; the title is only redrawn from the current state.
        activity.refreshRightTitle();
        if (activity.editMode) {
            // 上报编辑
            Report.reportk12("download_first_edit", "download", Report.Action.CLICK, -1, "edit", null, null, 0);
        }
    }
}
