/*
 * Listens for the success of an annex download-and-parse run, logs it and posts a
 * RefreshAfterAnnexTask to the UI thread. That task reads this listener's activity and info fields
 * to set up the annex-driven features.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.player.TXPlayVideoHelper;

class AnnexTaskListener implements AnnexProvider.TaskListener {
    final TXVideoPlayerLiveActivity activity;
    final TXPlayVideoHelper.PlayVideoInfo info;

    AnnexTaskListener(TXVideoPlayerLiveActivity activity, TXPlayVideoHelper.PlayVideoInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onSuccess() {
        LogUtils.i("TXVideoPlayerLiveActivity", "downloadAndParseAnnex success");
        // Posted rather than run here because the refresh changes views.
        ThreadMgr.postToUIThread(new RefreshAfterAnnexTask(this));
    }
}
