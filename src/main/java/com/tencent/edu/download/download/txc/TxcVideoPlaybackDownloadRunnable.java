/*
 * Runs one playback download as up to three child downloads in a fixed order: an annex file, the
 * main video and, when the task includes one, a sub-video. The constructor creates the children.
 * startTaskDownload submits only the first unfinished child to a single-thread executor.
 * PlaybackChangedListener starts the next child each time one finishes and marks this runnable
 * finished when all are done. Pause and cancel reach every existing child, and that listener reads
 * the paused flag to hold the chain. The outer listener is set after construction, which the
 * builder does.
 */
package com.tencent.edu.download.download.txc;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.download.download.IDownloadRunnable;
import com.tencent.edu.download.download.IDownloadRunnableChangedListener;
import com.tencent.edu.download.download.builder.DownloadRunnableBuilderFactory;
import com.tencent.edu.utils.EduLog;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@Deprecated
public class TxcVideoPlaybackDownloadRunnable implements IDownloadRunnable {
    // txc的videoId分为三个, annexRunnable, mainRunnable, pipRunnable, 依次执行
    private static final String TAG = "TxcVideoPlaybackDownloadRunnable";

    /**
     * The outer listener. It is null throughout the constructor, since only
     * setDownloadRunnableChangedListener assigns it.
     */
    IDownloadRunnableChangedListener listener;

    IDownloadRunnable annexRunnable = null;

    IDownloadRunnable mainRunnable = null;

    IDownloadRunnable pipRunnable = null;

    private boolean finished = false;

    /**
     * Read by PlaybackChangedListener. While true, a child's finish does not start the next child,
     * and downloading statuses are rewritten.
     */
    boolean paused = false;

    private ThreadPoolExecutor executor;

    private DownloadTaskInfo taskInfo;

    /**
     * Becomes true once any child is submitted and is never reset. As a result, the manual finish
     * callback in startTaskDownload fires only if this instance has never submitted a child.
     */
    private boolean started = false;

    private IDownloadRunnableChangedListener innerListener = new PlaybackChangedListener(this);

    TxcVideoPlaybackDownloadRunnable(DownloadTaskInfo taskInfo) {
        // Core size 0, at most one thread and an unbounded queue: submitted children run one at a
        // time on a thread that exits after 5 idle seconds.
        executor = new ThreadPoolExecutor(0, 1, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new PoolThreadFactory(this),
                new ThreadPoolExecutor.AbortPolicy());
        this.taskInfo = taskInfo;

        // The annex child is built only while the stored offset is below the annex size. For
        // example, annex 10 with offset 10 means the annex is already downloaded, so it is skipped
        // and annexRunnable stays null.
        if (taskInfo.getAnnexFileSize() != 0 && taskInfo.getOffsetSize() < taskInfo.getAnnexFileSize()) {
            annexRunnable = DownloadRunnableBuilderFactory.getDownloadRunnableBuilder(DownloadTaskType.ANNEX_TASK).build(taskInfo, listener);
            // Child callbacks go through PlaybackChangedListener rather than straight to the outer
            // listener.
            annexRunnable.setDownloadRunnableChangedListener(innerListener);
            EduLog.d(TAG, "createTXC annex:%s", taskInfo.getDownloadTaskId());
        }

        // The main video child is always created, whatever the stored offset.
        mainRunnable = new TxcVideoDownloadRunnable(taskInfo);
        ((TxcVideoDownloadRunnable)mainRunnable).setIsMainVideo(true);
        mainRunnable.setDownloadRunnableChangedListener(innerListener);
        EduLog.d(TAG, "createTXC mainVideo:%s", taskInfo.getDownloadTaskId());

        if (taskInfo.isIncludeSubVideo()) {
            pipRunnable = new TxcVideoDownloadRunnable(taskInfo);
            ((TxcVideoDownloadRunnable)pipRunnable).setIsMainVideo(false);
            pipRunnable.setDownloadRunnableChangedListener(innerListener);
            EduLog.d(TAG, "createTXC pipVideo:%s", taskInfo.getDownloadTaskId());
        }
    }

