package com.tencent.qapmsdk.athena.trackrecord.core;

import android.content.Context;

import com.tencent.qapmsdk.athena.eventcon.callback.EventCon;
import com.tencent.qapmsdk.athena.eventcon.event.AthenaEvent;

/**
 * Stand-in for QAPM's track recorder: while enabled, each recorded event is told to the callback
 * and reported through EventCon.
 */
public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();
    private RecordConfigProvider provider;
    private RecordCallback callback;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, RecordConfigProvider configProvider, RecordCallback recordCallback) {
        provider = configProvider;
        callback = recordCallback;
    }

    public void record(AthenaEvent event) {
        if (provider == null || !provider.isEnabled()) {
            return;
        }
        if (callback != null) {
            callback.onLog(String.valueOf(event.toJson()));
        }
        EventCon.getInstance().reportEvent(event, false);
    }
}
