/*
 * Times annex download and decode for one cid and lesson pair at a time, using static state.
 * reportBeginTime records the start, and a matching reportEndTime submits end minus begin as a
 * real-time report, then clears the state.
 */
package com.tencent.k12.module.txvideoplayer.classlive.annex;

import android.util.Log;

import com.tencent.k12.kernel.report.Report;

public class AnnexReport {
    private static long beginTime;
    private static long endTime;
    private static int cid;
    private static long lessonId;


    /**
     * A second begin call overwrites the first, so only the latest start is measured.
     */
    public static void  reportBeginTime (int cid, long lessonId, long time) {
        AnnexReport.beginTime = time;
        AnnexReport.cid = cid;
        AnnexReport.lessonId = lessonId;
    }

    public static void reportEndTime(int cid, long lessonid, long time, boolean isSeq) {
        endTime = time;

        // If the cid or lesson does not match, nothing is reported and the recorded begin stays in
        // place. If they match, for example begin 1000 and end 1600, a duration of 600 is
        // submitted.
        if (cid != AnnexReport.cid || lessonId != lessonid) {
            return;
        }

        submitReport(AnnexReport.cid, AnnexReport.lessonId, endTime - beginTime, isSeq);

        resetState();
    }

    private static void resetState() {
        beginTime = 0;
        cid = 0;
        lessonId = 0;
    }

    /**
     * 上报课件下载解析的耗时
     */
    private static void submitReport(int cid, long lessonId, long time, boolean isSeq) {
        // Every value is sent as a string under the event "annex_download_decode".
        Log.i("AnnexReport", String.format("cid %s lessonId %s time %s isseg %s",
                cid, lessonId, time, isSeq));

        Report.k12Builder()
                .setModuleName("annex")
                .setTarget("annex")
                .addParam("cid", String.valueOf(cid))
                .addParam("lessonId", String.valueOf(lessonId))
                .addParam("isSeg", String.valueOf(isSeq))
                .addParam("duration", String.valueOf(time))
                .setIsRealTime(true)
                .submit("annex_download_decode");
    }
}
