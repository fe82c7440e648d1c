/*
 * Starts a playback signal download, or reports one already present. It looks up a PLAYBACK_SIGNAL
 * task with the same TXC file id. If that task's file exists and its signal URL matches, the
 * caller's listener gets status 3 with that task and nothing is downloaded. Otherwise the old task
 * is deleted, the download is reported to PlaybackSignalMonitor, and the task starts with a
 * PlaybackSignalTaskListener wrapping the caller's listener.
 */
package com.tencent.k12.module.download;

import android.text.TextUtils;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.download.IDownloadTaskListener;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.player.PlaybackSignalMonitor;

class PlaybackSignalTaskRunnable implements Runnable
{
    final DownloadWrapper owner;
    final DownloadTaskInfo taskInfo;
    final IDownloadTaskListener listener;

    PlaybackSignalTaskRunnable(DownloadWrapper owner, DownloadTaskInfo taskInfo, IDownloadTaskListener listener) {
        this.owner = owner;
        this.taskInfo = taskInfo;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.taskInfo == null)
        {
            LogUtils.i("DownloadWrapper", "startPlaybackSignalTask, taskInfo is null");
            return;
        }
        LogUtils.i("DownloadWrapper", "startPlaybackSignalTask, taskInfo:%s", this.taskInfo.getDownloadTaskId());
        DownloadTaskInfo playbackSignalTaskInfo = owner.getTaskWithFileIdAndType(this.taskInfo.getTxcFid(), DownloadTaskType.PLAYBACK_SIGNAL);
        if (playbackSignalTaskInfo != null)
        {
            // A changed signal URL is handled like a missing file, so the old task is deleted and
            // the file fetched again; TextUtils.equals treats two nulls as equal.
            if (owner.isTaskFileExist(playbackSignalTaskInfo) && TextUtils.equals(playbackSignalTaskInfo.getPlaybackSignalUrl(), this.taskInfo.getPlaybackSignalUrl()))
            {
                //更新一下回调
                listener.onStatus(3, 0, null, playbackSignalTaskInfo);
                // The existing task info is reported directly, so PlaybackSignalTaskListener's PPT
                // and image downloads do not run for it.
                return;
            }
            else
            {
                LogUtils.e("DownloadWrapper", "playbackSignal\u4efb\u52a1\u72ec\u7acb\u4e0b\u8f7d\u4f46\u6587\u4ef6\u4e0d\u5b58\u5728, \u5220\u9664\u5df2\u5b58\u5728\u4efb\u52a1\u540e\u518d\u6b21\u4e0b\u8f7d.");
                owner.deleteTask(playbackSignalTaskInfo);
            }
        }
        String fileId = this.taskInfo.getTxcFid();
        LogUtils.k("DownloadWrapper", "PlaybackSignal downloadFile begin, fileId=", fileId);

        //signal上报
        PlaybackSignalMonitor.startDownload(this.taskInfo.getCourseId(), this.taskInfo.getTermId(), this.taskInfo.getTxcFid(), this.taskInfo.getTxcFid());

        // The wrapper parses the finished file and starts its follow-up downloads, then forwards
        // each callback to this.listener.
        PlaybackSignalTaskListener playbackSignalListener = new PlaybackSignalTaskListener(this, fileId);
        owner.doStartTask(this.taskInfo, playbackSignalListener);
    }

}
