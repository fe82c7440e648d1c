/*
 * Reads the stored "ec_report" bytes from UserDB's global values when run, parses them into a
 * ReportLiveEventReq and passes it to LiveEventReport.sendReport.
 */
package com.tencent.k12.module.audiovideo.report;

import com.tencent.k12.kernel.UserDB;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbreportliveevent.PbReportLiveEvent;

final class EcReportTask implements Runnable
{
    @Override
    public void run()
    {
        byte[] ecData = UserDB.readBinaryGlobalValue("ec_report");
        if (ecData == null) {
            return;
        }

        PbReportLiveEvent.ReportLiveEventReq ecReportReq = new PbReportLiveEvent.ReportLiveEventReq();
        try {
            // The report is sent only after the bytes parse; a parse failure prints the stack
            // trace and sends nothing.
            ecReportReq.mergeFrom(ecData);
            LiveEventReport.sendReport(ecReportReq);
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
        }
    }
}
