/*
 * Callback for the end of the send-flower animation. It posts a FlowerAnimationEndTask to the UI
 * thread, so the cleanup runs there whichever thread reports the end.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.module.coursemsg.widget.SendFlowerAnimationView;

class FlowerAnimationDoneListener implements SendFlowerAnimationView.IFlowerAnimationDoneCallback {
    final TXVideoPlayerLiveActivity activity;

    FlowerAnimationDoneListener(TXVideoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFlowerAnimationDone() {
        FlowerAnimationEndTask task = new FlowerAnimationEndTask(this);
        ThreadMgr.postToUIThread(task);
    }
}
