/*
 * Parses a LessonInfo reply, stores its lessons through saveLessonInfos on SUCCESS and reports the
 * outcome to the caller.
 */
package com.tencent.k12.module.datamgr;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pblessoninfo.PbLessonInfo;

final class LessonsResultCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    final CourseLessonMgr.ILessonsCallback callback;

    LessonsResultCallback(CourseLessonMgr.ILessonsCallback callback) {
        this.callback = callback;
    }

    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode, ResultParam result) {
        // Stays null on any error code or parse failure while errorCode is passed on unchanged, so
        // a SUCCESS can still arrive with a null reply.
        PbLessonInfo.LessonInfoRsp rsp = null;
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            try {
                PbLessonInfo.LessonInfoRsp parsed = new PbLessonInfo.LessonInfoRsp();
                parsed.mergeFrom(result.rspBody);
                //save lesson infos
                CourseLessonMgr.saveLessonInfos(parsed);
                rsp = parsed;
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
            }
        }
        this.callback.onFetched(errorCode, rsp);
    }
}
