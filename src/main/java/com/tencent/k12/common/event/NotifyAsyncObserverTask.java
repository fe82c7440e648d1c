/*
 * Runnable that dispatchOnUiHandler posts to the UI handler. Running it delivers the stored event
 * name and data to the stored observer's onEvent.
 */
package com.tencent.k12.common.event;

class NotifyAsyncObserverTask implements Runnable {
    final EventMgr eventMgr;
    final EventObserver observer;
    final String eventName;
    final Object data;

    NotifyAsyncObserverTask(EventMgr eventMgr, EventObserver observer, String eventName, Object data) {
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
