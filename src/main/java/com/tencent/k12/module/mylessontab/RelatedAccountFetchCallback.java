/*
 * Handles the related-account fetch result for MyCourseDataMgr. On a non-SUCCESS code it logs the
 * code and, only when a courseDataFetchListener is set, clears relatedAccountInfoField and reports
 * OnRelatedAccountFailed; without a listener the field keeps its old value. On success the body is
 * parsed into a RelatedAccountInfoRsp and the listener, if any, is told.
 */
package com.tencent.k12.module.mylessontab;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbgetstudyplan.PbGetStudyPlan;

class RelatedAccountFetchCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    final MyCourseDataMgr myCourseDataMgr;

    RelatedAccountFetchCallback(MyCourseDataMgr myCourseDataMgr) {
        this.myCourseDataMgr = myCourseDataMgr;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode, ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam resultParam) {
        if (errorCode != ListDataCacheCallBack.ErrorCode.SUCCESS) {
            this.myCourseDataMgr.logInfo("fetchRelatedAccontInfo failed" + errorCode);
            if (this.myCourseDataMgr.courseDataFetchListener != null) {
                this.myCourseDataMgr.relatedAccountInfoField = null;
                this.myCourseDataMgr.courseDataFetchListener.OnRelatedAccountFailed();
                return;
            }
            return;
        }
        PbGetStudyPlan.RelatedAccountInfoRsp relatedAccountInfoRsp = new PbGetStudyPlan.RelatedAccountInfoRsp();
        try {
            relatedAccountInfoRsp.mergeFrom(resultParam.rspBody);
            // When the response carries no relatedAccountInfo, the earlier field value stays, yet
            // the listener still hears OnRelatedAccountSuccess.
            if (relatedAccountInfoRsp.relatedAccountInfo.has()) {
                this.myCourseDataMgr.relatedAccountInfoField = relatedAccountInfoRsp.relatedAccountInfo.get();
            }
            if (this.myCourseDataMgr.courseDataFetchListener != null) {
                this.myCourseDataMgr.logInfo("fetchRelatedAccontInfo success, need to update ui");
                this.myCourseDataMgr.courseDataFetchListener.OnRelatedAccountSuccess();
            }
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
        }
    }
}