    @Override
    public void startTaskDownload() {
        paused = false;
        EduLog.d(TAG, "startTXCTask:%s", taskInfo.getDownloadTaskId());
        // Each call submits at most one child, checked in the order annex, main, pip. The others
        // are started later from PlaybackChangedListener as each one finishes.
        if (taskInfo.getAnnexFileSize() != 0 && annexRunnable != null && !annexRunnable.isTaskFinished()) {
            EduLog.d(TAG, "startTXC annex:%s", taskInfo.getDownloadTaskId());
            started = true;
            executor.execute(annexRunnable);
            return;
        }
        if (mainRunnable != null && !mainRunnable.isTaskFinished()) {
            EduLog.d(TAG, "startTXC mainVideo:%s", taskInfo.getDownloadTaskId());
            started = true;
            executor.execute(mainRunnable);
            return;
        }
        if (pipRunnable != null && !pipRunnable.isTaskFinished()) {
            EduLog.d(TAG, "startTXC pipVideo:%s", taskInfo.getDownloadTaskId());
            started = true;
            executor.execute(pipRunnable);
            return;
        }

        // Reached when no child is left unfinished. With no child running, no callback would
        // report completion, so the outer listener is called directly with the raw status 3, but
        // only if no child was submitted earlier.
        if (!started) {
            EduLog.d(TAG, "启动下载时, 三个任务已经下载完毕, 不需要下载. 无法进入正常回调, 需要手工回调下载完成");
            if (listener != null) {
                listener.onStatus(this, 3, 0, "", taskInfo);
            }
        }
    }

    @Override
    public void pauseTaskDownload() {
        paused = true;
        EduLog.d(TAG, "pauseTXCTask:%s", taskInfo.getDownloadTaskId());
        if (annexRunnable != null) {
            EduLog.d(TAG, "pauseTXC annex:%s", taskInfo.getDownloadTaskId());
            annexRunnable.pauseTaskDownload();
        }
        if (mainRunnable != null) {
            EduLog.d(TAG, "pauseTXC mainVideo:%s", taskInfo.getDownloadTaskId());
            mainRunnable.pauseTaskDownload();
        }
        if (pipRunnable != null) {
            EduLog.d(TAG, "pauseTXC pipVideo:%s", taskInfo.getDownloadTaskId());
            pipRunnable.pauseTaskDownload();
        }
    }

    @Override
    public void cancelTaskDownload() {
        paused = true;
        EduLog.d(TAG, "cancelTaskDownload task:%s", taskInfo.getDownloadTaskId());
        // If the annex was skipped at construction because it was already downloaded, a child is
        // built now so that its cancel also deletes the annex file.
        if (annexRunnable == null && taskInfo.getAnnexFileSize() != 0) {
            annexRunnable = DownloadRunnableBuilderFactory.getDownloadRunnableBuilder(DownloadTaskType.ANNEX_TASK).build(taskInfo, listener);
            annexRunnable.setDownloadRunnableChangedListener(innerListener);
            EduLog.d(TAG, "create HttpDownloadRunnable to delete file:%s, taskId:%s", annexRunnable, taskInfo.getDownloadTaskId());
        }

        if (annexRunnable != null) {
            EduLog.d(TAG, "cancelTXC annex:%s", taskInfo.getDownloadTaskId());
            annexRunnable.cancelTaskDownload();
        }
        if (mainRunnable != null) {
            EduLog.d(TAG, "cancelTXC mainVideo:%s", taskInfo.getDownloadTaskId());
            mainRunnable.cancelTaskDownload();
        }
        if (pipRunnable != null) {
            EduLog.d(TAG, "cancelTXC pipVideo:%s", taskInfo.getDownloadTaskId());
            pipRunnable.cancelTaskDownload();
        }
    }

    @Override
    public void setDownloadRunnableChangedListener(IDownloadRunnableChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isTaskFinished() {
        return finished;
    }

    @Override
    public void setTaskFinished() {
        finished = true;
    }

    @Override
    public void run() {
        startTaskDownload();
    }
}
