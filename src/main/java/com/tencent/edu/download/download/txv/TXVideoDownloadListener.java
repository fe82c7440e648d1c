/*
 * Adapts status and progress callbacks from the VOD SDK's downloader into the download module's
 * runnable-changed listener, tagging each event with the owning TXVideoDownloadRunnable and its
 * task info. Nothing is forwarded, and the owner is not marked finished, while the owner has no
 * listener.
 */
package com.tencent.edu.download.download.txv;

import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.eduvodsdk.download.IVodDownloadListener;
import com.tencent.edu.utils.EduLog;

class TXVideoDownloadListener implements IVodDownloadListener
{

    final TXVideoDownloadRunnable owner;

    TXVideoDownloadListener(TXVideoDownloadRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onStatus(int state, int errorCode, String errorMsg, EduVodDataSource dataSource) {
        EduLog.d("TXVideoDownloadRunnable", "state:%s, errorCode:%s, errorMsg:%s, dataSource:%s", state, errorCode, errorMsg, dataSource);
        if (this.owner.listener != null) {

            // 状态 3: 下载完成
            if (state == 3) {
                // Marked before forwarding so that a parent checking isTaskFinished from inside
                // the forwarded callback already sees this part as done.
                this.owner.setTaskFinished();
            }
            this.owner.listener.onStatus(this.owner, state, errorCode, errorMsg, this.owner.taskInfo);
        }
    }

    @Override
    public void onProgress(long sizeDownloaded, long totalSize, long percent, int speed, EduVodDataSource dataSource) {
        if (this.owner.listener != null) {
            this.owner.listener.onProgress(this.owner, sizeDownloaded, totalSize, (int)percent, speed, this.owner.taskInfo);
        }
    }
}
