package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.module.audiovideo.report.EduAVActionReport;

class MsgFoldClickListener implements View.OnClickListener {
    final HorizontalMsgView other;

    MsgFoldClickListener(HorizontalMsgView horizontalMsgView) {
        this.other = horizontalMsgView;
    }

    @Override
    public void onClick(View view) {
        // The flag flips before the branch, so it holds the new state. The click report fires only
        // when isMsgShown becomes false.
        this.other.isMsgShown = !this.other.isMsgShown;
        if(this.other.isMsgShown) {
            this.other.switchImageView.setImageResource(R.drawable.close_msg_show);
            this.other.slideOutMsg();
        }
        else {
            this.other.switchImageView.setImageResource(R.drawable.open_msg_show);
            this.other.slideInMsg();
            EduAVActionReport.clickReport("courseplay_fullscreen_foldtext", this.other.requestInfo.courseId, this.other.requestInfo.termId, this.other.requestInfo.lessonId, this.other.requestInfo.taskId);
        }
    }
}
