/*
 * Runnable that dispatchOnUiThread passes to ThreadMgr.executeOnUiThread. Running it calls the
 * stored observer's onEvent with the stored event name and data.
 */
package com.tencent.k12.common.event;

class NotifyObserverTask implements Runnable {
    final EventMgr eventMgr;
    final EventObserver observer;
    final String eventName;
    final Object data;

    NotifyObserverTask(EventMgr eventMgr, EventObserver observer, String eventName,
                              Object data) {
        this.eventMgr = eventMgr;
        this.observer = observer;
        this.eventName = eventName;
        this.data = data;
    }

    @Override
    public void run() {
        observer.onEvent(eventName, data);
    }
}
