/*
 * Turns the fetched multi-annex index URL into an annex download task and starts the activity's
 * download-and-parse step. When neither the fetched URL nor the play info's own annex URL is
 * present, it only marks the chat as not initially shown.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.text.TextUtils;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.download.DownloadTaskInfoBuilder;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.player.TXPlayVideoHelper;

class AnnexUrlResultCallback implements AnnexProvider.FetchAnnexUrlCallback {
    final TXVideoPlayerLiveActivity activity;
    final TXPlayVideoHelper.PlayVideoInfo info;

    AnnexUrlResultCallback(TXVideoPlayerLiveActivity activity, TXPlayVideoHelper.PlayVideoInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onResult(String url) {
        // Both URLs must be empty to give up, so a single non-empty URL is enough for the task to
        // be built.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(info.url)) {
            LogUtils.d("TXVideoPlayerLiveActivity", "annexInfo.url is null.");
            activity.isChatInitiallyShown = false;
        } else {
            DownloadTaskInfo annexTask = DownloadTaskInfoBuilder.makeAnnexTask(info.dataSourceType, info.videoId,
                    info.url, info.backupUrl, info.duration, info.termId, info.vodType, info.courseId, info.endPos, true);

            // If the builder returns no task, nothing is downloaded and the chat flag is left as
            // it was.
            if (annexTask == null) {
                LogUtils.d("TXVideoPlayerLiveActivity", "annexTask is null.");
                return;
            }
            LogUtils.d("TXVideoPlayerLiveActivity", "multi annex url %s single annex url %s", url, info.url);
            // A null fetched URL becomes an empty string before it is stored as the task's index
            // file URL.
            url = url == null ? "" : url;
            annexTask.setAnnexIndexFileUrl(url);

            activity.downloadAndParseAnnex(annexTask, info);
        }
    }
}
