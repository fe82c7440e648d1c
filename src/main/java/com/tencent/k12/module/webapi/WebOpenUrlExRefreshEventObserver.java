/*
 * Event observer that ignores the event name and data, and calls the activity's
 * sendExamTimeUpResultToJs on every event it receives.
 */
package com.tencent.k12.module.webapi;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class WebOpenUrlExRefreshEventObserver extends EventObserver {

    final WebOpenUrlActivityEx mActivity;

    WebOpenUrlExRefreshEventObserver(WebOpenUrlActivityEx activity, EventObserverHost host) {
        super(host);
        mActivity = activity;
    }

    @Override
    public void onEvent(String event, Object data) {

        mActivity.sendExamTimeUpResultToJs();

    }
}
