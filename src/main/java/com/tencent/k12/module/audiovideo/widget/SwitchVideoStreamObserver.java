/*
 * Handles the switch-to-video-stream event. It hides the H5 PPT layer and shows the video render
 * view, or the preparing view when no video is available.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;

class SwitchVideoStreamObserver extends EventObserver {
    final AVVideoView videoView;

    SwitchVideoStreamObserver(AVVideoView videoView1, EventObserverHost host) {
        super(host);
        this.videoView = videoView1;
    }

    @Override
    public void onEvent(String eventName, Object data) {
        // Only acts while the PPT is showing. Repeat events after the first are ignored because
        // pptReady is cleared just below.
        if (!this.videoView.pptReady) {
            LogUtils.i("LiveSignalController", "switch video but h5ppt has not show");
            return;
        }

        // Unlike H5PptCloseObserver, this leaves hasLoadUrl and the web view's page as they are.
        this.videoView.pptReady = false;
        this.videoView.setH5PptVisible(false, (String) null, true);
        this.videoView.setRoomState(null);
        EduLog.i("EduLive.AVVideoView", "mSwitchVideoStreamObserver:" + this.videoView.videoAvailable);
        if (this.videoView.videoAvailable) {
            this.videoView.switchToVideoRenderView(true);
            if (BuildDef.debug) {
                MiscUtils.showToast("当前使用视频流方式上课");
            }
        } else {
            this.videoView.switchToPreparingView();
        }
    }
}
