/*
 * Animates the calendar view from its current offsets to the targets the view has set, then
 * commits the result. The constructor snapshots the start values. Each run eases progress from
 * elapsed time and lerps every offset toward its target. It then either reposts itself after 1 ms
 * or, once all offsets land, switches mode or pages the week or month and clears the horizontal
 * drag.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

import android.view.animation.Interpolator;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;

class ScrollSettleRunnable implements Runnable {
    final CalendarView view;
    final float duration;
    final Interpolator interpolator;
    long startTime;
    private int startRowOffset;
    private int startYOffset;
    private int startXOffset;
    private int startDragOffset;

    ScrollSettleRunnable(CalendarView view, float duration, Interpolator interpolator) {
        this.view = view;
        this.duration = duration;
        this.interpolator = interpolator;
        this.startTime = System.currentTimeMillis();
        this.startRowOffset = view.modalOffset;
        this.startYOffset = view.offsetY;
        this.startXOffset = view.dragOffsetX;
        this.startDragOffset = view.dragDeltaY;
    }

    @Override
    public void run() {
        float velocity = view.scrollProgress;
        // Progress is elapsed ms over duration, clamped to 1 before easing; e.g. 150 ms into a 300
        // ms settle gives 0.5 before the interpolator runs.
        float progress = (float) (System.currentTimeMillis() - this.startTime) / this.duration;
        progress = interpolator.getInterpolation(Math.min(1.0F, progress));
        // Layout is requested only while the mode offset or vertical drag still differs from its
        // end value; a pure horizontal slide just redraws.
        if (view.modalOffset != view.targetModalOffset || view.dragDeltaY != 0) {
            view.requestLayout();
        }

        view.dragOffsetX = view.lerp(this.startXOffset, view.targetX, progress);
        view.offsetY = view.lerp(this.startYOffset, view.targetY, progress);
        view.modalOffset = view.lerp(this.startRowOffset, view.targetModalOffset, progress);
        // The vertical drag settles back to 0 rather than to a target.
        view.dragDeltaY = view.lerp(this.startDragOffset, 0, progress);
        // Once every offset has reached its target, apply the pending page or modal switch; otherwise keep animating
        if (view.targetX == view.dragOffsetX && view.offsetY == view.targetY && view.modalOffset == view.targetModalOffset && view.dragDeltaY == 0) {
            // modalState 2 selects switchToMoomModal and any other nonzero value selects
            // switchToWeekModal; resetting it to 0 makes the switch happen once.
            if (view.modalState != 0) {
                LogUtils.i("anCalendar", "switch modal");
                if (view.modalState == 2) {
                    view.switchToMoomModal();
                } else {
                    view.switchToWeekModal();
                }

                view.modalState = 0;
            } else if (view.weekModal) {
                LogUtils.i("anCalendar", "switch week");
                // A drag ending at +viewWidth shows the previous week and -viewWidth the next one;
                // any other end value keeps the current date.
                if (view.dragOffsetX == view.config.viewWidth) {
                    view.setCurrentDate(view.currentDate.getPreWeekDate());
                } else if (view.dragOffsetX == -view.config.viewWidth) {
                    view.setCurrentDate(view.currentDate.getNextWeekDate());
                }
            } else {
                LogUtils.i("anCalendar", "switch month");
                if (view.dragOffsetX == view.config.viewWidth) {
                    view.setCurrentDate(view.currentDate.getPreMonthDate());
                } else if (view.dragOffsetX == -view.config.viewWidth) {
                    view.setCurrentDate(view.currentDate.getNextMonthDate());
                }
            }

            // Clearing the horizontal offsets after setCurrentDate draws the new page at its rest
            // position.
            view.targetX = 0;
            view.dragOffsetX = 0;
        } else {
            ThreadMgr.getInstance().getUIThreadHandler().postDelayed(this, 1L);
        }

        view.invalidate();
    }
}
