/*
 * Connects note info cards to a container view. Deletions go to the container's removeNoteData.
 * Long clicks and plain clicks go to the container's click listener as onNoteCardLongClicked and
 * onContainerClicked.
 */
package com.tencent.k12.module.courselesson;

import com.tencent.k12.module.note.CourseNoteDataMgr;

class NoteInfoCardListener
        implements CourseLessonNoteInfoCard.OnNoteClickListener
{
    final CourseLessonNoteContainView view;

    NoteInfoCardListener(CourseLessonNoteContainView containView)
    {
        view = containView;
    }

    @Override
    public void onNoteDelete(CourseNoteDataMgr.NoteData noteData)
    {
        this.view.removeNoteData(noteData);
    }

    @Override
    public void onNoteLongClick()
    {
        if (this.view.viewClickListener != null) {
            this.view.viewClickListener.onNoteCardLongClicked();
        }
    }

    @Override
    public void onNoteClick()
    {
        if (this.view.viewClickListener != null) {
            this.view.viewClickListener.onContainerClicked();
        }
    }
}
