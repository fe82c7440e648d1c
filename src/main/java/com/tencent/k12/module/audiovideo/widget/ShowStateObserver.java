/*
 * Observer that sets the layout's isAddWechat flag from the isShow boolean in a Bundle event.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.os.Bundle;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class ShowStateObserver extends EventObserver {
    final AVHorizontalLayout layout;

    ShowStateObserver(AVHorizontalLayout layout, EventObserverHost host) {
        super(host);
        this.layout = layout;
    }

    @Override
    public void onEvent(String key, Object value) {
        boolean show = false;
        // Non-Bundle values, including null, leave the flag untouched. A Bundle without isShow
        // sets the flag to false through the default.
        if (value instanceof Bundle) {
            Bundle bundle = (Bundle) value;
            AVHorizontalLayout aVHorizontalLayout = this.layout;
            if (bundle.getBoolean("isShow", false)) {
                show = true;
            }
            aVHorizontalLayout.isAddWechat = show;
        }
    }
}
