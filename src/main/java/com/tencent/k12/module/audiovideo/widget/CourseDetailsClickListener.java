/*
 * Click handler for the course-details view: it logs under the tag "TAG" and toggles the classroom
 * mode of the shared AVVideoView, like ClassStateClickListener.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

import com.tencent.k12.common.utils.LogUtils;

class CourseDetailsClickListener implements View.OnClickListener {
    final AVVideoView videoView;

    CourseDetailsClickListener(AVVideoView videoView1) {
        this.videoView = videoView1;
    }

    @Override
    public void onClick(View view) {
        LogUtils.e("TAG", "mCourseDetailsInfoView click");
        this.videoView.switchClassroomMode();
    }
}
