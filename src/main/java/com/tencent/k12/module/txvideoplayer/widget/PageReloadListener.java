/*
 * Reload handler for the loading page that asks the activity to refresh the lesson whenever the
 * page requests a reload.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.commonview.widget.LoadingPageLayoutView;

class PageReloadListener implements LoadingPageLayoutView.OnReloadListener {
    final TXVideoPlayerLiveActivity activity;

    PageReloadListener(TXVideoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNeedReload() {
        activity.refreshLesson();
    }
}
