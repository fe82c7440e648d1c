/*
 * Runnable that, when run, asks its video view to switch to its preparing view immediately.
 */
package com.tencent.k12.module.audiovideo.widget;

class AVVideoViewRefreshTask implements Runnable {

    final AVVideoView videoView;

    AVVideoViewRefreshTask(AVVideoView demoVideoView) {
        this.videoView = demoVideoView;
    }

    @Override
    public void run() {
        videoView.switchToPreparingViewImmediately();
    }
}
