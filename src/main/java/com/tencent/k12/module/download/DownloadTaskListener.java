/*
 * Receives status and progress callbacks from the download engine and turns each one into a
 * Runnable posted to the UI thread through ThreadMgr, so notification and wrapper updates happen
 * there. Before posting, status events go to the wrapper's taskStateHolder for VOD playback tasks
 * or to the material monitor for material tasks. Status 5 is routed separately to
 * DelayedRemoveNotify.
 */
package com.tencent.k12.module.download;

import android.text.TextUtils;

import com.tencent.edu.download.DownloadConstants;
import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.download.IDownloadTaskListener;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.player.ARMPlayerHelper;

class DownloadTaskListener implements IDownloadTaskListener {
    final DownloadWrapper wrapper;

    DownloadTaskListener(DownloadWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onStatus(int status, int code, String message, DownloadTaskInfo taskInfo) {
        // A null task is only logged, and nothing is posted.
        if (taskInfo == null) {
            LogUtils.i("DownloadWrapper", "onStatus, taskInfo is null");
            return;
        }
        LogUtils.d("DownloadWrapper", "onStatus, fid=%s, state=%s, code=%d, message=%s", taskInfo.getDownloadTaskId(), DownloadConstants.stateToString(status), code, message);
        // Status 5 bypasses the monitors and the status runnable entirely.
        if (status == 5) {
            notifyDeleting(status, code, message, taskInfo);
            return;
        }

        if (status == 3) {
            // finished task that carries an annex file
            if (!TextUtils.isEmpty(taskInfo.getAnnexFileAbsolutePath())) {
                // For tasks with an annex file, onDownloadFinish runs here at once;
                // DelayedStatusNotify calls it again on the UI thread for the same status 3.
                wrapper.onDownloadFinish(taskInfo);
            }
        }

        if (ARMPlayerHelper.isVodPlaybackTask(taskInfo.getType())) {
            wrapper.taskStateHolder.onTaskStateChanged(status, taskInfo);
        } else if (taskInfo.getType() == DownloadTaskType.MATERIAL) {
            DownloadAndUploadMonitor.getInstance().DownloadTaskMonitoring(status, taskInfo, code);
        }

        // This hash is the key that DelayedStatusNotify compares with wrapper.timestamp to
        // suppress a repeated mobile-data toast.
        int timestamp = taskInfo.getDownloadTaskId().hashCode();
        ThreadMgr.postToUIThread(new DelayedStatusNotify(this, code, message, status, timestamp, taskInfo));
    }

    @Override
    public void onProgress(long current, long total, int speed, int remain, DownloadTaskInfo taskInfo) {
        if (taskInfo == null) {
            LogUtils.i("DownloadWrapper", "onProgress, taskInfo is null");
            return;
        }

        // Progress is read from the wrapper rather than derived from current and total, and that
        // value is carried to the UI thread.
        int progress = wrapper.getTaskProgress(taskInfo);
        ThreadMgr.postToUIThread(new ProgressUpdateTask(this, taskInfo, progress));
    }

    /**
     * 文件删除事件
     */
    private void notifyDeleting(int status, int code, String message, DownloadTaskInfo taskInfo) {
        if (taskInfo == null) {
            LogUtils.i("DownloadWrapper", "onStateDeleting, taskInfo is null");
            return;
        }

        ThreadMgr.postToUIThread(new DelayedRemoveNotify(this, code, message, status, taskInfo));
    }
}
