/*
 * Reacts to any event from its host, since the event name and payload are not checked, by moving
 * each still-active download in the maker's notifyDataMap into the foreground service. Tasks in
 * states -1, 3, 4 or 5 are skipped. A task gets a notification id from the maker's nextNotifyId
 * counter the first time it is promoted. Music starts once if any task qualified and the service
 * is bound.
 */
package com.tencent.k12.module.download;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;

class BackgroundEventObserver extends EventObserver {
    final DownloadNotificationMaker maker;

    BackgroundEventObserver(DownloadNotificationMaker downloadNotificationMaker, EventObserverHost eventObserverHost) {
        super(eventObserverHost);
        this.maker = downloadNotificationMaker;
    }

    @Override
    public void onEvent(String event, Object obj) {
        LogUtils.i("DownloadNotificationMaker", "mInBackgroundEventObserver in background");
        boolean bool = false;
        boolean notFirst = false;
        for (DownloadNotificationMaker.NotifyData noti : this.maker.notifyDataMap.values()) {
            int state = DownloadWrapper.getInstance().getTaskState(noti.taskInfo);
            LogUtils.i("DownloadNotificationMaker", "mInBackgroundEventObserver, notifyId=%d, reqid=%s, state=%d", Integer.valueOf(noti.notifyId), noti.taskInfo.getDownloadTaskId(), Integer.valueOf(state));
            if (state != -1 && state != 3 && state != 4 && state != 5) {
                if (noti.notifyId == 0) {
                    noti.notifyId = this.maker.nextNotifyId++;
                }
                // notFirst is false only for the first qualifying task; with tasks in states 1, 3,
                // 2, the first is started with false and the third with true.
                this.maker.startForegroundService(noti, notFirst);
                bool = true;
                notFirst = true;
            }
        }
        if (bool && this.maker.foregroundService != null) {
            this.maker.foregroundService.startMusic();
        }
    }
}
