/*
 * When the playback signal controller switches to video, posts a ShowDefinitionSelectTask so the
 * definition selector is shown on the UI thread.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.module.txvideoplayer.vodsignal.PlaybackSignalController;

class SwitchToVideoListener implements PlaybackSignalController.ISwitch2Video {
    final TXVideoPlayerLiveActivity activity;

    SwitchToVideoListener(TXVideoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitch2Video() {
        ThreadMgr.postToUIThread(new ShowDefinitionSelectTask(this));
    }
}
