/*
 * Bridges an event host to the calendar view: any event, whatever its key or payload, refreshes
 * the view's calendar controller without a loading view, and does nothing while that controller is
 * null.
 */
package com.tencent.k12.module.mylessontab;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class CalendarMyCourseObserver extends EventObserver
{
    private final CalendarMyCourseView view;

    CalendarMyCourseObserver(CalendarMyCourseView calendarMyCourseView, EventObserverHost supportEventObserverHost)
    {
        super(supportEventObserverHost);
        this.view = calendarMyCourseView;
    }

    @Override
    public void onEvent(String key, Object pType)
    {
        if (view.calendarController != null)
        {
            view.calendarController.refreshWithNoLoadingView();
        }
    }
}
