/*
 * Periodic report of audio and PPT sync statistics and signal stall time. Each run sends one
 * Report event and two full-link monitor events, then resets the sync counters and cartonCount. It
 * restarts the measuring window and re-arms the controller's reportRunnable after reportInterval.
 */
package com.tencent.k12.module.signal;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.log.fulllink.FullLinkLogReportMgr;

import java.util.HashMap;

class SyncReportTask implements Runnable {

    final LiveSignalController mController;

    SyncReportTask(LiveSignalController liveSignalController) {
        mController = liveSignalController;
    }

    @Override
    public void run() {
        // duration is the length of the current window, measured since syncStartTime.
        long duration = System.currentTimeMillis() - mController.syncStartTime;
        // Caps the accumulated sync time at the window length before anything is reported.
        if (mController.syncDurationTotal > duration) {
            mController.syncDurationTotal = duration;
        }
        Report.k12Builder().setModuleName("signal").setTarget("class")
                .setTermId(mController.termId)
                .setLessonId(mController.lessonId)
                .setExt1(String.valueOf(mController.syncCount))
                .setExt2(String.valueOf(mController.totalSyncNum))
                .addParam("sync_duration", String.valueOf(mController.syncDurationTotal))
                .addParam("total_duration", String.valueOf(duration))
                .setIsRealTime(true)
                .submit("audio_ppt_sync");

        HashMap<String, Object> map = new HashMap<>();
        map.put("event_name", "audio_ppt_sync");
        // Unlike the other reports, this event takes term and lesson ids from the session's
        // request info, and omits them when that is unavailable.
        if (mController.eduSession != null && mController.eduSession.getRequestInfo() != null) {
            map.put("termId", mController.eduSession.getRequestInfo().termId);
            map.put("lessonId", mController.eduSession.getRequestInfo().lessonId);
        }
        map.put("module", "signal");
        // Average sync time per sync: for example, a total of 900 over 3 syncs is reported as 300.
        // A count of zero or less reports 0 and avoids dividing by zero.
        if (mController.totalSyncNum <= 0) {
            map.put("sync_duration", String.valueOf(0));
        } else {
            map.put("sync_duration", String.valueOf(mController.syncDurationTotal / mController.totalSyncNum));
        }
        map.put("total_duration", String.valueOf(duration));

        FullLinkLogReportMgr.getInstance().reportMonitor(map);

        HashMap<String, Object> mapC = new HashMap<>();
        mapC.put("event_name", "signal_carton");
        mapC.put("termId", mController.termId);//termId
        mapC.put("lessonId", mController.lessonId);//lessonId
        mapC.put("module", "signal");
        // Average stall per stall counted, computed the same way and reported as 0 when the count
        // is not positive.
        if (mController.cartonCount <= 0) {
            mapC.put("carton_duration", String.valueOf(0));
        } else {
            mapC.put("carton_duration", String.valueOf(mController.cartonTotal / mController.cartonCount));
        }
        mapC.put("class_duration", String.valueOf(duration));

        FullLinkLogReportMgr.getInstance().reportMonitor(mapC);

        LogUtils.i("LiveSignalController", "report sync info: totalNum is %d, syncCount is %d, duration is %d",
                mController.totalSyncNum, mController.syncCount, mController.syncDurationTotal);
        // Zeroed only after all three reports, so they read this window's values. cartonTotal is
        // not among the values reset.
        mController.syncCount = mController.totalSyncNum = mController.syncDurationTotal = mController.cartonCount = 0;

        mController.syncStartTime = System.currentTimeMillis();

        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(mController.reportRunnable, mController.reportInterval);
    }
}
