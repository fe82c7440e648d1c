/*
 * Receives the study plan result from the list data cache layer, parses its body as a
 * GetSubjectOrTypeInfoRsp, and passes the subject and type data to
 * CourseDataMgr.updateSubjectAndTypeInfo.
 */
package com.tencent.k12.module.gotoclass;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbgetstudyplan.PbGetStudyPlan;

/**
 * 学习计划接口请求数据回调
 */
class StudyPlanDataCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    /**
     * 持有外部类引用
     */
    final CourseDataMgr dataMgr;

    StudyPlanDataCallback(CourseDataMgr courseDataMgr){
        dataMgr = courseDataMgr;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errCode,
            ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam rspParam) {
        // Any code other than SUCCESS is dropped, which leaves the earlier subject and type data
        // unchanged.
        if (errCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            PbGetStudyPlan.GetSubjectOrTypeInfoRsp rsp = new PbGetStudyPlan.GetSubjectOrTypeInfoRsp();
            try {
                // If the body fails to parse, the stack trace is printed and
                // updateSubjectAndTypeInfo is skipped, so a partly merged response never reaches
                // CourseDataMgr.
                rsp.mergeFrom(rspParam.rspBody);
                // 传递学习计划接口的科目与类型数据
                dataMgr.updateSubjectAndTypeInfo(rsp);
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
            }
        }
    }
}
