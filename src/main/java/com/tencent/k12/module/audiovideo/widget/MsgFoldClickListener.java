/*
 * Toggles the full-screen message panel on each click.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.module.audiovideo.report.EduAVActionReport;

class MsgFoldClickListener implements View.OnClickListener {
    final HorizontalMsgView msgView;

    MsgFoldClickListener(HorizontalMsgView horizontalMsgView) {
        this.msgView = horizontalMsgView;
    }

    @Override
    public void onClick(View view) {
        // The flag is flipped before branching, so each branch acts on the new state. True swaps
        // in the close icon and calls slideOutMsg; false swaps in the open icon and calls
        // slideInMsg.
        this.msgView.isMsgShown = !this.msgView.isMsgShown;
        if(this.msgView.isMsgShown) {
            this.msgView.switchImageView.setImageResource(R.drawable.close_msg_show);
            this.msgView.slideOutMsg();
        }
        else {
            this.msgView.switchImageView.setImageResource(R.drawable.open_msg_show);
            this.msgView.slideInMsg();
            // Only the fold case is reported, tagged with the course, term, lesson and task ids
            // from requestInfo.
            EduAVActionReport.clickReport("courseplay_fullscreen_foldtext", this.msgView.requestInfo.courseId, this.msgView.requestInfo.termId, this.msgView.requestInfo.lessonId, this.msgView.requestInfo.taskId);
        }
    }
}
