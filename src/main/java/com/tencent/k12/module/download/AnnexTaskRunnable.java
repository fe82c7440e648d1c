/*
 * Decides whether an annex file still needs downloading before it queues one. It first looks for
 * the playback video task matching the annex and, if that task's annex file is on disk and large
 * enough, reuses its path. Otherwise it looks for a stand-alone HTTP task with the same file id,
 * reusing it if its file exists and deleting it if not. Only then does it start the annex task
 * through doStartTask with the caller's listener.
 */
package com.tencent.k12.module.download;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.download.IDownloadTaskListener;
import com.tencent.edu.eduvodsdk.EduVodDataSourceType;
import com.tencent.edu.utils.FileUtil;
import com.tencent.k12.common.utils.LogUtils;

import java.io.File;

class AnnexTaskRunnable implements Runnable {

    final DownloadWrapper owner;
    final DownloadTaskInfo taskInfo;
    final EduVodDataSourceType sourceType;
    final IDownloadTaskListener listener;

    AnnexTaskRunnable(DownloadWrapper owner, DownloadTaskInfo taskInfo, EduVodDataSourceType sourceType, IDownloadTaskListener listener) {
        this.owner = owner;
        this.taskInfo = taskInfo;
        this.sourceType = sourceType;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Without task info there is nothing to look up, so the run ends without notifying the
        // listener.
        if (this.taskInfo == null)
        {
            LogUtils.i("DownloadWrapper", "startAnnexTask, taskInfo is null");
            return;
        }
        LogUtils.i("DownloadWrapper", "startAnnexTask, taskInfo:%s", this.taskInfo.getDownloadTaskId());
        DownloadTaskInfo videoTaskInfo;
        // TVK sources are matched to their video task by main vid; every other source type is
        // matched by TXC file id.
        if (sourceType == EduVodDataSourceType.EduVodDataSourceTypeTVK)
        {
            String vid = this.taskInfo.getMainVid();
            videoTaskInfo = this.owner.getPlaybackVideoTaskByVid(vid);
        }
        else
        {
            String fileId = this.taskInfo.getTxcFid();
            videoTaskInfo = this.owner.getPlaybackVideoTaskByTxcFileId(fileId);
        }
        if (videoTaskInfo != null && videoTaskInfo.getAnnexFileAbsolutePath() != null)
        {
            File file = new File(videoTaskInfo.getAnnexFileAbsolutePath());
            // The local annex counts as complete only if its size is at least the recorded annex
            // size; a 4 MB file against a recorded 5 MB falls through and is downloaded again.
            if (file.exists() && FileUtil.getFileSize(file) >= videoTaskInfo.getAnnexFileSize())
            {
                LogUtils.d("DownloadWrapper", "annex\u5bf9\u5e94\u7684\u56de\u653e\u4efb\u52a1\u5b58\u5728, \u4e14Annex\u5df2\u4e0b\u8f7d, \u65e0\u9700\u91cd\u590d\u4e0b\u8f7d.");
                // The annex task takes over the video task's annex path, and the listener gets
                // status 3 with this task info, so no download is started.
                this.taskInfo.setAnnexFileAbsolutePath(videoTaskInfo.getAnnexFileAbsolutePath());
                //更新一下回调
                this.listener.onStatus(3, 0, null, this.taskInfo);
                return;
            }
        }
        LogUtils.d("DownloadWrapper", "annex\u5bf9\u5e94\u7684\u56de\u653e\u4efb\u52a1\u4e0d\u5b58\u5728\u6216\u56de\u653e\u4e2d\u7684Annex\u672a\u4e0b\u8f7d\u5b8c\u6210, Annex\u9700\u8981\u4e0b\u8f7d.");

        // A stand-alone annex download is looked up as an HTTP_TASK under the same TXC file id.
        DownloadTaskInfo annexTaskInfo = this.owner.getTaskWithFileIdAndType(this.taskInfo.getTxcFid(), DownloadTaskType.HTTP_TASK);
        if (annexTaskInfo != null)
        {
            if (this.owner.isTaskFileExist(annexTaskInfo))
            {
                LogUtils.d("DownloadWrapper", "annex \u5df2\u7ecf\u72ec\u7acb\u4e0b\u8f7d\u4e14\u5b58\u5728, \u65e0\u9700\u91cd\u590d\u4e0b\u8f7d.");
                this.listener.onStatus(3, 0, null, annexTaskInfo);
                return;
            }
            else
            {
                LogUtils.d("DownloadWrapper", "annex \u5df2\u7ecf\u72ec\u7acb\u4e0b\u8f7d\u4f46\u6587\u4ef6\u4e0d\u5b58\u5728, \u5220\u9664\u5df2\u5b58\u5728\u4efb\u52a1\u540e\u518d\u6b21\u4e0b\u8f7d.");
                // The record whose file is missing is deleted before the new start below.
                this.owner.deleteTask(annexTaskInfo);
            }
        }

        // Reached only when neither the video task's annex nor a stand-alone annex file could be
        // reused.
        this.owner.doStartTask(this.taskInfo, this.listener);
    }
}
