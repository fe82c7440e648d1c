/*
 * Passes a click on the note container to the container's viewClickListener as onContainerClicked,
 * and ignores the click when no listener is set.
 */
package com.tencent.k12.module.courselesson;

import android.view.View;

class NoteContainerClickListener
        implements View.OnClickListener
{
    final CourseLessonNoteContainView view;

    NoteContainerClickListener(CourseLessonNoteContainView containView)
    {
        view = containView;
    }

    @Override
    public void onClick(View clickedView)
    {
        if (this.view.viewClickListener != null) {
            this.view.viewClickListener.onContainerClicked();
        }
    }
}
