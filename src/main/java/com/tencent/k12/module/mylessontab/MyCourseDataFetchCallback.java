/*
 * Handles the result of one course-list page fetch and writes it into the shared MyCourseDataMgr.
 * On success the body is parsed into a GetStudyPlanByConditionRsp, stored as studyPlanRsp, then
 * buildCourseNodes() runs before the optional listener hears OnUserCourseSuccess. A parse error
 * and a non-SUCCESS code end the same way: studyPlanRsp is set to null and OnUserCourseFailed is
 * reported.
 */
package com.tencent.k12.module.mylessontab;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbgetstudyplan.PbGetStudyPlan;

class MyCourseDataFetchCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    /**
     * Page this callback was created for; only page 1 clears courseNodes, so for page 2 or higher
     * the nodes already held are kept when buildCourseNodes() runs.
     */
    final int page;
    final MyCourseDataMgr myCourseDataMgr;

    MyCourseDataFetchCallback(MyCourseDataMgr myCourseDataMgr, int page) {
        this.myCourseDataMgr = myCourseDataMgr;
        this.page = page;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode, ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam resultParam) {
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            PbGetStudyPlan.GetStudyPlanByConditionRsp getStudyPlanByConditionRsp = new PbGetStudyPlan.GetStudyPlanByConditionRsp();
            try {
                getStudyPlanByConditionRsp.mergeFrom(resultParam.rspBody);
                this.myCourseDataMgr.studyPlanRsp = getStudyPlanByConditionRsp;
                LogUtils.i("MyCourseDataMgr", "fetchUserCourseData, success");
                // the first page replaces the previously loaded courses
                if (this.page == 1) {
                    this.myCourseDataMgr.courseNodes.clear();
                }
                this.myCourseDataMgr.buildCourseNodes();
                if (this.myCourseDataMgr.courseDataFetchListener != null) {
                    this.myCourseDataMgr.courseDataFetchListener.OnUserCourseSuccess();
                }
            } catch (InvalidProtocolBufferMicroException e) {
                LogUtils.i("MyCourseDataMgr", "fetchUserCourseData, fail", e);
                // Cleared so that a malformed body leaves no response from an earlier fetch in
                // place.
                this.myCourseDataMgr.studyPlanRsp = null;
                if (this.myCourseDataMgr.courseDataFetchListener != null) {
                    this.myCourseDataMgr.courseDataFetchListener.OnUserCourseFailed();
                }
            }
        } else {
            LogUtils.i("MyCourseDataMgr", "fetchUserCourseData, fail");
            // A failed fetch also drops any earlier response, matching the parse-error path above.
            this.myCourseDataMgr.studyPlanRsp = null;
            if (this.myCourseDataMgr.courseDataFetchListener != null) {
                this.myCourseDataMgr.courseDataFetchListener.OnUserCourseFailed();
            }
        }
    }
}
