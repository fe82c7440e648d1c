/*
 * Wraps a single-lesson listener so that a successful network fetch is delivered on the UI thread
 * and cached. A failed or empty fetch is answered from the cache via LessonDbReadCallback.
 */
package com.tencent.k12.module.datamgr;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.pblessoninfo.PbLessonInfo;

/**
 * 网络请求课程信息的回调
 */
final class LessonFetchCallback implements CourseLessonMgr.ISingleLessonCallback {
    final long lessonId;
    final CourseLessonMgr.ISingleLessonCallback callback;

    LessonFetchCallback(long lessonId, CourseLessonMgr.ISingleLessonCallback callback) {
        this.lessonId = lessonId;
        this.callback = callback;
    }

    @Override
    public void onFetched(ListDataCacheCallBack.ErrorCode error, PbLessonInfo.LessonInfo lessonInfo, int position) {
        if (error == ListDataCacheCallBack.ErrorCode.SUCCESS && lessonInfo != null) {
            // Delivery is posted first, so the listener gets the data even when the save below is
            // skipped.
            ThreadMgr.postToUIThread(new LessonFetchRunnable(this, error, lessonInfo, position));
            // The cache key uses the id inside the reply rather than this.lessonId; without that
            // field nothing is cached and no teacher name is saved.
            if (!lessonInfo.uint64_lesson_id.has()) {
                return;
            }
            // The "lessonID" prefix differs in case from the "lessonId" prefix used for
            // course-lesson responses, so the two kinds of cached data never share entries.
            CourseLessonMgr.saveToDB("lessonID" + lessonInfo.uint64_lesson_id.get(), lessonInfo.toByteArray());
            LogUtils.w("CourseLessonMgr", "getFetchedLessionByID go on net!" + this.lessonId);
            TeacherNameHelper.saveTeacherName(lessonInfo);
        } else {
            // 网络请求失败或数据为空，从数据库中读取
            CourseLessonMgr.readFromDB("lessonID" + this.lessonId, new LessonDbReadCallback(this));
        }
    }
}
