/*
 * On any event, whatever its type, cancels appRunTime.pendingTask on the sub-thread handler, then
 * marks the app as in the foreground and logs the flag. A task still queued there therefore no
 * longer runs once this event arrives.
 */
package com.tencent.k12.kernel;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;

class ForegroundEventObserver extends EventObserver {
    final AppRunTime appRunTime;

    ForegroundEventObserver(AppRunTime appRunTime, EventObserverHost observerHost) {
        super(observerHost);
        this.appRunTime = appRunTime;
    }

    @Override
    public void onEvent(String type, Object param) {
        ThreadMgr.getInstance().getSubThreadHandler().removeCallbacks(appRunTime.pendingTask);
        appRunTime.appForeground = true;
        LogUtils.i("AppRunTime", "AppLife ForeGroundEvent mIsAppForeGround " + appRunTime.appForeground);
    }
}
