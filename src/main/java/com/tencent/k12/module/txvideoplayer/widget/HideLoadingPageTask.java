/*
 * Runnable that makes the activity's loading page invisible. PlayerStateListener.onPlaying posts
 * it to the UI thread with a 1000 ms delay.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.commonview.widget.LoadingPageLayoutView;

class HideLoadingPageTask implements Runnable {
    final PlayerStateListener listener;

    HideLoadingPageTask(PlayerStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.loadingPageLayoutView.setPageState(LoadingPageLayoutView.PageState.Invisible);
    }
}
