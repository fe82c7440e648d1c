/*
 * Event observer that pauses the control view's player and switches the button to the play icon
 * when its event fires. Key and value are ignored, and nothing happens without a player.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class PauseEventObserver extends EventObserver {
    final TXPlayerControlView view;

    PauseEventObserver(TXPlayerControlView view, EventObserverHost host) {
        super(host);
        this.view = view;
    }

    @Override
    public void onEvent(String key, Object value) {
        if (view.player != null) {
            view.player.pause();
            view.playButton.setBackgroundResource(view.playResId);
        }
    }
}
