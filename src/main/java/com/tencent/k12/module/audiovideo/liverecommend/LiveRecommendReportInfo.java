/*
 * Holds the class, lesson, term and org ids sent with recommendation exposure and click reports.
 * The constructor takes them in class, lesson, term, org order.
 */
package com.tencent.k12.module.audiovideo.liverecommend;

public class LiveRecommendReportInfo {

    long lessonId;
    long termId;
    long orgId;
    long classId;

    public LiveRecommendReportInfo(long classId, long lessonId, long termId, long orgId)
    {
        this.classId = classId;
        this.lessonId = lessonId;

        this.orgId = orgId;
        this.termId = termId;
    }
}
