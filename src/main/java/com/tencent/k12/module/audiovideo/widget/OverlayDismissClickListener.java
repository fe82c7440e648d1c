/*
 * Click handler that toggles the classroom mode. While the class-end view or the course-detail
 * view is visible, the tap does nothing.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

class OverlayDismissClickListener implements View.OnClickListener {
    final AVVideoView videoView;

    OverlayDismissClickListener(AVVideoView videoView1) {
        this.videoView = videoView1;
    }

    @Override
    public void onClick(View view) {
        if (this.videoView.classEndView.getVisibility() == View.VISIBLE ||
                this.videoView.courseDetailInfoView.getVisibility() == View.VISIBLE) {
            return;
        }
        this.videoView.switchClassroomMode();
    }
}
