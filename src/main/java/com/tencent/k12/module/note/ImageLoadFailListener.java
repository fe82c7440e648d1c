/*
 * Logs, under the CourseNoteMgr tag, that an image download for one note failed, giving course id,
 * lesson id and the timestamp as position; the URI and exception are not used.
 */
package com.tencent.k12.module.note;

import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.imageloader.callback.ILoadingFailed;

class ImageLoadFailListener implements ILoadingFailed {
    final CourseNoteDataMgr.NoteData noteData;

    ImageLoadFailListener(CourseNoteDataMgr.NoteData data) {
        noteData = data;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, Exception ex) {
        String log = String.format("image download failed: courseid:%d, lessonid:%d, position:%d",
                noteData.mCourseId, noteData.mLessonId, noteData.mTimeStamp);
        LogUtils.i("CourseNoteMgr", log);
    }
}
