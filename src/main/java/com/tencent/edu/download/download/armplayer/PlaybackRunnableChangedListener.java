/*
 * Merges events from the playback sub-tasks into events for the whole playback task. onStatus
 * rewrites the state as follows. A failure during auto-pause becomes 2. A sub-task finishing
 * starts the next sub-task and becomes either a real finish or 1. Waiting becomes 1, and
 * downloading while paused becomes 2. It then stores the state on taskInfo and forwards it with
 * the playback runnable as the source. onProgress turns each sub-task's own offset into a position
 * within the whole task's total size.
 */
package com.tencent.edu.download.download.armplayer;

import com.tencent.edu.download.DownloadConstants;
import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.download.IDownloadRunnable;
import com.tencent.edu.download.download.IDownloadRunnableChangedListener;
import com.tencent.edu.utils.EduLog;

/*package*/
class PlaybackRunnableChangedListener implements IDownloadRunnableChangedListener {
    private final ARMQCloudVideoPlaybackDownloadRunnable runnable;
    /**
     * The main video size, derived once; 0 means it has not been computed yet.
     */
    private long cachedBaseOffset;

    /*package*/
    PlaybackRunnableChangedListener(ARMQCloudVideoPlaybackDownloadRunnable runnable) {
        this.runnable = runnable;
        this.cachedBaseOffset = 0;

    }


    @Override
    public void onStatus(IDownloadRunnable downloadRunnable, int status, int ret, String msg, DownloadTaskInfo
            taskInfo) {

        if (status == DownloadConstants.STATE_FAILED) {
            // An automatic pause turns the failure into status 2 with ret 0, so the outer listener
            // does not see an error.
            if (taskInfo.isAutoPause()) {
                EduLog.d("ARMQCloudVideoPlaybackDownloadRunnable", "网络断开, 任务停止下载. task:%s", taskInfo.getDownloadTaskId());
                status = 2;
                ret = 0;
            }
        }

        if (status == DownloadConstants.STATE_FINISHED) {
            if (downloadRunnable == runnable.annexRunnable) {
                EduLog.d("ARMQCloudVideoPlaybackDownloadRunnable", "finish annex, task:%s, offsetSize:%s, totalSize:%s",
                        taskInfo.getDownloadTaskId(), taskInfo.getOffsetSize(), taskInfo.getTotalSize());
            } else if (downloadRunnable == runnable.mainVideoRunnable) {
                EduLog.d("ARMQCloudVideoPlaybackDownloadRunnable", "finish mainVideo, task:%s, offsetSize:%s, totalSize:%s",
                        taskInfo.getDownloadTaskId(), taskInfo.getOffsetSize(), taskInfo.getTotalSize());
            } else if (downloadRunnable == runnable.pipVideoRunnable) {
                EduLog.d("ARMQCloudVideoPlaybackDownloadRunnable", "finish pipVideo, task:%s, offsetSize:%s, totalSize:%s",
                        taskInfo.getDownloadTaskId(), taskInfo.getOffsetSize(), taskInfo.getTotalSize());
            } else if (downloadRunnable == runnable.pipTimeSliceRunnable) {
                EduLog.d("ARMQCloudVideoPlaybackDownloadRunnable", "finish pipTimeSlice, task:%s, offsetSize:%s, totalSize:%s",
                        taskInfo.getDownloadTaskId(), taskInfo.getOffsetSize(), taskInfo.getTotalSize());
            }

            // startTaskDownload skips finished sub-tasks and submits the next one; once all are
            // done, it submits nothing, because started is already true.
            if (!runnable.paused) {
                runnable.startTaskDownload();
            }

            // A null sub-task counts as finished; with no sub video and no time slice, only the
            // annex and main video must be finished.
            if (isRunnableFinished(runnable.annexRunnable) &&
                    isRunnableFinished(runnable.mainVideoRunnable) &&
                    isRunnableFinished(runnable.pipVideoRunnable) &&
                    isRunnableFinished(runnable.pipTimeSliceRunnable)
                    ) {

                runnable.setTaskFinished();
                EduLog.d("ARMQCloudVideoPlaybackDownloadRunnable", "finish final, task:%s, offsetSize:%s, totalSize:%s",
                        taskInfo.getDownloadTaskId(), taskInfo.getOffsetSize(), taskInfo.getTotalSize());
            } else {
                // A sub-task finishing while others remain is reported as status 1, so the whole
                // task does not look finished.
                status = 1;
            }
        } else if (status == DownloadConstants.STATE_WAITING) {
            status = 1;
        }

        // Checked after the rewrites above, so a waiting or intermediate finish that became 1 can
        // still become 2 when paused.
        if (status == DownloadConstants.STATE_DOWNLOADING && runnable.paused) {
            status = 2;
        }

        // The state is stored on the shared taskInfo before forwarding, so the outer listener
        // reads the same value.
        taskInfo.setState(status);
        EduLog.d("ARMQCloudVideoPlaybackDownloadRunnable", "mDownloadRunnableChangedListener task:%s state:%s", taskInfo.getDownloadTaskId(), DownloadConstants.stateToString(status));


        if (runnable.changedListener != null) {
            // The outer listener always receives the playback runnable as the source, never a
            // sub-task.
            runnable.changedListener.onStatus(runnable, status, ret, msg, taskInfo);
        }
    }

