/*
 * Runnable that stops the activity's VOD player when run; a null player field means nothing
 * happens.
 */
package com.tencent.k12.module.txvideoplayer.widget;

class StopPlayerTask implements Runnable {

    final TXVideoPlayerLiveActivity activity;

    StopPlayerTask(TXVideoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.eduVodPlayer != null) {
            activity.eduVodPlayer.stop();
        }
    }
}
