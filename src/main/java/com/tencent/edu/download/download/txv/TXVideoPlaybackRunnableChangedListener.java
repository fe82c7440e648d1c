/*
 * Merges events from a playback task's child downloads into one stream for the owning composite
 * runnable. When a child finishes, it advances the owner to the next part, marks the owner
 * finished once all parts are done, and rewrites the state seen by the outer listener. On
 * progress, it converts a child's offset into an offset within the whole task.
 */
package com.tencent.edu.download.download.txv;

import com.tencent.edu.download.DownloadConstants;
import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.download.IDownloadRunnable;
import com.tencent.edu.download.download.IDownloadRunnableChangedListener;
import com.tencent.edu.utils.EduLog;

class TXVideoPlaybackRunnableChangedListener implements IDownloadRunnableChangedListener
{

    final TXVideoPlaybackDownloadRunnable owner;

    TXVideoPlaybackRunnableChangedListener(TXVideoPlaybackDownloadRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onStatus(IDownloadRunnable runnable, int state, int errorCode, String message, DownloadTaskInfo taskInfo) {

        // 状态 3: 子任务下载完成
        if (state == DownloadConstants.STATE_FINISHED) {

            // The identity checks only choose the log message; every branch continues the same
            // way.
            if (runnable == this.owner.annexRunnable) {
                EduLog.d("TXVideoPlaybackDownloadRunnable", "finish annex, task:%s, offsetSize:%s, totalSize:%s", taskInfo.getDownloadTaskId(), taskInfo.getOffsetSize(), taskInfo.getTotalSize());
            } else if (runnable == this.owner.mainVideoRunnable) {
                EduLog.d("TXVideoPlaybackDownloadRunnable", "finish mainVideo, task:%s, offsetSize:%s, totalSize:%s", taskInfo.getDownloadTaskId(), taskInfo.getOffsetSize(), taskInfo.getTotalSize());
            } else if (runnable == this.owner.pipVideoRunnable) {

                EduLog.d("TXVideoPlaybackDownloadRunnable", "finish pipVideo, task:%s, offsetSize:%s, totalSize:%s", taskInfo.getDownloadTaskId(), taskInfo.getOffsetSize(), taskInfo.getTotalSize());
            }

            // Starting the next part is skipped after pause or cancel, so a finishing part does
            // not resume the task.
            if (!this.owner.stopped) {
                this.owner.startTaskDownload();
            }

            if (isRunnableFinished(this.owner.annexRunnable) && isRunnableFinished(this.owner.mainVideoRunnable) && isRunnableFinished(this.owner.pipVideoRunnable)) {
                // 所有任务下载完成
                this.owner.setTaskFinished();
                EduLog.d("TXVideoPlaybackDownloadRunnable", "finish final, task:%s, offsetSize:%s, totalSize:%s", taskInfo.getDownloadTaskId(), taskInfo.getOffsetSize(), taskInfo.getTotalSize());
            } else {
                // Some part remains, so the outer listener sees 1 rather than the finished state
                // for this child.
                state = 1;
            }
        } else if (state == DownloadConstants.STATE_WAITING) {
            state = 1;
        }

        // A downloading state arriving after pause or cancel is reported as 2.
        if (state == DownloadConstants.STATE_DOWNLOADING && this.owner.stopped) {
            state = 2;
        }

        taskInfo.setState(state);
        EduLog.d("TXVideoPlaybackDownloadRunnable", "mDownloadRunnableChangedListener task:%s state:%s", taskInfo.getDownloadTaskId(), DownloadConstants.stateToString(state));
        if (this.owner.listener != null) {
            this.owner.listener.onStatus(this.owner, state, errorCode, message, taskInfo);
        }
    }

    /**
     * An absent part counts as finished, so tasks without an annex or pip part are not blocked.
     */
    private boolean isRunnableFinished(IDownloadRunnable runnable) {
        return (runnable != null && runnable.isTaskFinished()) || runnable == null;
    }

    @Override
    public void onProgress(IDownloadRunnable runnable, long offset, long totalSize, int percent, int speed, DownloadTaskInfo taskInfo) {
        // Example: total 1000, annex 100 and sub-video 300 give a main size of 600; a main offset
        // of 50 becomes 150, and a pip offset of 20 becomes 100 + 600 + 20 = 720.
        long orgSize = calculateOffsetBase(taskInfo);
        if (this.owner.annexRunnable != null && runnable == this.owner.annexRunnable) {
            taskInfo.setOffsetSize(offset);
        }
        if (this.owner.mainVideoRunnable != null && runnable == this.owner.mainVideoRunnable) {
            taskInfo.setOffsetSize(taskInfo.getAnnexFileSize() + offset);
        }
        if (this.owner.pipVideoRunnable != null && runnable == this.owner.pipVideoRunnable) {
            taskInfo.setOffsetSize(taskInfo.getAnnexFileSize() + orgSize + offset);
        }

        // While stopped, each progress callback re-issues the pause to all parts.
        if (this.owner.stopped) {
            this.owner.pauseTaskDownload();
        }

        if (this.owner.listener != null) {
            this.owner.listener.onProgress(this.owner, taskInfo.getOffsetSize(), taskInfo.getTotalSize(), percent, speed, taskInfo);
        }
    }

    /**
     * The main video's size, found by subtracting the annex and, when present, the sub-video size
     * from the task total.
     */
    private long calculateOffsetBase(DownloadTaskInfo taskInfo) {
        if (taskInfo.isIncludeSubVideo()) {
            return taskInfo.getTotalSize() - taskInfo.getAnnexFileSize() - taskInfo.getSubVideoSize();
        } else {
            return taskInfo.getTotalSize() - taskInfo.getAnnexFileSize();
        }
    }
}
