/*
 * Reacts to the H5 PPT open event, whose payload is the page URL. It stores the URL and shows the
 * PPT layer. If PptWebViewClient finished loading the page before this event, it also sends the
 * first-frame report that was deferred.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.signal.SignalReportMgr;

class H5PptOpenObserver extends EventObserver {
    final AVVideoView videoView;

    H5PptOpenObserver(AVVideoView videoView1, EventObserverHost host) {
        super(host);
        this.videoView = videoView1;
    }

    @Override
    public void onEvent(String eventName, Object data) {
        // Only a String payload is used; null or any other type is dropped.
        if (data == null || !(data instanceof String)) {
            return;
        }

        // A second open while the PPT is showing is ignored, so setH5PptVisible and the report run
        // only once per open.
        if (this.videoView.pptReady) {
            LogUtils.i("LiveSignalController", "H5 ppt has show, ignore open ppt signal");
            return;
        }
        this.videoView.pptReady = true;
        String str = (String) data;
        this.videoView.pptUrl = str;

        this.videoView.setH5PptVisible(true, str, true);
        // PptWebViewClient.onPageFinished sets pendingFirstFrameReport when the page loaded while
        // pptReady was false. The flag is not cleared here.
        if (this.videoView.pendingFirstFrameReport && this.videoView.session != null && this.videoView.session.getRequestInfo() != null) {
            SignalReportMgr.getInstance().reportFirstFrame(this.videoView.session.getRequestInfo().termId, this.videoView.session.getRequestInfo().lessonId);
        }
        LogUtils.i("LiveSignalController", "load H5 ppt");
        this.videoView.hasLoadUrl = true;
        if (BuildDef.debug) {
            MiscUtils.showToast("当前使用信令化方式上课");
        }
    }
}
