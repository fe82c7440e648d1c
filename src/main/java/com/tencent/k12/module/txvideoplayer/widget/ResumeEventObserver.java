/*
 * Event observer that shows the pause icon and resumes the player on its event, whatever the key
 * or value. Unlike PlayerEventObserver, it does not check the screen lock.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class ResumeEventObserver extends EventObserver {
    final TXPlayerControlView view;

    ResumeEventObserver(TXPlayerControlView view, EventObserverHost host) {
        super(host);
        this.view = view;
    }

    @Override
    public void onEvent(String key, Object value) {
        if (view.player != null) {
            view.playButton.setBackgroundResource(view.pauseResId);
            view.player.resume();
        }
    }
}
