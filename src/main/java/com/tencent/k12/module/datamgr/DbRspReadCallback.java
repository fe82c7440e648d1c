/*
 * Parses raw bytes read from the DB into a course-lesson response and hands the result to an
 * optional downstream IReadDBCallback; when parsing throws, it hands on null instead.
 */
package com.tencent.k12.module.datamgr;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.IReadDBCallback;
import com.tencent.pbgetcourselessoninfo.PbGetCourseLessonInfo;

/**
 * 从DB读取课程数据
 */
final class DbRspReadCallback implements IReadDBCallback {
    final int lessonId;
    final IReadDBCallback callback;

    DbRspReadCallback(int lessonId, IReadDBCallback callback) {
        this.lessonId = lessonId;
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        // The result must be a byte array or null: the cast runs before the try, so another type
        // is not turned into a null result.
        byte[] buffer = (byte[]) result;
        PbGetCourseLessonInfo.GetCourseLessonRsp rsp = new PbGetCourseLessonInfo.GetCourseLessonRsp();

        try {
            rsp.mergeFrom(buffer);
            LogUtils.w("CourseLessonMgr", "getFetchedLessionByID  us db!" + this.lessonId);
            // The downstream callback may be null, in which case the parsed data is simply
            // dropped.
            if (this.callback != null) {
                this.callback.onResult(rsp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.w("CourseLessonMgr", "getFetchedLessionByID  us db!" + this.lessonId);
            if (this.callback != null) {
                this.callback.onResult((Object) null);
            }
        }

    }
}
