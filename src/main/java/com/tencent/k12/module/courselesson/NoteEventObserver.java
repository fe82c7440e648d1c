/*
 * Built with an event observer host. For any event whose payload is a NoteData, it removes that
 * note from the container view through removeNoteData. The event name is not checked, and null or
 * non-note payloads are ignored.
 */
package com.tencent.k12.module.courselesson;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.module.note.CourseNoteDataMgr;

class NoteEventObserver
        extends EventObserver
{
    final CourseLessonNoteContainView view;

    NoteEventObserver(CourseLessonNoteContainView containView, EventObserverHost host)
    {
        super(host);
        view = containView;
    }

    @Override
    public void onEvent(String event, Object data)
    {
        if ((data == null) || (!(data instanceof CourseNoteDataMgr.NoteData))) {
            return;
        }
        CourseNoteDataMgr.NoteData noteData = (CourseNoteDataMgr.NoteData)data;
        this.view.removeNoteData(noteData);
    }
}
