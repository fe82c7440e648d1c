/*
 * Handles the result of the PPT step from PPTOptMgr. Nothing happens if the activity is destroyed
 * or the step succeeded. On failure it sends the event that switches to the video stream and,
 * unless the error code is 1, reports the switch twice: once as a real-time report event and once
 * as a full-link monitor map.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.log.fulllink.FullLinkLogReportMgr;
import com.tencent.k12.module.signal.PPTOptMgr;

import java.util.HashMap;

class PPTOptResultListener implements PPTOptMgr.IPPTOptListener {
    private final ClassroomActivity activity;

    PPTOptResultListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void optResult(boolean success, int errCode) {
        if (activity.isActivityDestroyed()) {
            EduLog.i("ClassroomActivity", "download finish but activity has destroyed");
            return;
        }

        if (!success) {
            // 如果PPT加载失败，那么强制切换到视频模式
            EventMgr.getInstance().notify("ev_switch_videostream", null);

            // Error code 1 still switches to video but sends neither report.
            if (errCode != 1) {
                Report.k12Builder()
                        .setModuleName("signal")
                        .setTarget("video")
                        .setTermId(activity.requestInfo.termId)
                        .setLessonId(activity.requestInfo.lessonId)
                        .setExt1(String.valueOf(2))
                        .setIsRealTime(true)
                        .submit("switch_video");
                // 全链路打点
                HashMap<String, Object> map = new HashMap<>();
                // 需要上报的key和value
                map.put("event_name", "switch_video");
                // The values match the report above, with reason 2 and module signal, plus the raw
                // error code.
                map.put("termId", activity.requestInfo.termId);
                map.put("lessonId", activity.requestInfo.lessonId);
                map.put("switch_reason", 2);
                map.put("module", "signal");
                map.put("error_code", errCode);
                FullLinkLogReportMgr.getInstance().reportMonitor(map);
            }
        }
    }
}
