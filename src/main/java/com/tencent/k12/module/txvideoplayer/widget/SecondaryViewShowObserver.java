/*
 * Event observer tied to an observer host. On any event it makes the activity's math little icon
 * visible once that view exists, and it ignores the event key and data.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.view.View;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class SecondaryViewShowObserver extends EventObserver {
    final TXVideoPlayerLiveActivity activity;

    SecondaryViewShowObserver(TXVideoPlayerLiveActivity activity, EventObserverHost host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public void onEvent(String eventKey, Object data) {
        if (activity.mathLittleIconView != null) {
            activity.mathLittleIconView.setVisibility(View.VISIBLE);
        }
    }
}
