/*
 * Tracks loading of the H5 PPT page. Both a finished load and a load error set pptPageLoaded,
 * which VideoSwitchTimeoutTask checks. A finished load sends or defers the first-frame report,
 * depending on whether H5PptOpenObserver has set pptReady. A load error switches back to the video
 * stream and reports the reason.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.log.fulllink.FullLinkLogReportMgr;
import com.tencent.k12.module.signal.SignalReportMgr;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;

class PptWebViewClient extends WebViewClient {
    final AVVideoView videoView;

    PptWebViewClient(AVVideoView videoView1) {
        this.videoView = videoView1;
    }

    @Override // com.tencent.smtt.sdk.WebViewClient
    public void onPageFinished(WebView webView, String str) {
        this.videoView.pptPageLoaded = true;
        LogUtils.i("LiveSignal", "load url: %s finish", str);
        if (this.videoView.session == null || this.videoView.session.getRequestInfo() == null) {
            return;
        }

        // If the open event came first, the report goes out now. Otherwise pendingFirstFrameReport
        // is set, so H5PptOpenObserver sends the report when the event arrives. Without a session
        // or request info, neither happens.
        if (this.videoView.pptReady) {
            SignalReportMgr.getInstance().reportFirstFrame(this.videoView.session.getRequestInfo().termId, this.videoView.session.getRequestInfo().lessonId);
            this.videoView.pendingFirstFrameReport = false;
        } else {
            this.videoView.pendingFirstFrameReport = true;
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String errorMsg, String failingUrl) {
        // Marking the page as loaded on error too keeps VideoSwitchTimeoutTask from sending a
        // second switch event.
        this.videoView.pptPageLoaded = true;
        LogUtils.i("LiveSignal", "load ppt error, errorCode is %d, msg is %s, url is %s", errorCode, errorMsg, failingUrl);
        // The switch is notified before the session check, so it happens even when no report can
        // be built.
        EventMgr.getInstance().notify("ev_switch_videostream", null);
        if (this.videoView.session == null || this.videoView.session.getRequestInfo() == null) {
            return;
        }

        // This report and the monitor map both carry reason 4 and the error code, so the two
        // channels describe the same switch.
        Report.k12Builder().setModuleName("signal").setTarget("video")
                .setTermId(this.videoView.session.getRequestInfo().termId)
                .setLessonId(this.videoView.session.getRequestInfo().lessonId)
                .setExt1(String.valueOf(4))
                .addParam("errorCode", String.valueOf(errorCode))
                .setIsRealTime(true).submit("switch_video");

        HashMap<String, Object> map = new HashMap<>();
        map.put("event_name", "switch_video");
        map.put("termId", this.videoView.session.getRequestInfo().termId);
        map.put("lessonId", this.videoView.session.getRequestInfo().lessonId);
        map.put("switch_reason", 4);
        map.put("module", "signal");
        map.put("error_code", Integer.valueOf(errorCode));
        FullLinkLogReportMgr.getInstance().reportMonitor(map);
    }
}
