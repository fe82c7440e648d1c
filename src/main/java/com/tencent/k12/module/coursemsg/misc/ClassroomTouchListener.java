/*
 * Resets the session's input zone when a touch starts, and returns false so the touch is not
 * consumed and the view still handles it.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.view.MotionEvent;
import android.view.View;

class ClassroomTouchListener implements View.OnTouchListener
{
    final ClassroomMsgSession session;

    ClassroomTouchListener(ClassroomMsgSession session)
    {
        this.session = session;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
        {
            session.resetInputZone();
        }
        return false;
    }
}
