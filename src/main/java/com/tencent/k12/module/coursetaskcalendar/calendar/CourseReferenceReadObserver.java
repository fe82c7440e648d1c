/*
 * Reacts to an event whose payload is a reference preview URL. If the wrapper reports an unread
 * reference for that URL, each matching reference whose new flag is 0 is recorded as read. One
 * watch report is then sent for the wrapper's course, term, task and lesson.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.studyReoprt.StudyReoprtMgr;
import com.tencent.k12.module.datamgr.CourseLessonMgr;
import com.tencent.pblessoninfo.PbLessonInfo;

import java.util.Iterator;

class CourseReferenceReadObserver extends EventObserver {
    final TaskDownloadReferenceItemWrapper wrapper;

    CourseReferenceReadObserver(TaskDownloadReferenceItemWrapper wrapper, EventObserverHost host) {
        super(host);
        this.wrapper = wrapper;
    }

    @Override
    public void onEvent(String event, Object data) {
        // A null or non-String payload is ignored.
        if (data != null && data instanceof String) {
            String previewUrl = (String) data;
            if (this.wrapper.hasUnreadReference(previewUrl)) {
                Iterator iterator = this.wrapper.references.iterator();

                while (iterator.hasNext()) {
                    PbLessonInfo.CourseReference reference = (PbLessonInfo.CourseReference) iterator.next();
                    // When several references share the URL, each of them is saved as read, but
                    // the report below is still sent once per event.
                    if (previewUrl.equals(reference.string_file_preview_url.get()) && reference.uint32_new_flag.get() == 0) {
                        CourseLessonMgr.saveWhenReferenceIsRead(this.wrapper.referenceNode.taskId, reference.uint32_file_id.get());
                    }
                }

                StudyReoprtMgr.getInstance().reportWatchCourseReference(this.wrapper.lessonInfo.uint32_course_id.get(), this.wrapper.lessonInfo.uint32_term_id.get(), this.wrapper.referenceNode.taskId, this.wrapper.lessonInfo.uint64_lesson_id.get());
            }
        }

    }
}
