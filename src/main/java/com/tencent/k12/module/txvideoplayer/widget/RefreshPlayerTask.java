/*
 * Runnable that resumes the existing VOD player and hides the loading page. With no player, it
 * logs a warning and leaves the page as it is.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.widget.LoadingPageLayoutView;

class RefreshPlayerTask implements Runnable {
    final TXVideoPlayerLiveActivity activity;

    RefreshPlayerTask(TXVideoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        if (activity.eduVodPlayer == null) {
            LogUtils.w("TXVideoPlayerLiveActivity", "refresh: mEduVodPlayer == null");
            return;
        }
        activity.eduVodPlayer.resume();
        activity.loadingPageLayoutView.setPageState(LoadingPageLayoutView.PageState.Invisible);
    }
}
