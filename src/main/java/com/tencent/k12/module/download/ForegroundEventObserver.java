/*
 * When its host fires any event, stops the foreground service's music if the service is bound,
 * undoing what BackgroundEventObserver starts.
 */
package com.tencent.k12.module.download;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class ForegroundEventObserver extends EventObserver {
    final DownloadNotificationMaker maker;

    ForegroundEventObserver(DownloadNotificationMaker downloadNotificationMaker, EventObserverHost eventObserverHost) {
        super(eventObserverHost);
        this.maker = downloadNotificationMaker;
    }

    @Override
    public void onEvent(String event, Object obj) {
        if (this.maker.foregroundService != null) {
            this.maker.foregroundService.stopMusic();
        }
    }
}
