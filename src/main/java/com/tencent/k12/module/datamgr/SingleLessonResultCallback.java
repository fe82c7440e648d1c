/*
 * Parses a LessonSingleInfo reply and reports the lesson together with the request's extra value.
 */
package com.tencent.k12.module.datamgr;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pblessoninfo.PbLessonInfo;

final class SingleLessonResultCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    final CourseLessonMgr.ISingleLessonCallback callback;

    SingleLessonResultCallback(CourseLessonMgr.ISingleLessonCallback callback) {
        this.callback = callback;
    }

    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode, ResultParam result) {
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            try {
                PbLessonInfo.LessonSingleInfoRsp rsp = new PbLessonInfo.LessonSingleInfoRsp();
                rsp.mergeFrom(result.rspBody);
                LogUtils.d("CourseLessonMgr", getClass() + "---onCompleted---" +
                        result.extra + "---" + Thread.currentThread().getId());
                LogUtils.i("CourseLessonMgr", "biz code:" + rsp.head.uint32_result.get());
                // The business result code picks the lesson: 0 and any code other than 106632 pass
                // rsp.plan, while 106632 passes null; errorCode stays SUCCESS in all three, so
                // callers must check the lesson for null.
                if (rsp.head.uint32_result.get() == 0) {
                    if (this.callback != null) {
                        this.callback.onFetched(errorCode, rsp.plan.get(), result.extra);
                    }
                } else if (rsp.head.uint32_result.get() == 106632) {
                    if (this.callback != null) {
                        this.callback.onFetched(errorCode, null, result.extra);
                    }
                } else if (this.callback != null) {
                    this.callback.onFetched(errorCode, rsp.plan.get(), result.extra);
                }
                // Returning here skips the failure path below.
                return;
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
            }
        }
        // Reached on a non-SUCCESS code or a parse failure; logs the account in use and reports a
        // null lesson.
        LogUtils.i("CourseLessonMgr", "latest uin:" + AccountMgr.getInstance().getCurrentAccountData().getAccountId());
        if (this.callback != null) {
            this.callback.onFetched(errorCode, null, result.extra);
        }
    }
}
