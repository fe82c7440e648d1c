/*
 * Touch handler for the discover button guide that asks its close listener to close the guide.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

import android.view.MotionEvent;
import android.view.View;

class DiscoverGuideTouchListener implements View.OnTouchListener {
    final DiscoverButtonGuidView guidView;

    DiscoverGuideTouchListener(DiscoverButtonGuidView guidView) {
        this.guidView = guidView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only a touch on the right quarter of the guide closes it
        if (event.getX() > 0.75D * (double) this.guidView.getWidth() && this.guidView.closeListener != null) {
            this.guidView.closeListener.requestClose();
        }

        // Returning true consumes every touch, so a touch elsewhere on the guide does nothing.
        return true;
    }
}
