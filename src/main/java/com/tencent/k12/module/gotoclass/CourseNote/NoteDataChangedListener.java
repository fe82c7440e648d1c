/*
 * Handles the end of a note fetch by looking up the lesson's note collection in the manager's
 * current data manager and opening the picture-gallery page for its first note, passing whether
 * vod is allowed. A null collection or an empty note list is logged and shown as an error toast,
 * and no page opens.
 */
package com.tencent.k12.module.gotoclass.CourseNote;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.note.CourseNoteDataMgr;

import java.util.ArrayList;

/**
 * Desc：拉取笔记的回调
 */
class NoteDataChangedListener implements CourseNoteDataMgr.OnDataChangedListener {
    final FlutterNoteMgr mgr;
    final long lessonId;
    final int courseId;

    NoteDataChangedListener(FlutterNoteMgr mgr, long lessonId, int courseId) {
        this.mgr = mgr;
        this.lessonId = lessonId;
        this.courseId = courseId;
    }

    @Override
    public void onDataChanged() {
        // Reads mgr.dataMgr at callback time rather than a manager captured at construction.
        CourseNoteDataMgr.NoteDataCollection noteDataCollection = mgr.dataMgr.getNoteDataCollection(lessonId);
        if (noteDataCollection == null) {
            LogUtils.i(mgr.logTag, "noteDataCollection is null, courseId: " + courseId + ", lessonId: " + lessonId);
            MiscUtils.showToast("网络异常，请稍后重试");
            return;
        }
        ArrayList<CourseNoteDataMgr.NoteData> noteDataList = noteDataCollection.getNoteDataList();
        if (noteDataList.isEmpty()) {
            LogUtils.i(mgr.logTag, "noteDataList is null, courseId: " + courseId + ", lessonId: " + lessonId);
            MiscUtils.showToast("网络异常，请稍后重试");
            return;
        }

        // Only the first note is opened; any further entries in the list are ignored.
        CourseNoteDataMgr.NoteData noteData = noteDataList.get(0);
        // With courseId 12, lessonId 34, note "n1" and vod allowed, this gives
        // "picgallery?courseid=12&lessonid=34&noteid=n1&canvod=true".
        LocalUri.openPage("picgallery?courseid=%d&lessonid=%d&noteid=%s&canvod=%b", noteData.getCourseId(), noteData.getLessonId(), noteData.getNoteId(), noteDataCollection.canVod());
    }
}
