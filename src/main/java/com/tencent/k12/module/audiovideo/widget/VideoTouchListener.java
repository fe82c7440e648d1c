/*
 * Toggles the classroom mode at the start of each touch on the video view.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.MotionEvent;
import android.view.View;

class VideoTouchListener implements View.OnTouchListener {
    final AVVideoView videoView;

    VideoTouchListener(AVVideoView videoView1) {
        this.videoView = videoView1;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN. Returning false leaves the gesture unconsumed.
        if (motionEvent.getAction() == 0) {
            this.videoView.switchClassroomMode();
            return false;
        }
        return false;
    }
}
