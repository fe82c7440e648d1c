/*
 * Merges the callbacks of the annex, main-video and picture-in-picture child downloads of one
 * TxcVideoPlaybackDownloadRunnable into one status and progress stream for that runnable's outer
 * listener. Status callbacks chain the children. When a child finishes, startTaskDownload starts
 * the next unfinished child, and the whole task is marked finished only when every present child
 * is finished. Progress from each child is shifted by the sizes of the parts before it, so the
 * shared DownloadTaskInfo carries one running offset. The listener reads and writes the runnable's
 * package-private paused flag, its child fields and its listener.
 */
package com.tencent.edu.download.download.txc;

import com.tencent.edu.download.DownloadConstants;
import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.download.IDownloadRunnable;
import com.tencent.edu.download.download.IDownloadRunnableChangedListener;
import com.tencent.edu.utils.EduLog;

class PlaybackChangedListener implements IDownloadRunnableChangedListener {
    /**
     * The composite whose children report here. Its child fields are compared by identity to tell
     * which part sent a callback.
     */
    final TxcVideoPlaybackDownloadRunnable runnable;

    PlaybackChangedListener(TxcVideoPlaybackDownloadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onStatus(IDownloadRunnable runnable, int status, int errorCode, String errorDesc, DownloadTaskInfo taskInfo) {
        // A failure on a task flagged auto-pause is reported as the literal status 2 with error
        // code 0, so the outer listener does not receive an error for it.
        if (status == DownloadConstants.STATE_FAILED && taskInfo.isAutoPause()) {
            EduLog.d(TAG, "网络断开, 任务停止下载. task:%s", taskInfo.getDownloadTaskId());
            status = 2;
            errorCode = 0;
        }
        if (status == DownloadConstants.STATE_FINISHED) { // 有任务终止的情况
            if (runnable == this.runnable.annexRunnable) {
                EduLog.d(TAG, "finish annex, task:%s, offsetSize:%s, totalSize:%s", taskInfo.getDownloadTaskId(), taskInfo.getOffsetSize(),
                        taskInfo.getTotalSize());
            } else if (runnable == this.runnable.mainRunnable) {
                EduLog.d(TAG, "finish mainVideo, task:%s, offsetSize:%s, totalSize:%s", taskInfo.getDownloadTaskId(), taskInfo.getOffsetSize(),
                        taskInfo.getTotalSize());
            } else if (runnable == this.runnable.pipRunnable) {
                EduLog.d(TAG, "finish pipVideo, task:%s, offsetSize:%s, totalSize:%s", taskInfo.getDownloadTaskId(), taskInfo.getOffsetSize(),
                        taskInfo.getTotalSize());
            }
            if (!this.runnable.paused) { // 没有被停止，继续启动下一个未完成任务的下载，startTaskDownload里保证了下载顺序。
                this.runnable.startTaskDownload();
            }
            // 三个runnable都完成才标记整个任务完成
            if (isRunnableFinished(this.runnable.annexRunnable) && isRunnableFinished(this.runnable.mainRunnable) && isRunnableFinished(this.runnable.pipRunnable)) {
                // Absent children count as finished (see isRunnableFinished), so a task with no
                // annex and no sub-video completes once the main video does. When every child is
                // done, the startTaskDownload call just above launches nothing.
                this.runnable.setTaskFinished();
                EduLog.d(TAG, "finish final, task:%s, offsetSize:%s, totalSize:%s", taskInfo.getDownloadTaskId(), taskInfo.getOffsetSize(),
                        taskInfo.getTotalSize());
            } else {
                // Some child is still pending, so this child's finish is passed outward as the
                // literal status 1 instead of as completion of the whole task.
                status = 1;
            }
        } else if (status == DownloadConstants.STATE_WAITING) {
            // 将开始状态视为下载中
            status = 1;
        }

        // Checked after the rewrites above, so it also sees the statuses they just assigned.
        if (status == DownloadConstants.STATE_DOWNLOADING && this.runnable.paused) {
            status = 2;
        }

        // The state is stored on the shared taskInfo, and the composite, not the child, is passed
        // outward as the callback source.
        taskInfo.setState(status);
        EduLog.d(TAG, "mDownloadRunnableChangedListener task:%s state:%s", taskInfo.getDownloadTaskId(), DownloadConstants.stateToString(status));
        if (this.runnable.listener != null) {
            this.runnable.listener.onStatus(this.runnable, status, errorCode, errorDesc, taskInfo);
        }
    }

    /**
     * Returns true for a null child, because a part that was never created has nothing to
     * download. For example, with pipRunnable null and the other two finished, the whole task
     * counts as finished.
     */
    private boolean isRunnableFinished(IDownloadRunnable runnable) {
        boolean result = true;
        if (runnable != null && runnable.isTaskFinished()) {
            return true;
        }
        if (runnable != null) {
            result = false;
        }
        return result;
    }

    @Override
    public void onProgress(IDownloadRunnable runnable, long offsetSize, long totalSize, int playableOffset, int percent, DownloadTaskInfo taskInfo) {
        // The main video size is derived from totals. Total 100, annex 10 and sub-video 30 give
        // 60; without a sub-video the same numbers give 90.
        long mainVideoSize = getMainVideoSize(taskInfo);

        if (this.runnable.annexRunnable != null && runnable == this.runnable.annexRunnable) {
            // 附件下载的情况，Offset设置为当前offset既可
            taskInfo.setOffsetSize(offsetSize);
        }
        if (this.runnable.mainRunnable != null && runnable == this.runnable.mainRunnable) {
            // Main-video progress is offset by the annex size, which treats the annex as fully
            // downloaded.
            taskInfo.setOffsetSize(taskInfo.getAnnexFileSize() + offsetSize);
        }
        if (this.runnable.pipRunnable != null && runnable == this.runnable.pipRunnable) {
            // Picture-in-picture bytes come after the annex and the main video. With annex 10,
            // main 60 and a child offset of 5, the task offset becomes 75.
            taskInfo.setOffsetSize(taskInfo.getAnnexFileSize() + mainVideoSize + offsetSize);
        }
        // While paused, every progress tick sends pause to every child again, so any child that
        // still reports is stopped once more.
        if (this.runnable.paused) {
            this.runnable.pauseTaskDownload();
        }
        if (this.runnable.listener != null) {
            // The outer listener gets the combined offset and the taskInfo total, not the child's
            // own offsetSize and totalSize.
            this.runnable.listener.onProgress(this.runnable, taskInfo.getOffsetSize(), taskInfo.getTotalSize(), playableOffset, percent, taskInfo);
        }
    }

    private long getMainVideoSize(DownloadTaskInfo taskInfo) {
        if (taskInfo.isIncludeSubVideo()) {
            return taskInfo.getTotalSize() - taskInfo.getAnnexFileSize() - taskInfo.getSubVideoSize();
        } else {
            return taskInfo.getTotalSize() - taskInfo.getAnnexFileSize();
        }

    }

    private static final String TAG = "TxcVideoPlaybackDownloadRunnable";
}
