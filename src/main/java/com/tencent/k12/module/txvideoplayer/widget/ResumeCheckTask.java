package com.tencent.k12.module.txvideoplayer.widget;

/**
 * Posted by onResume 1 s later: once the layout has settled, the system UI that a dialog or
 * another page may have shown is hidden again.
 */
class ResumeCheckTask implements Runnable {
    final TXVideoPlayerLiveActivity activity;

    ResumeCheckTask(TXVideoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.hideSystemUI();
    }
}
