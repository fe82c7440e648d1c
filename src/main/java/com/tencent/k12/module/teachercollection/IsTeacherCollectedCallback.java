/*
 * Answers whether one teacher is among the current user's followed teachers, by scanning the list
 * that the followed-teachers fetch returns. It adapts IUserCollectionTeachersCallback to
 * IIsTeacherCollectedCallback. A null response, a nonzero header result and a response without a
 * teacher list all report false, so false means either not followed or unknown.
 */
package com.tencent.k12.module.teachercollection;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbteachercollection.PbTeacherCollection;

final class IsTeacherCollectedCallback implements TeacherCollectionDataMgr.IUserCollectionTeachersCallback {
    final long teacherId;
    final TeacherCollectionDataMgr.IIsTeacherCollectedCallback callback;

    IsTeacherCollectedCallback(long teacherId, TeacherCollectionDataMgr.IIsTeacherCollectedCallback callback) {
        this.teacherId = teacherId;
        this.callback = callback;
    }

    @Override
    public void onFetched(PbTeacherCollection.UserCollectionTeachersRsp usersCollectionTeachersRsp) {
        if (usersCollectionTeachersRsp == null) {
            LogUtils.w("TeacherCollectionDataMgr", "fetchIsTeacherCollected, error, rsp=null, teacherId:%s", teacherId);
            callback.onFetched(false);
            return;
        }
        if (usersCollectionTeachersRsp.head.uint32_result.get() != 0) {
            LogUtils.w("TeacherCollectionDataMgr", "fetchIsTeacherCollected, error, result=%d, teacherId:%s", usersCollectionTeachersRsp.head.uint32_result.get(), teacherId);
            callback.onFetched(false);
            return;
        }
        // A response with no teachers field set is reported as not followed, the same as an error.
        if (!usersCollectionTeachersRsp.teachers.has()) {
            LogUtils.w("TeacherCollectionDataMgr", "fetchIsTeacherCollected, error, has not teachers, teacherId:%s", teacherId);
            callback.onFetched(false);
            return;
        }

        // Linear search by uid. The first match reports true and returns, so duplicate entries do
        // not matter. For teacherId 359438117 and a list of uids 517656893 and 359438117, the
        // second entry matches.
        for (PbTeacherCollection.UserCollectionTeachersRsp.TeacherInfo info : usersCollectionTeachersRsp.teachers.get()) {
            if (info.uint64_uid.get() == teacherId) {
                LogUtils.w("TeacherCollectionDataMgr", "fetchIsTeacherCollected, teacher is collected, %s", teacherId);
                callback.onFetched(true);
                return;
            }
        }
        LogUtils.w("TeacherCollectionDataMgr", "fetchIsTeacherCollected, teacher is not collected, teacherId:%s", teacherId);
        callback.onFetched(false);
    }
}
