/*
 * Measures how long signaling takes to show its first frame and reports it once per start mark.
 * setStartTime records the current time and rearms reporting, and setDownloadFlag records whether
 * the PPT was already downloaded. reportFirstFrame computes the elapsed time and sends it both as
 * a signal_recv_first_frame event and as a full-link monitor map. It then blocks further reports
 * until setStartTime is called again.
 */
package com.tencent.k12.module.signal;

import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.log.fulllink.FullLinkLogReportMgr;

import java.util.HashMap;

public class SignalReportMgr extends AppMgrBase {

    public static SignalReportMgr getInstance() {
        return getAppCore().getAppMgr(SignalReportMgr.class);
    }
    /**
     * 0 means no start was marked, and in that case reportFirstFrame does nothing.
     */
    private long startTime = 0;
    private boolean downloadFlag = false;
    private boolean firstFrameReported = false;

    public void setStartTime() {
        startTime = System.currentTimeMillis();
        firstFrameReported = false;
    }

    public void setDownloadFlag(boolean downloadFlag) {
        this.downloadFlag = downloadFlag;
    }

    public void reportFirstFrame(long termId, long lessonId) {
        // Skips when never started or already reported. For example, a start at 10000 ms and a
        // report at 10850 ms give a duration of 850.
        if (startTime == 0 || firstFrameReported) {
            return;
        }
        long time = System.currentTimeMillis() - startTime;
        LogUtils.i("LiveSignal", "first frame cost " + time);
        Report.k12Builder().setModuleName("signal")
                .setTarget("ppt")
                .setTermId(termId)
                .setLessonId(lessonId) //课节id
                .setDuration(time) // 耗时
                .setExt1(String.valueOf(downloadFlag ? 1 : 0)) // 是否已下载
                .setIsRealTime(true)
                .submit("signal_recv_first_frame"); // 事件名

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("event_name", "signal_recv_first_frame");
        map.put("termId", termId);
        map.put("lessonId", lessonId);
        map.put("module", "signal");
        map.put("first_frame_time", time);
        map.put("isDownload", downloadFlag ? 1 : 0);
        FullLinkLogReportMgr.getInstance().reportMonitor(map);
        // Set last, so later calls return early until setStartTime rearms reporting.
        firstFrameReported = true;
    }

    @Override
    protected void onTerminate() {

    }
}
