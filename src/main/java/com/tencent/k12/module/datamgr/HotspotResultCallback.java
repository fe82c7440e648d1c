/*
 * Parses a StudyPlanHotspot reply and, only on SUCCESS, records the covered months and the day
 * states in the CourseLessonMgr caches before passing the reply on with the unchanged error code.
 */
package com.tencent.k12.module.datamgr;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbstudyplan.PbStudyLessionPlan;

final class HotspotResultCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    final int count;
    /**
     * year and month mark the end of the range, the month after the last one fetched.
     */
    final int year;
    final int month;
    final CourseLessonMgr.ICalendarHotspotCallback callback;

    HotspotResultCallback(int count, int year, int month, CourseLessonMgr.ICalendarHotspotCallback callback) {
        this.count = count;
        this.year = year;
        this.month = month;
        this.callback = callback;
    }

    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode, ResultParam result) {
        // With no body the callback still gets this empty reply rather than null; a parse failure
        // gives null.
        PbStudyLessionPlan.StudyPlanHotspotRsp rsp = new PbStudyLessionPlan.StudyPlanHotspotRsp();
        if (result.rspBody != null) {
            try {
                rsp.mergeFrom(result.rspBody);
                if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
                    for (int i = 0; i < this.count; i++) {
                        // Counts back from the end: end month 1 of year + 1 with count 3 gives
                        // keys year * 12 + 12, + 11 and + 10, the three months from month 10.
                        CourseLessonMgr.fetchedMonths.put(Integer.valueOf(this.year * 12 + (this.month - i - 1)), Integer.valueOf(0));
                    }
                    CourseLessonMgr.cacheHotspots(rsp);
                }
            } catch (InvalidProtocolBufferMicroException e) {
                rsp = null;
                e.printStackTrace();
            }
        }
        if (this.callback != null) {
            this.callback.onFetched(errorCode, rsp);
        }
    }
}
