/*
 * Starts a time slice file download, or reports one already on disk. It looks up a PIP_TIME_SLICE
 * task with the same TXC file id. If that task's file exists and its time slice URL equals the new
 * one, the caller's listener gets status 3 with the existing task and nothing starts. Otherwise
 * any old task is deleted and the new task is started with the caller's listener.
 */
package com.tencent.k12.module.download;

import android.text.TextUtils;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.download.IDownloadTaskListener;
import com.tencent.k12.common.utils.LogUtils;

class TimeSliceTaskRunnable implements Runnable
{
    final DownloadWrapper owner;
    final DownloadTaskInfo taskInfo;
    final IDownloadTaskListener listener;

    TimeSliceTaskRunnable(DownloadWrapper owner, DownloadTaskInfo taskInfo, IDownloadTaskListener listener) {
        this.owner = owner;
        this.taskInfo = taskInfo;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.taskInfo == null)
        {
            LogUtils.i("DownloadWrapper", "startTimeSliceTask, taskInfo is null");
            return;
        }
        LogUtils.i("DownloadWrapper", "startTimeSliceTask, taskInfo:%s", this.taskInfo.getDownloadTaskId());
        DownloadTaskInfo timeSliceTaskInfo = owner.getTaskWithFileIdAndType(this.taskInfo.getTxcFid(), DownloadTaskType.PIP_TIME_SLICE);
        if (timeSliceTaskInfo != null)
        {
            // A differing URL is handled like a missing file, so a changed time slice URL leads to
            // a fresh download.
            if (owner.isTaskFileExist(timeSliceTaskInfo) && TextUtils.equals(timeSliceTaskInfo.getTimeSliceUrl(), this.taskInfo.getTimeSliceUrl()))
            {
                //更新一下回调
                listener.onStatus(3, 0, null, timeSliceTaskInfo);
                return;
            }
            else
            {
                LogUtils.w("DownloadWrapper", "timeSlice\u4efb\u52a1\u72ec\u7acb\u4e0b\u8f7d\u4f46\u6587\u4ef6\u4e0d\u5b58\u5728, \u5220\u9664\u5df2\u5b58\u5728\u4efb\u52a1\u540e\u518d\u6b21\u4e0b\u8f7d.");
                owner.deleteTask(timeSliceTaskInfo);
            }
        }
        String fileId = this.taskInfo.getTxcFid();
        LogUtils.k("DownloadWrapper", "PlayBackTimeSlice downloadFile begin, fileId=", fileId);
        // No wrapping listener is used here; the caller's listener receives the download callbacks
        // directly.
        owner.doStartTask(this.taskInfo, this.listener);
    }

}
