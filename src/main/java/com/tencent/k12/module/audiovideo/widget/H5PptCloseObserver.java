/*
 * Reacts to the H5 PPT close event: it resets the PPT flags, blanks the web view and hides the PPT
 * layer, then returns to the video render view when video is available.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;

class H5PptCloseObserver extends EventObserver {
    final AVVideoView videoView;

    H5PptCloseObserver(AVVideoView videoView1, EventObserverHost eventObserverHost) {
        super(eventObserverHost);
        this.videoView = videoView1;
    }

    @Override
    public void onEvent(String eventName, Object data) {
        LogUtils.i("LiveSignalController", "close H5 PPT");
        // Clearing pptReady lets H5PptOpenObserver accept the next open event, which it ignores
        // while the flag is set.
        this.videoView.pptReady = false;
        this.videoView.hasLoadUrl = false;
        if (this.videoView.pptWebView != null) {
            this.videoView.pptWebView.loadUrlForFile("about:blank");
        }
        this.videoView.setH5PptVisible(false, (String) null, true);
        this.videoView.setRoomState(null);
        // Without video no view switch happens here, unlike SwitchVideoStreamObserver, which falls
        // back to the preparing view.
        if (this.videoView.videoAvailable) {
            this.videoView.switchToVideoRenderView(true);
        }
    }
}
