/*
 * Event observer that resumes playback on its event unless the screen is locked. When locked, it
 * only shows the pause icon without resuming the player. When unlocked, nothing happens without a
 * player.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class PlayerEventObserver extends EventObserver {
    final TXPlayerControlView view;

    PlayerEventObserver(TXPlayerControlView view, EventObserverHost host) {
        super(host);
        this.view = view;
    }

    @Override
    public void onEvent(String key, Object value) {
        if (!view.isScreenLocked()) {
            if (view.player != null) {
                view.playButton.setBackgroundResource(view.pauseResId);
                view.player.resume();
            }
        } else {
            view.playButton.setBackgroundResource(view.pauseResId);
        }
    }
}
