/*
 * Logs, under the CourseNoteMgr tag, that an image load for one note was cancelled, naming the
 * note by course id, lesson id and timestamp; the timestamp is printed as its position.
 */
package com.tencent.k12.module.note;

import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.imageloader.callback.ILoadingCancelled;

class ImageLoadCancelListener implements ILoadingCancelled {
    final CourseNoteDataMgr.NoteData noteData;

    ImageLoadCancelListener(CourseNoteDataMgr.NoteData data) {
        noteData = data;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        String log = String.format("image download cancel: courseid:%d, lessonid:%d, position:%d",
                noteData.mCourseId, noteData.mLessonId, noteData.mTimeStamp);
        LogUtils.i("CourseNoteMgr", log);
    }
}
