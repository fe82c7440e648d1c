/*
 * Parses a type count response into MyCourseDataMgr through storeTypeNums, then calls onFetched on
 * subjectTypeNumFetchedListener when it is not null. Since the state and subject callbacks use the
 * same listener, onFetched alone does not tell which counts changed.
 */
package com.tencent.k12.module.mylessontab;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbgetstudyplan.PbGetStudyPlan;

class StudyPlanTypeNumCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    final MyCourseDataMgr myCourseDataMgr;

    StudyPlanTypeNumCallback(MyCourseDataMgr myCourseDataMgr) {
        this.myCourseDataMgr = myCourseDataMgr;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode, ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam resultParam) {
        // Results other than SUCCESS are discarded without any log line or listener call.
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            PbGetStudyPlan.GetStudyPlanNumByConditionRsp getStudyPlanNumByConditionRsp = new PbGetStudyPlan.GetStudyPlanNumByConditionRsp();
            try {
                getStudyPlanNumByConditionRsp.mergeFrom(resultParam.rspBody);
                this.myCourseDataMgr.storeTypeNums(getStudyPlanNumByConditionRsp);
                if (this.myCourseDataMgr.subjectTypeNumFetchedListener != null) {
                    this.myCourseDataMgr.subjectTypeNumFetchedListener.onFetched();
                }
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
            }
        }
    }
}
