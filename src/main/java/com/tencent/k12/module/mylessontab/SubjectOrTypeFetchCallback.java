/*
 * Parses a subject-or-type info response and passes it to
 * MyCourseDataMgr.handleSubjectAndTypeInfo. Unlike the other fetch callbacks here, it calls no
 * listener itself.
 */
package com.tencent.k12.module.mylessontab;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbgetstudyplan.PbGetStudyPlan;

class SubjectOrTypeFetchCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    final MyCourseDataMgr myCourseDataMgr;

    SubjectOrTypeFetchCallback(MyCourseDataMgr myCourseDataMgr) {
        this.myCourseDataMgr = myCourseDataMgr;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode, ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam resultParam) {
        // A non-SUCCESS result is ignored without logging or notifying anything.
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            PbGetStudyPlan.GetSubjectOrTypeInfoRsp getSubjectOrTypeInfoRsp = new PbGetStudyPlan.GetSubjectOrTypeInfoRsp();
            try {
                getSubjectOrTypeInfoRsp.mergeFrom(resultParam.rspBody);
                this.myCourseDataMgr.handleSubjectAndTypeInfo(getSubjectOrTypeInfoRsp);
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
            }
        }
    }
}
