/*
 * Runnable that hides the activity's expand-chat control when run; ShowControlsTask is its
 * counterpart.
 */
package com.tencent.k12.module.txvideoplayer.widget;

class HideControlsTask implements Runnable {
    final TXVideoPlayerLiveActivity activity;

    HideControlsTask(TXVideoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.expandChatView.show(false);
    }
}
