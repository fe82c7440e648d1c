/*
 * Runnable that shows the activity's expand-chat control when run; HideControlsTask hides it
 * again.
 */
package com.tencent.k12.module.txvideoplayer.widget;

class ShowControlsTask implements Runnable {
    final TXVideoPlayerLiveActivity activity;

    ShowControlsTask(TXVideoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.expandChatView.show(true);
    }
}
