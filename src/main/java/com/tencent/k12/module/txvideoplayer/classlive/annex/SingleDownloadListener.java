/*
 * Watches the single annex file download. When the download reports success, it runs the same
 * steps as the cached path in SingleAnnexStartTask: parse the file, post picture URL work, then
 * notify the task listener.
 */
package com.tencent.k12.module.txvideoplayer.classlive.annex;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.download.IDownloadRunnable;
import com.tencent.edu.download.download.IDownloadRunnableChangedListener;
import com.tencent.k12.common.utils.LogUtils;

class SingleDownloadListener implements IDownloadRunnableChangedListener {

    SingleAnnexProvider mSingleAnnexProvider;

    SingleDownloadListener(SingleAnnexProvider provider) {
        this.mSingleAnnexProvider = provider;
    }

    @Override
    public void onProgress(IDownloadRunnable runnable, long currentSize, long totalSize, int percent, int speed, DownloadTaskInfo downloadTaskInfo) {
    }

    @Override
    public void onStatus(IDownloadRunnable runnable, int dwStatus, int errorCode, String errorMsg, DownloadTaskInfo downloadTaskInfo) {
        LogUtils.i("SingleAnnexController", "annex file download state %s errorCode:%s , errorMsg %s", dwStatus, errorCode, errorMsg);
        // status 3: download succeeded
        if (dwStatus != 3) {
            // Every other status, including failures, is only logged, and nothing is reported to
            // the task listener.
            return;
        }
        LogUtils.i("SingleAnnexController", "annex file download success");
        // A parse that fails after a successful download is silent; neither a retry nor a failure
        // callback follows.
        if (mSingleAnnexProvider.parseAnnexFile()) {
            mSingleAnnexProvider.postPicUrlTask(mSingleAnnexProvider.downloadTaskInfo, mSingleAnnexProvider.playbackBody.chatInfos);
            if (mSingleAnnexProvider.taskListener == null) {
                return;
            }
            mSingleAnnexProvider.taskListener.onSuccess();
        }
    }
}
