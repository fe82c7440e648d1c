/*
 * Measures the time from a render request for one video source type to that type's first frame,
 * then reports the elapsed milliseconds and passes them to the report manager.
 */
package com.tencent.edulivesdk.report;

import com.tencent.edulivesdk.util.EduLiveReportUtil;

import java.util.HashMap;
import java.util.Map;

public class ViewReportInfo {
    int sourceType;
    long startTimeMillis;

    public void reset() {
        sourceType = 0;
        startTimeMillis = 0;
    }

    public void set(int srcType) {
        sourceType = srcType;
        startTimeMillis = System.currentTimeMillis();
    }

    /**
     * Reports only when srcType matches the type stored by set; e.g. set(2) at 1000 ms and a
     * type-2 first frame at 1350 ms gives 350. It resets either way, so a frame of another type
     * drops the pending timing.
     */
    public void tryReportFirstFrame(EduAVDataReportMgr reportMgr, int srcType) {
        if (srcType == sourceType) {
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("video_src_type", String.valueOf(srcType));
            long timeElapse = System.currentTimeMillis() - startTimeMillis;

            EduLiveReportUtil.reportElapse("request_render_first_time", extraInfo, timeElapse);

            reportMgr.recordVideoLoading(timeElapse);
        }
        reset();
    }
}
