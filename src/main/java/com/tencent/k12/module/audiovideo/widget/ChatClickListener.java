/*
 * Click handler that shows the chat view and, when request info exists, reports that chat was
 * opened for its course, term and task.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class ChatClickListener implements View.OnClickListener {
    final ClassroomActivity activity;

    ChatClickListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showChatView(true);
        // The chat view is shown even without request info; only the report is skipped.
        if (this.activity.requestInfo == null) return;
        LiveVodViewReport.PlayerIndex.openChatMsg(1, this.activity.requestInfo.courseId,
                this.activity.requestInfo.termId, this.activity.requestInfo.taskId, 0L);
    }
}
