/*
 * Logs which note's image failed to load, naming it by the course id, lesson id and timestamp of
 * the stored NoteData, while the URI, view and exception passed in are not used.
 */
package com.tencent.k12.module.note;

import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.imageloader.callback.ILoadingFailed;

/**
 * 一张图片下载失败了
 */
class ThumbnailLoadFailListener implements ILoadingFailed {
    final CourseNoteDataMgr.NoteData noteData;

    ThumbnailLoadFailListener(CourseNoteDataMgr.NoteData noteData) {
        this.noteData = noteData;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, Exception e) {
        LogUtils.i("CourseNoteMgr", String.format("image download failed: courseid:%d, lessonid:%d, position:%d",
                noteData.mCourseId, noteData.mLessonId, noteData.mTimeStamp));
    }
}
