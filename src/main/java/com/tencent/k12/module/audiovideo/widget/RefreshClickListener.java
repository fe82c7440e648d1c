/*
 * Refresh-button handler that starts the function bar's refresh animation, asks the activity to
 * refresh, and reports a live_click_refresh click.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

import com.tencent.k12.kernel.report.Report;

class RefreshClickListener implements View.OnClickListener {
    final ClassroomActivity activity;

    RefreshClickListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.functionBarView.startRefreshAnimation();
        this.activity.refresh();
        Report.reportClick("live_click_refresh");
    }
}
