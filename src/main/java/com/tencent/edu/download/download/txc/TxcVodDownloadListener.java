/*
 * Adapts VodDownloader callbacks for one TxcVideoDownloadRunnable into
 * IDownloadRunnableChangedListener calls, passing the runnable and its task info instead of the
 * SDK data source. Callbacks are dropped while the runnable has no listener.
 */
package com.tencent.edu.download.download.txc;

import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.eduvodsdk.download.IVodDownloadListener;
import com.tencent.edu.utils.EduLog;

class TxcVodDownloadListener implements IVodDownloadListener {
    final TxcVideoDownloadRunnable runnable;

    TxcVodDownloadListener(TxcVideoDownloadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onStatus(int status, int errorCode, String errorDesc, EduVodDataSource dataSource) {
        EduLog.d(TAG, "state:%s, errorCode:%s, errorMsg:%s, dataSource:%s", status, errorCode, errorDesc, dataSource);

        if (runnable.mDownloadRunnableChangedListener != null) {
            // On the raw status 1, the downloader's local path is stored as the main or sub play
            // path, chosen by the runnable's mIsMainVideo flag.
            if (status == 1) {
                if (runnable.mIsMainVideo) {
                    runnable.mDownloadTaskInfo.setTxcPlayPath(dataSource.getLocalVideoPath());
                } else {
                    runnable.mDownloadTaskInfo.setTxcSubPlayPath(dataSource.getLocalVideoPath());
                }
            }

            // The runnable is marked finished before forwarding, so PlaybackChangedListener's
            // check of every child already counts this one as done.
            if (status == 3) {
                runnable.setTaskFinished();
            }
            EduLog.d(TAG, "");
            runnable.mDownloadRunnableChangedListener.onStatus(runnable, status, errorCode, errorDesc, runnable.mDownloadTaskInfo);
        }
    }

    @Override
    public void onProgress(long offsetSize, long totalSize, long playableOffset, int percent, EduVodDataSource dataSource) {
        if (runnable.mDownloadRunnableChangedListener != null) {
            // playableOffset is narrowed to int, so values above Integer.MAX_VALUE wrap.
            runnable.mDownloadRunnableChangedListener.onProgress(runnable, offsetSize, totalSize, (int)playableOffset, percent, runnable.mDownloadTaskInfo);
        }
    }

    private static final String TAG = "TxcVideoDownloadRunnable";
}
