/*
 * Runnable that saves the play position through the activity's savePlayPosition, passing the
 * current player field as it is.
 */
package com.tencent.k12.module.txvideoplayer.widget;

class ResetPlayerTask implements Runnable {
    final TXVideoPlayerLiveActivity activity;

    ResetPlayerTask(TXVideoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.savePlayPosition(activity.eduVodPlayer);
    }
}
