/*
 * Parses the cached-data reply to a single-lesson request and passes the lesson plan, or null, to
 * a GroupRequester.LessonCallback. Each onCompleted ends in exactly one onFetched call.
 */
package com.tencent.k12.module.studygroup.group.presenter;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pblessoninfo.PbLessonInfo;

final class LessonInfoCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    final GroupRequester.LessonCallback callback;

    LessonInfoCallback(GroupRequester.LessonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode,
            ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam resultParam) {
        // Three paths deliver null: a non-success error code, a nonzero result in the reply head,
        // and a body that fails to parse. Only a parsed reply whose head result is 0 yields
        // rsp.plan.
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            PbLessonInfo.LessonSingleInfoRsp rsp = new PbLessonInfo.LessonSingleInfoRsp();
            try {
                // Fills the fresh response object from the raw reply bytes; a malformed body lands
                // in the catch below.
                rsp.mergeFrom(resultParam.rspBody);
                LogUtils.i("GroupRequester", "biz code:" + rsp.head.uint32_result.get());
                if (rsp.head.uint32_result.get() == 0) {
                    callback.onFetched(rsp.plan);
                } else {
                    // 错误
                    callback.onFetched(null);
                }
            } catch (InvalidProtocolBufferMicroException e) {
                LogUtils.d("GroupRequester", "");
                callback.onFetched(null);
            }
        } else {
            callback.onFetched(null);
        }
    }
}
