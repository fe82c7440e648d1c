/*
 * Click handler that hides the video view's mediaFilePausedView on any click. It sets the view to
 * GONE rather than INVISIBLE, so it also stops taking layout space.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

class AVVideoViewHideClickListener implements View.OnClickListener {

    final AVVideoView videoView;

    AVVideoViewHideClickListener(AVVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        videoView.mediaFilePausedView.setVisibility(View.GONE);
    }
}
