/*
 * Turns the raw reply to the followed-teachers request into a parsed UserCollectionTeachersRsp for
 * an IUserCollectionTeachersCallback. A non-success error code, a nonzero header result and a body
 * that fails to parse all deliver null. The callback therefore receives, once per reply, either a
 * response whose header result is 0 or null.
 */
package com.tencent.k12.module.teachercollection;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbteachercollection.PbTeacherCollection;

final class UserCollectionTeachersResultCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    final TeacherCollectionDataMgr.IUserCollectionTeachersCallback callback;

    UserCollectionTeachersResultCallback(TeacherCollectionDataMgr.IUserCollectionTeachersCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode resultCode, ResultParam param) {
        if (resultCode != ListDataCacheCallBack.ErrorCode.SUCCESS) {
            LogUtils.w("TeacherCollectionDataMgr", "fetchUserCollectionTeachers failed, resultCode=%d", resultCode.ordinal());
            callback.onFetched(null);
        } else {
            try {
                PbTeacherCollection.UserCollectionTeachersRsp teachersRsp = new PbTeacherCollection.UserCollectionTeachersRsp();
                // The body is parsed into a freshly created message, so no fields from an earlier
                // reply can carry over.
                teachersRsp.mergeFrom(param.rspBody);
                // Only the header result is checked here. IsTeacherCollectedCallback checks it
                // again, and the teacher list itself is not validated.
                if (teachersRsp.head.uint32_result.get() != 0) {
                    LogUtils.w("TeacherCollectionDataMgr", "fetchUserCollectionTeachers failed, result=%d", teachersRsp.head.uint32_result.get());
                    callback.onFetched(null);
                } else {
                    LogUtils.i("TeacherCollectionDataMgr", "fetchUserCollectionTeachers success");
                    callback.onFetched(teachersRsp);
                }
            } catch (InvalidProtocolBufferMicroException e) {
                LogUtils.w("TeacherCollectionDataMgr", "fetchUserCollectionTeachers InvalidProtocolBufferMicroException");
                callback.onFetched(null);
            }
        }
    }
}
