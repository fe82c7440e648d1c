/*
 * Touch listener for the picture-in-picture view. When a touch ends, it tells the classroom view,
 * if one is present, to update its PIP UI with both flags false.
 */
package com.tencent.k12.module.audiovideo.session;

import android.view.MotionEvent;
import android.view.View;

class PipTouchListener implements View.OnTouchListener {
    PipTouchListener(EduSession session) {
        this.session = session;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (session.classRoomView != null) {
                session.classRoomView.handlePIPUIChange(false,false);
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
    EduSession session;
}