    /**
     * Returns true for null, so missing sub-tasks never hold back the final finish.
     */
    private boolean isRunnableFinished(IDownloadRunnable runnable) {
        if (runnable != null && runnable.isTaskFinished()) {
            return true;
        } else if (runnable != null) {
            return false;
        }
        return true;
    }


    @Override
    public void onProgress(IDownloadRunnable downloadRunnable, long offsetSize, long totalSize, int percent, int speed, DownloadTaskInfo taskInfo) {

        // The base offset is the main video size, computed as the total minus the other parts.
        long baseOffset = computeBaseOffset(taskInfo);

        if (runnable.annexRunnable != null && downloadRunnable == runnable.annexRunnable) {
            taskInfo.setOffsetSize(offsetSize);
        }
        if (runnable.mainVideoRunnable != null && downloadRunnable == runnable.mainVideoRunnable) {
            // Main video bytes come after the annex bytes.
            taskInfo.setOffsetSize(taskInfo.getAnnexFileSize() + offsetSize);
        }

        if (runnable.pipVideoRunnable != null && downloadRunnable == runnable.pipVideoRunnable) {
            // Example: total 100, annex 10, sub video 15, time slice 5 gives a base of 70; the pip
            // video at offset 3 maps to 10+70+3=83.
            taskInfo.setOffsetSize(taskInfo.getAnnexFileSize() + baseOffset + offsetSize);
        }

        if (runnable.pipTimeSliceRunnable != null && downloadRunnable == runnable.pipTimeSliceRunnable) {
            // Continuing the example, the time slice at offset 2 maps to 10+70+15+2=97.
            taskInfo.setOffsetSize(taskInfo.getAnnexFileSize() + baseOffset + taskInfo.getSubVideoSize() + offsetSize);
        }

        // While paused, every progress event pauses all sub-tasks again, so a sub-task still
        // reporting after the pause gets stopped.
        if (runnable.paused) {
            runnable.pauseTaskDownload();
        }

        if (runnable.changedListener != null) {
            // The offset and total are the combined ones, while percent and speed pass through
            // from the sub-task unchanged.
            runnable.changedListener.onProgress(runnable, taskInfo.getOffsetSize(), taskInfo.getTotalSize(), percent,
                    speed, taskInfo);
        }
    }

    // 为了避免多次计算, 做出一个缓存
    private long computeBaseOffset(DownloadTaskInfo taskInfo) {
        // A computed value of 0 is not cached and is recomputed on every call.
        if (cachedBaseOffset != 0) {
            return cachedBaseOffset;
        }

        // The sub video size is subtracted only when the task includes one.
        cachedBaseOffset = taskInfo.isIncludeSubVideo() ?
                (taskInfo.getTotalSize() - taskInfo.getAnnexFileSize() - taskInfo.getSubVideoSize() - taskInfo
                        .getTimeSliceFileSize()) :
                (taskInfo.getTotalSize() - taskInfo.getAnnexFileSize() - taskInfo.getTimeSliceFileSize());

        return cachedBaseOffset;
    }
}
