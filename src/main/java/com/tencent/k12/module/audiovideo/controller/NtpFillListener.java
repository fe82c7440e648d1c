/*
 * When the first custom data fill is reported, sends an NTP report with the request info's
 * courseId and termId and the given local timestamp. Without a session or request info, it still
 * reports, using ids 0 and 0.
 */
package com.tencent.k12.module.audiovideo.controller;

import com.tencent.edulivesdk.internal.FillCustomDataInterval;
import com.tencent.k12.module.audiovideo.report.NtpReport;

class NtpFillListener implements FillCustomDataInterval.OnFirstCustomDataFillListener{
    final HandsupController controller;
    NtpFillListener(HandsupController controller){
        this.controller=controller;
    }

    @Override
    public void firstCustomDataFill(long localFirstTs) {
        if (controller.session != null && controller.session.getRequestInfo() != null) {
            NtpReport.ntpReportWhenMisc(controller.session.getRequestInfo().courseId, controller.session.getRequestInfo().termId,
                    localFirstTs);
        } else {
            NtpReport.ntpReportWhenMisc(0, 0, localFirstTs);
        }
    }
}
