/*
 * Click handler that flips the video view's streamStatVisible flag and passes the new value to
 * setStreamStatVisible, so successive clicks alternate true and false.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

class AVVideoViewToggleClickListener implements View.OnClickListener {

    final AVVideoView videoView;

    AVVideoViewToggleClickListener(AVVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        // The field is written before the call, so the stored flag and the value passed on always
        // agree.
        videoView.streamStatVisible = !videoView.streamStatVisible;
        videoView.setStreamStatVisible(videoView.streamStatVisible);
    }
}
