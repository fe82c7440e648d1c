/*
 * Event observer bound to a host. It passes the argument of every event it receives, whatever the
 * event name, to the activity's sendPhotoProgressResultToJs.
 */
package com.tencent.k12.module.webapi;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class WebOpenUrlExEventObserver extends EventObserver {

    final WebOpenUrlActivityEx mActivity;

    WebOpenUrlExEventObserver(WebOpenUrlActivityEx activity, EventObserverHost host) {
        super(host);
        mActivity = activity;
    }

    @Override
    public void onEvent(String event, Object arg) {
        mActivity.sendPhotoProgressResultToJs(arg);
    }
}
