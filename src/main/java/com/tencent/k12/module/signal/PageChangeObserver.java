/*
 * Reacts to the web page's JSON report after a page or step change. On success it records the new
 * page and step and replays that page's stored signals. If none are stored, it fetches them from
 * the server. On failure it either treats the page as blank, retries the change up to three times,
 * or falls back to the video stream. Any exception during parsing or handling takes the same video
 * fallback with error code 1.
 */
package com.tencent.k12.module.signal;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.log.fulllink.FullLinkLogReportMgr;
import com.tencent.k12.module.signal.data.SignalStorageMgr;
import com.tencent.pblivesignal.PbLiveSignal;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

class PageChangeObserver extends EventObserver {

    final LiveSignalController mController;

    PageChangeObserver(LiveSignalController liveSignalController, EventObserverHost eventObserverHost) {
        super(eventObserverHost);
        mController = liveSignalController;
    }

    @Override
    public void onEvent(String key, Object value) {

        // Measured against pageChangeTime, which the controller is expected to set when it asks
        // for the change.
        long costTime = System.currentTimeMillis() - mController.pageChangeTime;
        LogUtils.i("LiveSignalController", "webview cost time:%d", costTime);
        // A non-String value is ignored, and the elapsed time is still logged.
        if (value == null || !(value instanceof String)) {
            return;
        }
        try {
            String optString = (String) value;
            JSONObject jsonObject = new JSONObject(optString);
            // optInt and optLong give 0 and optString gives an empty string when a key is missing,
            // so a reply with no retcode counts as success.
            int ret = jsonObject.optInt("retcode");
            long pageId = jsonObject.optLong("pageId");
            int stepId = jsonObject.optInt("pageStep");
            String msg = jsonObject.optString("msg");

            // The blank page map is reloaded from storage on every event, replacing any entries
            // kept in memory.
            mController.blankPageSteps = SignalStorageMgr.getInstance().getBlankPageIdList();
            LogUtils.i("LiveSignalController", "change page or step , pageId is %d, stepId is %d, result is %d",
                    pageId, stepId, ret);

            if (ret != 0) {
                LogUtils.i("LiveSignalController", "change page or step failed, msg is %s, pageId is %d, pageStep = %d", msg, pageId, stepId);
                // Failure handling order: first a page already known as blank, then a page missing
                // from the PPT page list, then a page that is in the list. If the list is null,
                // only the first check can apply.
                if (mController.blankPageSteps != null && mController.blankPageSteps.containsKey(pageId)) {
                    LogUtils.w("LiveSignalController", "changePage failed, pageId in blankList, pageId:%s", pageId);
                    mController.addBlankPage(pageId, mController.blankPageSteps.get(pageId));
                } else if (PPTOptMgr.getInstance().getPageIdList() != null && !PPTOptMgr.getInstance().getPageIdList().contains(pageId)) {
                    LogUtils.w("LiveSignalController", "changePage failed, pageId not in pageIdList, pageId:%s", pageId);
                    // A page the PPT has no entry for is recorded as blank with colour -1.
                    mController.blankPageSteps.put(pageId, -1);
                    mController.addBlankPage(pageId, -1);
                } else if (PPTOptMgr.getInstance().getPageIdList() != null && PPTOptMgr.getInstance().getPageIdList().contains(pageId)) {
                    // pendingCount values 0, 1 and 2 retry the same page and step and return
                    // early. The fourth consecutive failure switches to video.
                    if (mController.pendingCount < 3) {
                        mController.changePageOrStep(pageId, stepId);
                        mController.pendingCount++;
                        return;
                    }
                    mController.imageFailed = true;
                    if (mController.eduSession != null) {
                        mController.eduSession.removeTimeCallback();
                    }
                    // The three UI handler runnables are removed so the delayed fetch, buffer read
                    // and push timeout loops stop once video takes over.
                    mController.switchToVideoStream();
                    ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(mController.delayedFetchRunnable);
                    ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(mController.bufferReadRunnable);
                    ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(mController.fetchTimeoutRunnable);
                    Report.k12Builder().setModuleName("signal").setTarget("video")
                            .setTermId(mController.termId).setLessonId(mController.lessonId).setExt1(String.valueOf(10))
                            .addParam("errorCode", String.valueOf(ret))
                            .setIsRealTime(true)
                            .submit("switch_video");
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("event_name", "switch_video");
                    map.put("termId", mController.termId);
                    map.put("lessonId", mController.lessonId);
                    map.put("switch_reason", 10);
                    map.put("module", "signal");
                    map.put("error_code", ret);
                    FullLinkLogReportMgr.getInstance().reportMonitor(map);
                }
            }
            // Reached on success and after every failure branch except a retry, so the retry
            // counter resets and the reported page and step become current.
            mController.pendingCount = 0;
            mController.pageId = pageId;
            mController.pageStep = stepId;

            LogUtils.i("LiveSignalController", "curPageId is " + mController.pageId);

            List<PbLiveSignal.LiveClassRoomSignaling> pageSignalList = SignalStorageMgr.getInstance().get(
                    mController.termId, mController.lessonId, mController.pptSessionId, mController.pageId);
            // Stored signals are replayed with false, and the cursor is restored from the last
            // stored position. Otherwise the page is fetched from sequence 0 in chunks of 500, and
            // the results arrive at fetchListener.
            if (pageSignalList != null && pageSignalList.size() != 0) {
                mController.handleSignalList(pageSignalList, false);
                mController.updateCursor2(SignalStorageMgr.getInstance().getLastPosData());
            } else {
                SignalCSMgr.fetchSignalByPage(mController.termId, mController.lessonId, mController.pptSessionId, pageId, 0, 500, mController.fetchListener);
            }

        } catch (Exception ex) {
            mController.imageFailed = true;
            if (mController.eduSession != null) {
                mController.eduSession.removeTimeCallback();
            }
            mController.switchToVideoStream();
            ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(mController.delayedFetchRunnable);
            ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(mController.bufferReadRunnable);
            ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(mController.fetchTimeoutRunnable);
            Report.k12Builder().setModuleName("signal").setTarget("video")
                    .setTermId(mController.termId).setLessonId(mController.lessonId).setExt1(String.valueOf(10))
                    .addParam("errorCode", String.valueOf(1))
                    .setIsRealTime(true)
                    .submit("switch_video");
            HashMap<String, Object> map = new HashMap<>();
            map.put("event_name", "switch_video");
            map.put("termId", mController.termId);
            map.put("lessonId", mController.lessonId);
            map.put("switch_reason", 10);
            map.put("module", "signal");
            map.put("error_code", 1);
            FullLinkLogReportMgr.getInstance().reportMonitor(map);

            ex.printStackTrace();
        }
    }
}
