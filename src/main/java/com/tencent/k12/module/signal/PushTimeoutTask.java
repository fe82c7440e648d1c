/*
 * Push watchdog: each run compares the controller's lastPushSeqNo with the snapshot taken on the
 * previous run, kept in initialPageId. If nothing changed while the teacher video tab type is 1
 * and a PPT session exists, it switches to video and reports switch reason 1. Otherwise it takes a
 * new snapshot and re-arms fetchTimeoutRunnable after fetchIntervalMs.
 */
package com.tencent.k12.module.signal;

import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.log.fulllink.FullLinkLogReportMgr;

import java.util.HashMap;

class PushTimeoutTask implements Runnable {

    final LiveSignalController mController;

    PushTimeoutTask(LiveSignalController liveSignalController) {
        mController = liveSignalController;
    }

    @Override
    public void run() {
        // All three conditions must hold; a zero pptSessionId or another tab type only re-arms the
        // watchdog. The log shows the interval in whole seconds, for example 30000 ms as 30.
        if (mController.teacherVideoTabType == 1 && mController.initialPageId == mController.lastPushSeqNo && mController.pptSessionId != 0) {
            LogUtils.i("LiveSignalController", "%ds内没有收到push，切回视频流", mController.fetchIntervalMs / 1000);
            if (BuildDef.debug) {
                MiscUtils.showToast(String.format("%ds内没收到push，切回视频流上课",
                        mController.fetchIntervalMs / 1000));
            }
            mController.imageFailed = true;
            mController.switchToVideo();

            Report.k12Builder().setModuleName("signal").setTarget("video")
                    .setTermId(mController.termId).setLessonId(mController.lessonId).setExt1(String.valueOf(1))
                    .setIsRealTime(true)
                    .submit("switch_video");
            HashMap<String, Object> map = new HashMap<>();
            map.put("event_name", "switch_video");
            map.put("termId", mController.termId);
            map.put("lessonId", mController.lessonId);
            map.put("switch_reason", 1);
            map.put("module", "signal");
            FullLinkLogReportMgr.getInstance().reportMonitor(map);
            // Returning here stops the watchdog, because fetchTimeoutRunnable is not re-posted.
            return;
        }
        mController.initialPageId = mController.lastPushSeqNo;

        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(mController.fetchTimeoutRunnable, mController.fetchIntervalMs);

    }
}
