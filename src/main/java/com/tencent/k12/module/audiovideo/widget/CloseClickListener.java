/*
 * Close-button handler that reports a return-back click for the session's course, term and task,
 * then runs the activity's back handling.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class CloseClickListener implements View.OnClickListener {
    final ClassroomActivity activity;

    CloseClickListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LogUtils.d("ClassroomActivity", "click close btn");
        // The report is skipped when there is no session or no request info, but onBackPressed
        // still runs.
        if ((this.activity.eduSession != null) && (this.activity.eduSession.getRequestInfo() != null)) {
            LiveVodViewReport.PlayerIndex.returnBackClick(this.activity.eduSession.getRequestInfo().courseId, this.activity.eduSession.getRequestInfo().termId, this.activity.eduSession.getRequestInfo().taskId);
        }
        this.activity.onBackPressed();
    }
}
