/*
 * Parses a subject count response, passes it to MyCourseDataMgr.storeSubjectNums, then calls
 * onFetched on subjectTypeNumFetchedListener if set. The same listener is shared with the state
 * and type count callbacks, so one onFetched call does not say which counts arrived.
 */
package com.tencent.k12.module.mylessontab;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbgetstudyplan.PbGetStudyPlan;

class StudyPlanSubjectNumCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    final MyCourseDataMgr myCourseDataMgr;

    StudyPlanSubjectNumCallback(MyCourseDataMgr myCourseDataMgr) {
        this.myCourseDataMgr = myCourseDataMgr;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode, ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam resultParam) {
        // A non-SUCCESS result is ignored silently: nothing is stored, logged or reported.
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            PbGetStudyPlan.GetStudyPlanNumByConditionRsp getStudyPlanNumByConditionRsp = new PbGetStudyPlan.GetStudyPlanNumByConditionRsp();
            try {
                getStudyPlanNumByConditionRsp.mergeFrom(resultParam.rspBody);
                this.myCourseDataMgr.storeSubjectNums(getStudyPlanNumByConditionRsp);
                if (this.myCourseDataMgr.subjectTypeNumFetchedListener != null) {
                    this.myCourseDataMgr.subjectTypeNumFetchedListener.onFetched();
                }
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
            }
        }
    }
}
