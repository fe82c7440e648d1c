/*
 * Adapts a single-lesson fetch to the teacher-name reader. A successful fetch has the teacher name
 * extracted, and a non-empty name is passed to the waiting ReadTeacherNameCallback.
 */
package com.tencent.k12.module.datamgr;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.pblessoninfo.PbLessonInfo;

/**
 * 老师姓名回调
 */
final class TeacherNameCallback implements CourseLessonMgr.ISingleLessonCallback {
    final TeacherNameHelper.ReadTeacherNameCallback callback;

    TeacherNameCallback(TeacherNameHelper.ReadTeacherNameCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFetched(ListDataCacheCallBack.ErrorCode error, PbLessonInfo.LessonInfo info, int position) {
        if (error != ListDataCacheCallBack.ErrorCode.SUCCESS) {
            // On failure only the error's enum ordinal is logged; the waiting callback is not
            // called.
            LogUtils.w("TeacherNameHelper", "fetch teachername failed, error=%d", error.ordinal());
        } else {
            String teachername = TeacherNameHelper.getTeacherNameFromInfo(info);
            // An empty or null name is likewise dropped without notifying the callback.
            if (!TextUtils.isEmpty(teachername)) {
                LogUtils.d("TeacherNameHelper", "get teachername from server");
                TeacherNameHelper.notifyTeacherName(this.callback, teachername);
            }

        }
    }
}
