/*
 * Handles the result of a live classroom state fetch and decides whether the lesson is shown as
 * video or as an H5 slide deck driven by signaling. On failure, or when the response rules
 * signaling out, it switches the controller to video and reports why. Otherwise it copies session,
 * page and sequence data into the shared controller fields and opens the deck through the
 * controller's PPT manager. A PPTOptResultListener carrying this listener and the response
 * receives the open result, so the page's signals are replayed only once the deck is ready.
 */
package com.tencent.k12.module.signal;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.log.fulllink.FullLinkLogReportMgr;
import com.tencent.k12.module.signal.data.SignalStorageMgr;
import com.tencent.pblivesignal.PbLiveSignal;

import java.util.HashMap;

/**
 * All state lives in the controller, which PPTOptResultListener and PageReadyTask reach through
 * this listener's field.
 */
class LiveSignalStateListener implements SignalCSMgr.onFetchLiveStateListener {
    final LiveSignalController controller;

    LiveSignalStateListener(LiveSignalController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onFail(int code) {
        LogUtils.i("LiveSignalController", "fetchLiveSignalState error , code is %d", Integer.valueOf(code));
        // Setting imageFailed before switching makes any later deck open result in
        // PPTOptResultListener return early instead of loading the deck.
        controller.imageFailed = true;
        controller.switchToVideo();
        // The ext1 value 3, and switch_reason 3 in the monitor map below, mark a failed state
        // fetch; PPTOptResultListener uses 2 or 8 for failures to open the deck.
        Report.k12Builder().setModuleName("signal").setTarget("video").setTermId(controller.termId).setLessonId(controller.lessonId).setExt1(String.valueOf(3)).addParam("errorCode", String.valueOf(code)).setIsRealTime(true).submit("switch_video");

        HashMap<String, Object> map = new HashMap<>();
        map.put("event_name", "switch_video");
        map.put("termId", controller.termId);
        map.put("lessonId", controller.lessonId);
        map.put("switch_reason", 3);
        map.put("module", "signal");
        map.put("error_code", code);
        FullLinkLogReportMgr.getInstance().reportMonitor(map);
    }

    @Override
    public void onSuccess(PbLiveSignal.FetchLiveClassRoomStateRsp rsp) {
        // fetchCount and fetchTotalSize add up over every successful fetch, the size being the
        // length of the serialized response.
        ++controller.fetchCount;
        controller.fetchTotalSize += rsp.toByteArray().length;
        // A class_strategy of 0 ends here with video and a teacher_mode report, before any
        // controller field other than the counters is touched.
        if(rsp.class_strategy.get() == 0) {
            LogUtils.i("LiveSignalController", "\u5f53\u524d\u4e0d\u652f\u6301\u4fe1\u4ee4\u5316\u6a21\u5f0f\u4e0a\u8bfe");
            controller.switchToVideo();
            Report.k12Builder().setModuleName("signal").setTermId(controller.termId).setLessonId(controller.lessonId).setTarget("class").setExt1(String.valueOf(2)).setIsRealTime(true).submit("teacher_mode");
            return;
        }

        // Once liveStarted is set, responses only make sure video is showing; page, session and
        // sequence fields are left as they are.
        if(controller.liveStarted) {
            LogUtils.i("LiveSignalController", "\u5c0f\u73ed\u8f85\u5bfc\u8001\u5e08\u6682\u4e0d\u652f\u6301\u4fe1\u4ee4\u5316:");
            if(!controller.showingVideo) {
                controller.switchToVideoStream();
            }

            return;
        }

        // Both fields are stored before the tab type check, so they hold this response's values
        // even when the branch below returns early.
        controller.pptSessionId = rsp.ppt_session_id.get();
        controller.teacherVideoTabType = rsp.teacher_video_tab_type.get();
        // Tab type 2 shows the video stream but still records cur_seq_no, so later pushes continue
        // from this response's sequence number.
        if(rsp.teacher_video_tab_type.get() == 2) {
            LogUtils.i("LiveSignalController", "\u5f53\u524d\u8001\u5e08\u4f7f\u7528\u975eH5PPT\u6a21\u5f0f\u4e0a\u8bfe:");
            controller.switchToVideoStream();
            controller.lastPushSeqNo = rsp.cur_seq_no.get();
            return;
        }

        // A session id of 0 means no deck to show: the open deck is closed and controller state
        // reset before falling back to the video stream.
        if(controller.pptSessionId == 0) {
            LogUtils.i("LiveSignalController", "class is not begin");
            controller.pptMgr.closePPT();
            controller.resetState();
            controller.switchToVideoStream();
            return;
        }

        controller.showedSeqNo = rsp.cur_seq_no.get();
        // && binds tighter than ||, so a step of -1 in the response never counts as a step
        // mismatch on its own. Inside, a page is changed when the page id or the step differs.
        if(controller.pageId != rsp.cur_page_id.get() || controller.pageStep != rsp.cur_page_step.get() && rsp.cur_page_step.get() != -1) {
            LogUtils.i("LiveSignalController", "\u9875\u9762\u4fe1\u606f\u4e0d\u4e00\u81f4:curPageId is %d, curPageStep is %d, rsp.pageId is %d, rsp.pageStep is %d", Long.valueOf(controller.pageId), Integer.valueOf(controller.pageStep), Long.valueOf(rsp.cur_page_id.get()), Integer.valueOf(rsp.cur_page_step.get()));
            // The inner test drops the -1 exception: with the controller at page 5 step 2, a
            // response of page 5 step -1 fails the outer test and keeps step 2, while page 6 step
            // -1 passes both and changes to page 6 step -1.
            if(controller.pageId != rsp.cur_page_id.get() || controller.pageStep != rsp.cur_page_step.get()) {
                controller.changePageOrStep(rsp.cur_page_id.get(), rsp.cur_page_step.get());
            }
        }

        // next_interval gives the longest slow interval; zero or a negative value falls back to
        // 15000.
        controller.maxSlowDuration = rsp.next_interval.get();
        if(controller.maxSlowDuration <= 0) {
            controller.maxSlowDuration = 15000;
        }

        controller.lastPushSeqNo = controller.showedSeqNo;
        String downloadUrl = rsp.ppt_download_url.get();
        // Video is chosen only when neither the response nor the controller has a URL; one of them
        // is enough to go on.
        if(TextUtils.isEmpty(downloadUrl) && TextUtils.isEmpty(controller.pptUrl)) {
            LogUtils.i("LiveSignalController", "ppt download url is null");
            controller.switchToVideo();
            return;
        }

        // A response without a URL keeps the controller's URL.
        if(TextUtils.isEmpty(downloadUrl) || !TextUtils.isEmpty(controller.pptUrl) && controller.pptUrl.equals(downloadUrl)) {
            // With the same URL, or none in the response, the current deck is reopened without
            // deleting anything.
            controller.pptMgr.openPPT(controller.termId, controller.lessonId, controller.pptUrl, new PPTOptResultListener(this, rsp));
            return;
        }

        LogUtils.i("LiveSignalController", "download url is changed");
        // Deletion uses the old URL and the session id read from this response, so it must run
        // before resetState and before pptUrl is replaced.
        controller.pptMgr.deletePPT(controller.termId, controller.lessonId, controller.pptUrl);
        SignalStorageMgr.getInstance().delete(controller.termId, controller.lessonId, controller.pptSessionId);
        controller.resetState();
        controller.pptUrl = downloadUrl;
        // The changed flag tells the manager that the deck at pptUrl is new before the open
        // starts.
        controller.pptMgr.setPptUrlChanged(true);
        controller.pptMgr.openPPT(controller.termId, controller.lessonId, controller.pptUrl, new PPTOptResultListener(this, rsp));
    }
}
