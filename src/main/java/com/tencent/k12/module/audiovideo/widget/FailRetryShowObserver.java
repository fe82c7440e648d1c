/*
 * Keeps AVHorizontalLayout's isFailRetryShown flag in step with show and hide events that carry a
 * Bundle.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.os.Bundle;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class FailRetryShowObserver extends EventObserver {
    final AVHorizontalLayout layout;

    FailRetryShowObserver(AVHorizontalLayout avHorizontalLayout, EventObserverHost host) {
        super(host);
        this.layout = avHorizontalLayout;
    }

    @Override
    public void onEvent(String event, Object data) {
        // Non-Bundle data, including null, leaves the flag unchanged; a Bundle without the isShow
        // key sets it to false.
        if(!(data instanceof Bundle)) {
            return;
        }

        this.layout.isFailRetryShown = ((Bundle)data).getBoolean("isShow", false);
    }
}
