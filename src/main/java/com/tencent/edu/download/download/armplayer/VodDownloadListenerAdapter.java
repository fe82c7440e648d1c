/*
 * Receives VodDownloader callbacks for one video runnable and forwards status and progress to the
 * runnable's changedListener, with the runnable and its taskInfo. Along the way it records the
 * local play path on state 1 and marks the runnable finished on state 3.
 */
package com.tencent.edu.download.download.armplayer;

import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.eduvodsdk.download.IVodDownloadListener;
import com.tencent.edu.utils.EduLog;

class VodDownloadListenerAdapter implements IVodDownloadListener {
    private final ARMQCloudVideoDownloadRunnable runnable;

    VodDownloadListenerAdapter(ARMQCloudVideoDownloadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onStatus(int state, int ret, String msg, EduVodDataSource dataSource) {
        EduLog.d("ARMQCloudVideoDownloadRunnable", "state:%s, errorCode:%s, errorMsg:%s, dataSource:%s", state, ret, msg, dataSource);
        // With no listener set, nothing happens, including the path recording and the finished
        // marking.
        if (runnable.changedListener != null) {

            // 记录本地视频路径
            if (state == 1) {
                // The flag decides whether the main or the sub play path is stored on the shared
                // taskInfo.
                if (runnable.isMainVideo) {
                    runnable.taskInfo.setTxcPlayPath(dataSource.getLocalVideoPath());
                } else {
                    runnable.taskInfo.setTxcSubPlayPath(dataSource.getLocalVideoPath());
                }
            }
            if (state == 3) {
                // Marked before forwarding, so the parent's finished check already sees this
                // sub-task as done.
                runnable.setTaskFinished();
            }

            EduLog.d("ARMQCloudVideoDownloadRunnable", "");
            runnable.changedListener.onStatus(runnable, state, ret, msg, runnable.taskInfo);
        }
    }

    @Override
    public void onProgress(long offset, long fileSize, long percent, int speed, EduVodDataSource dataSource) {
        if (runnable.changedListener != null) {
            // Percent is narrowed from long to int.
            runnable.changedListener.onProgress(runnable, offset, fileSize, (int) percent, speed, runnable.taskInfo);
        }
    }
}
