/*
 * Turns the network reply to a follow or unfollow request into one true/false report for the
 * caller. A non-success error code, a missing param or request body, a nonzero result in either
 * the response header or the response body, and a body that fails to parse all end in
 * onComplete(false). Only a parsed response whose two result fields are both zero gives
 * onComplete(true). Each branch calls the callback exactly once.
 */
package com.tencent.k12.module.teachercollection;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbcollectteacher.PbCollectTeacher;

final class CollectTeacherResultCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    /**
     * Receiver of the outcome. teacherUid and collect are kept only so the success log can name
     * the request.
     */
    final TeacherCollectionDataMgr.ICollectTeacherCallback callback;
    final long teacherUid;
    final boolean collect;

    CollectTeacherResultCallback(TeacherCollectionDataMgr.ICollectTeacherCallback callback, long teacherUid, boolean collect) {
        this.callback = callback;
        this.teacherUid = teacherUid;
        this.collect = collect;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode resultCode, ResultParam param) {
        if (resultCode != ListDataCacheCallBack.ErrorCode.SUCCESS) {
            LogUtils.w("TeacherCollectionDataMgr", "collectTeacher failed, resultCode=%d", resultCode.ordinal());
            callback.onComplete(false);
        } else if (param != null && param.reqBody != null) {
            try {
                PbCollectTeacher.CollectTeacherRsp teacherRsp = new PbCollectTeacher.CollectTeacherRsp();
                teacherRsp.mergeFrom(param.rspBody);
                // The header result is checked first, so a header error is reported even when the
                // body result is zero. Both fields must be 0 for success.
                if (teacherRsp.head.uint32_result.get() != 0) {
                    LogUtils.w("TeacherCollectionDataMgr", "collectTeacher failed, head.result=%d", teacherRsp.head.uint32_result.get());
                    callback.onComplete(false);
                } else if (teacherRsp.uint32_result.get() != 0) {
                    LogUtils.w("TeacherCollectionDataMgr", "collectTeacher failed, result=%d", teacherRsp.uint32_result.get());
                    callback.onComplete(false);
                } else {
                    LogUtils.i("TeacherCollectionDataMgr", "collectTeacher success, teacherUid:%s, collect:%s", teacherUid, collect);
                    callback.onComplete(true);
                }
            } catch (InvalidProtocolBufferMicroException e) {
                LogUtils.w("TeacherCollectionDataMgr", "collectTeacher InvalidProtocolBufferMicroException");
                callback.onComplete(false);
            }
        } else {
            LogUtils.w("TeacherCollectionDataMgr", "collectTeacher failed, param or param.mReqBody is null");
            callback.onComplete(false);
        }
    }
}
