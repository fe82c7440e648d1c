/*
 * Watches touches on the note container. On ACTION_UP (action 1) while the delete button is shown,
 * it reports a container click. It returns false, so the touch is not consumed here.
 */
package com.tencent.k12.module.courselesson;

import android.view.MotionEvent;
import android.view.View;

class NoteTouchListener
        implements View.OnTouchListener
{
    final CourseLessonNoteContainView view;

    NoteTouchListener(CourseLessonNoteContainView containView)
    {
        view = containView;
    }

    @Override
    public boolean onTouch(View touchedView, MotionEvent event)
    {
        if ((event.getAction() == 1) &&
                (this.view.deleteBtnShown) &&
                (this.view.viewClickListener != null)) {
            this.view.viewClickListener.onContainerClicked();
        }
        return false;
    }
}
