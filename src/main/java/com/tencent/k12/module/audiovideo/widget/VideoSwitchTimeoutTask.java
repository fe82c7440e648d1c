/*
 * Runnable that asks for a switch to the video stream if, when it runs, the PPT page has neither
 * finished loading nor failed; PptWebViewClient sets pptPageLoaded in both cases.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.common.event.EventMgr;

class VideoSwitchTimeoutTask implements Runnable {
    final AVVideoView videoView;

    VideoSwitchTimeoutTask(AVVideoView videoView1) {
        this.videoView = videoView1;
    }

    @Override
    public void run() {
        if (!this.videoView.pptPageLoaded) {
            EventMgr.getInstance().notify("ev_switch_videostream", null);
        }
    }
}
