/*
 * On each event it receives, whatever the key or value, logs it and has the activity update course
 * recommendation visibility. The host passed to the superclass is what this observer is bound to.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;

class UserIdentityEventObserver extends EventObserver
{
    final TXVideoPlayerLiveActivity activity;

    UserIdentityEventObserver(TXVideoPlayerLiveActivity activity, EventObserverHost host)
    {
        super(host);
        this.activity = activity;
    }

    public void onEvent(String key, Object value)
    {
        LogUtils.i("TXVideoPlayerLiveActivity", "EVENT_USER_IDENTITY, courseLesson");
        this.activity.updateCourseRecommendVisibility();
    }
}
