package com.tencent.qapmsdk.athena.eventcon.callback;

import android.os.Handler;
import android.os.Message;

import com.tencent.qapmsdk.athena.eventcon.event.RecordedEvent;
import com.tencent.qapmsdk.common.thread.ThreadUtil;

import java.util.ArrayList;

/**
 * Stand-in for QAPM's breadcrumb worker on the background looper: 1003 logs an event to the cron
 * files, 1004 queues a realtime event, 1007 (flush) uploads the queued realtime events and the
 * cron files.
 */
class EventTaskHandler extends Handler {
    private static EventTaskHandler instance;
    private final ArrayList<RecordedEvent> realtimeEvents = new ArrayList<>();

    private EventTaskHandler() {
        super(ThreadUtil.getBackgroundLooper());
    }

    static synchronized EventTaskHandler getInstance() {
        if (instance == null) {
            instance = new EventTaskHandler();
        }
        return instance;
    }

    void flush() {
        sendEmptyMessage(1007);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1003:
                EventController.logEventToFile((RecordedEvent) msg.obj);
                break;
            case 1004:
                realtimeEvents.add((RecordedEvent) msg.obj);
                break;
            case 1007:
                if (!realtimeEvents.isEmpty()) {
                    EventController.uploadRealtime(new ArrayList<>(realtimeEvents));
                    realtimeEvents.clear();
                }
                EventController.uploadCronFiles(EventStorage.getCacheDir(), false);
                break;
            default:
                break;
        }
    }
}
