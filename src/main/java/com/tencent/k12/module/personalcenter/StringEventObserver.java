/*
 * Passes each non-null event to the home view's updateGrade as a grade string.
 */
package com.tencent.k12.module.personalcenter;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class StringEventObserver extends EventObserver
{
    final HomePageMyHomeLayoutView homeView;
    StringEventObserver(HomePageMyHomeLayoutView homeView, EventObserverHost host)
    {
        super(host);
        this.homeView = homeView;
    }

    @Override
    public void onEvent(String key, Object event)
    {
        // The cast runs before the null check; null casts without error, but any non-String event
        // throws ClassCastException.
        String grade = (String) event;
        if (event != null) {
            homeView.updateGrade(grade);
        }
    }
}
