/*
 * Receives the PPT preparation result. Once the controller has already fallen back to video, later
 * results are ignored. A failure switches to video and reports switch reason 8 for code 1,
 * otherwise 2. A success broadcasts the H5 PPT URL built from the term, lesson and PPT URL as the
 * ev_load_H5PPT event.
 */
package com.tencent.k12.module.signal;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.log.fulllink.FullLinkLogReportMgr;

import java.util.HashMap;

class PptOptListener implements PPTOptMgr.IPPTOptListener {

    final LiveSignalController mController;

    PptOptListener(LiveSignalController liveSignalController) {
        mController = liveSignalController;
    }

    @Override
    public void optResult(boolean result, int code) {
        if (mController.imageFailed) {
            LogUtils.i("LiveSignalController", "has switch to video");
            return;
        }
        if (!result) {
            mController.imageFailed = true;
            mController.switchToVideo();
            Report.k12Builder().setModuleName("signal").setTarget("video")
                    .setTermId(mController.termId).setLessonId(mController.lessonId).setExt1(String.valueOf(code == 1 ? 8 : 2))
                    .addParam("errorCode", String.valueOf(code))
                    .setIsRealTime(true)
                    .submit("switch_video");

            HashMap<String, Object> map = new HashMap<>();
            map.put("event_name", "switch_video");
            map.put("termId", mController.termId);
            map.put("lessonId", mController.lessonId);
            map.put("switch_reason", code == 1 ? 8 : 2);
            map.put("module", "signal");
            map.put("error_code", code);
            FullLinkLogReportMgr.getInstance().reportMonitor(map);
            return;
        }
        EventMgr.getInstance().notify("ev_load_H5PPT", mController.pptMgr.getH5Url(mController.termId, mController.lessonId, mController.pptUrl));
    }
}
