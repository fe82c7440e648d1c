/*
 * Handles a click on the classroom back control. When a session and its request info exist, it
 * reports the click with the course, term and task ids; it then logs the thread id and finishes
 * the activity.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class BackClickListener implements View.OnClickListener {
    private final ClassroomActivity activity;

    BackClickListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // These null checks guard only the report; the activity finishes without a session too.
        if (null != activity.eduSession && null != activity.eduSession.getRequestInfo()) {
            LiveVodViewReport.PlayerIndex.returnBackClick(activity.eduSession.getRequestInfo().courseId,
                    activity.eduSession.getRequestInfo().termId, activity.eduSession.getRequestInfo().taskId);
        }
        LogUtils.d("k12", getClass() + "---finish12---" + Thread.currentThread().getId());
        activity.finish();
    }
}
