/*
 * Turns touch gestures on the calendar view into selection, drag and fling state that the view
 * reads when it lays out and draws. A tap selects the date under the finger. A scroll locks to
 * horizontal or vertical and writes the drag offset into the view. A fling stores a velocity in
 * scrollProgress and, when vertical, passes a scaled amount to handleFling; onDown resets
 * scrollProgress so each gesture starts from zero.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.k12.common.utils.LogUtils;

class CalendarGestureListener implements GestureDetector.OnGestureListener {
    final CalendarView calendarView;

    CalendarGestureListener(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // Returning true claims the gesture, so the later scroll, fling and tap callbacks reach
        // this listener.
        this.calendarView.scrollProgress = 0.0F;
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        CalendarView.DateInfo dateInfo = this.calendarView.hitTestDate(event.getX(), event.getY());
        if (dateInfo != null) {
            this.calendarView.seleteDate(dateInfo.getSlowDate());
            LogUtils.i("anCalendar", "setSelectedDateByCoor:" + dateInfo);
        }

        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        // Scrolls are ignored while a horizontal settle target is pending or while settling is 0.
        if (this.calendarView.targetX != 0) {
            return true;
        }
        if (this.calendarView.settling == 0) {
            return true;
        }
        // Deltas are measured from the down event, not from the previous move, so each offset is
        // absolute for the whole gesture.
        int deltaX = (int) (moveEvent.getX() - downEvent.getX());
        int deltaY = (int) (moveEvent.getY() - downEvent.getY());
        // 3 locks the gesture to a horizontal drag, 2 to a vertical drag
        if (this.calendarView.settling != 2 && (Math.abs(deltaX) > Math.abs(deltaY) || this.calendarView.settling == 3)) {
            // Once settling is 3, the gesture stays horizontal even if the finger later moves more
            // vertically; the vertical drag is zeroed.
            this.calendarView.settling = 3;
            this.calendarView.dragOffsetX = deltaX;
            this.calendarView.dragDeltaY = 0;
        } else if (Math.abs(deltaX) < Math.abs(deltaY) || this.calendarView.settling == 2) {
            // Example: dx 5 and dy -40 take this branch; dragDeltaY becomes -40, and layout is
            // requested before handleFling gets the same delta.
            this.calendarView.settling = 2;
            this.calendarView.dragDeltaY = deltaY;
            this.calendarView.requestLayout();
            this.calendarView.handleFling(deltaY);
        }

        this.calendarView.invalidate();
        return true;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
        int deltaX = (int) (moveEvent.getX() - downEvent.getX());
        int deltaY = (int) (moveEvent.getY() - downEvent.getY());
        // A vertical fling passes velocityY/10 to handleFling as an integer, e.g. 2000 px/s
        // becomes 200. A horizontal one only stores velocityX/5.
        if (Math.abs(deltaX) < Math.abs(deltaY)) {
            this.calendarView.scrollProgress = velocityY;
            this.calendarView.handleFling((int) velocityY / 10);
        } else {
            this.calendarView.scrollProgress = velocityX / 5.0F;
        }

        return true;
    }
}
