/*
 * Click handler for the class-state view: it logs the tap and toggles the classroom mode on the
 * shared AVVideoView, the same action CourseDetailsClickListener performs.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

import com.tencent.k12.common.utils.LogUtils;

class ClassStateClickListener implements View.OnClickListener {
    final AVVideoView videoView;

    ClassStateClickListener(AVVideoView videoView1) {
        this.videoView = videoView1;
    }

    @Override
    public void onClick(View view) {
        LogUtils.e("EduLive.AVVideoView", "mClassStateView click");
        this.videoView.switchClassroomMode();
    }
}
