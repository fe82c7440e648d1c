/*
 * Serializes a live-event report request to bytes and stores it in UserDB under the "ec_report"
 * key. A null request stores null instead.
 */
package com.tencent.k12.module.audiovideo.report;

import com.tencent.k12.kernel.UserDB;
import com.tencent.pbreportliveevent.PbReportLiveEvent;

final class CacheReportTask implements Runnable {
    final PbReportLiveEvent.ReportLiveEventReq request;

    CacheReportTask(PbReportLiveEvent.ReportLiveEventReq r) {
        request = r;
    }

    @Override
    public void run() {
        byte cache[] = request == null ? null : request.toByteArray();
        UserDB.writeBinaryGlobalValue("ec_report", cache);
    }
}
