/*
 * Parses a state count response, hands it to MyCourseDataMgr.storeStateNums, then notifies
 * subjectTypeNumFetchedListener if one is set. That listener is the same one the subject and type
 * count callbacks notify, so it may hear onFetched once per kind of count.
 */
package com.tencent.k12.module.mylessontab;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbgetstudyplan.PbGetStudyPlan;

class StudyPlanStateNumCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    final MyCourseDataMgr myCourseDataMgr;

    StudyPlanStateNumCallback(MyCourseDataMgr myCourseDataMgr) {
        this.myCourseDataMgr = myCourseDataMgr;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode, ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam resultParam) {
        // Any code other than SUCCESS is dropped with no log and no listener call.
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            PbGetStudyPlan.GetStudyPlanNumByConditionRsp getStudyPlanNumByConditionRsp = new PbGetStudyPlan.GetStudyPlanNumByConditionRsp();
            try {
                getStudyPlanNumByConditionRsp.mergeFrom(resultParam.rspBody);
                this.myCourseDataMgr.storeStateNums(getStudyPlanNumByConditionRsp);
                if (this.myCourseDataMgr.subjectTypeNumFetchedListener != null) {
                    this.myCourseDataMgr.subjectTypeNumFetchedListener.onFetched();
                }
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
            }
        }
    }
}
