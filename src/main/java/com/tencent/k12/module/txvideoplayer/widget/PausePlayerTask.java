/*
 * Runnable that pauses the activity's VOD player when run; a null player field means nothing
 * happens.
 */
package com.tencent.k12.module.txvideoplayer.widget;

class PausePlayerTask implements Runnable {

    final TXVideoPlayerLiveActivity activity;

    PausePlayerTask(TXVideoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.eduVodPlayer != null) {
            activity.eduVodPlayer.pause();
        }
    }
}
