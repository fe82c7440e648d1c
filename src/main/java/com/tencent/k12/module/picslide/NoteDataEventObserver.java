/*
 * Observer that PicGalleryActivity registers for loadNoteData; each event looks up the activity's
 * note by its course, lesson and note ids and asks the activity to show it, using the activity
 * AppRunTime reports as current as the context.
 */
package com.tencent.k12.module.picslide;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.note.CourseNoteDataMgr;

class NoteDataEventObserver extends EventObserver {
    final PicGalleryActivity activity;
    NoteDataEventObserver(PicGalleryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onEvent(String eventName, Object sender) {
        CourseNoteDataMgr.NoteData data = activity.findNoteData(activity.courseId, activity.lessonId, activity.noteId);
        // A missing note is only logged; showNotePic returns at once for null, so nothing is
        // drawn.
        if (data == null) {
            LogUtils.e("PicGalleryActivity", "getNoteData null, courseId:%d, lessonId:%d, noteId:%s", activity.courseId, activity.lessonId, activity.noteId);
        }
        activity.showNotePic(AppRunTime.getInstance().getCurrentActivity(), data);
    }
}
