/*
 * Event observer that pauses every download task through DownloadWrapper.pauseAllTask on each
 * event, whatever its name or parameter.
 */
package com.tencent.k12.module.download;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class PauseTasksObserver extends EventObserver {

    final DownloadWrapper owner;

    PauseTasksObserver(DownloadWrapper owner, EventObserverHost host) {
        super(host);
        this.owner = owner;
    }

    @Override
    public void onEvent(String eventName, Object param)
    {
        this.owner.pauseAllTask();
    }
}
