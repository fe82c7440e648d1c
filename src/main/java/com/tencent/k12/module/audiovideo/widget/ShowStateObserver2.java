package com.tencent.k12.module.audiovideo.widget;

import android.os.Bundle;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

/**
 * Any event is accepted; only a Bundle payload counts, and a missing "isShow" key reads as false.
 */
class ShowStateObserver2 extends EventObserver {
    final AVHorizontalLayout other;

    ShowStateObserver2(AVHorizontalLayout avHorizontalLayout, EventObserverHost host) {
        super(host);
        this.other = avHorizontalLayout;
    }

    @Override
    public void onEvent(String event, Object data) {
        if(!(data instanceof Bundle)) {
            return;
        }

        this.other.isLiveVideo = ((Bundle)data).getBoolean("isShow", false);
    }
}
