/*
 * Handles the network reply for one lesson's course data. A non-null reply goes to the wrapped
 * callback, is cached in the DB and supplies the teacher name. A null reply or an error falls back
 * to the cached copy through the two DB-read callbacks, which reach the wrapped callback through
 * this object's fields.
 */
package com.tencent.k12.module.datamgr;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.callback.Callback;
import com.tencent.pbgetcourselessoninfo.PbGetCourseLessonInfo;

final class CourseLessonCallback implements Callback<PbGetCourseLessonInfo.GetCourseLessonRsp> {
    final Callback callback;
    final int lessonId;

    CourseLessonCallback(Callback callback, int lessonId) {
        this.callback = callback;
        this.lessonId = lessonId;
    }

    @Override
    public void onSucc(PbGetCourseLessonInfo.GetCourseLessonRsp rsp) {
        EduLog.i("CourseLessonMgr", "GetCourseLesson succ");
        if (rsp != null) {
            // The caller is notified before the cache write, which uses the key "lessonId" plus
            // the id, e.g. "lessonId42".
            this.callback.onSucc(rsp);
            CourseLessonMgr.saveToDB("lessonId" + this.lessonId, rsp.toByteArray());
            TeacherNameHelper.saveTeacherName(rsp.uint64_teacher_id.get(), rsp.string_teacher_name.get());
        } else {
            CourseLessonMgr.readLessonFromDB(this.lessonId, new CourseLessonDbSuccessCallback(this));
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        EduLog.i("CourseLessonMgr", "errorCode:" + errorCode + ",errorMsg:" + errorMsg);
        CourseLessonMgr.readLessonFromDB(this.lessonId, new CourseLessonDbErrorCallback(this, errorCode, errorMsg));
    }
}
