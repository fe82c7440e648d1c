/*
 * Downloads a playback task as up to three parts, an annex file, the main video and an optional
 * picture-in-picture video, one after another on a single-thread executor. Each child reports to a
 * shared listener that calls startTaskDownload again after a part finishes, so the next unfinished
 * part is queued. That listener also rolls child progress into one offset for the whole task. The
 * stopped flag is shared with it to keep paused or cancelled tasks from advancing.
 */
package com.tencent.edu.download.download.txv;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.download.download.IDownloadRunnable;
import com.tencent.edu.download.download.IDownloadRunnableChangedListener;
import com.tencent.edu.download.download.builder.DownloadRunnableBuilderFactory;
import com.tencent.edu.utils.EduLog;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// 支持分别下载三个url
@Deprecated
public class TXVideoPlaybackDownloadRunnable implements IDownloadRunnable
{

    private static final String TAG = "TXVideoPlaybackDownloadRunnable";

    //辅助文件
    IDownloadRunnable annexRunnable = null;
    // 主视频
    IDownloadRunnable mainVideoRunnable = null;
    //画中画， 子视频
    IDownloadRunnable pipVideoRunnable = null;

    IDownloadRunnableChangedListener listener;

    private final DownloadTaskInfo taskInfo;


    private boolean finished = false;


    /**
     * Read by the child listener: while true, finished parts do not start the next one and
     * progress callbacks re-issue the pause.
     */
    boolean stopped = false;

    /**
     * At most one thread with an unbounded queue, so parts run one at a time; with no core
     * threads, an idle worker exits after five seconds.
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(
            0, 1,
            5, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new TXVideoDownloadThreadFactory(this),
            new ThreadPoolExecutor.AbortPolicy());

    /**
     * Only ever set to true, so it records whether this instance has queued any part at all.
     */
    private boolean running = false;

    private IDownloadRunnableChangedListener childListener = new TXVideoPlaybackRunnableChangedListener(this);

    TXVideoPlaybackDownloadRunnable(DownloadTaskInfo info) {
        taskInfo = info;

        // The annex part is built only if the task has an annex and the saved offset, which counts
        // the annex first, has not passed it; for example annex size 100 and offset 40 builds it,
        // while offset 150 skips it.
        if (taskInfo.getAnnexFileSize()!=0 && taskInfo.getOffsetSize()<taskInfo.getAnnexFileSize()) {
            annexRunnable = DownloadRunnableBuilderFactory.getDownloadRunnableBuilder(DownloadTaskType.ANNEX_TASK).build(taskInfo, listener);
            annexRunnable.setDownloadRunnableChangedListener(childListener);
            EduLog.d(TAG, "createTXV annex:%s", taskInfo.getDownloadTaskId());
        }
        // The main video part always exists; both video children share info, and the main-video
        // flag is set before the listener so each builds the right data source.
        mainVideoRunnable = new TXVideoDownloadRunnable(info);
        ((TXVideoDownloadRunnable) mainVideoRunnable).setIsMainVideo(true);
        mainVideoRunnable.setDownloadRunnableChangedListener(childListener);
        EduLog.d(TAG, "createTXV mainVideo:%s", taskInfo.getDownloadTaskId());

        if (taskInfo.isIncludeSubVideo()) {
            pipVideoRunnable = new TXVideoDownloadRunnable(info);
            ((TXVideoDownloadRunnable) pipVideoRunnable).setIsMainVideo(false);
            pipVideoRunnable.setDownloadRunnableChangedListener(childListener);
            EduLog.d(TAG, "createTXV pipVideo:%s", taskInfo.getDownloadTaskId());
        }
    }

    @Override
    public void startTaskDownload() {
        stopped = false;

        EduLog.d(TAG, "startTXVTask:%s", taskInfo.getDownloadTaskId());

        // Parts are checked in fixed order, annex, main, pip, and only the first unfinished one is
        // queued; the rest wait for its completion callback.
        if (taskInfo.getAnnexFileSize() != 0 && annexRunnable!=null && !annexRunnable.isTaskFinished()) {
            EduLog.d(TAG, "startTXV annex:%s", taskInfo.getDownloadTaskId());
            running = true;
            executor.execute(annexRunnable);
            return;
        }

        if (mainVideoRunnable!=null && !mainVideoRunnable.isTaskFinished()) {
            EduLog.d(TAG, "startTXV mainVideo:%s", taskInfo.getDownloadTaskId());
            running = true;
            executor.execute(mainVideoRunnable);
            return;
        }

        if (pipVideoRunnable!=null && !pipVideoRunnable.isTaskFinished()) {
            EduLog.d(TAG, "startTXV pipVideo:%s", taskInfo.getDownloadTaskId());
            running = true;
            executor.execute(pipVideoRunnable);
            return;
        }

        // Reached only when no part was ever queued here, for example when all parts were already
        // done at first start; after a normal run the child listener reports completion instead.
        if (!running) {
            EduLog.d(TAG, "启动下载时, 三个任务已经下载完毕, 不需要下载. 此时无法进入正常回调, 需要手工回调下载完成");
            if (listener != null) {
                // 状态 3: 下载完成
                listener.onStatus(this, 3, 0, "", taskInfo);
            }
        }
    }

    @Override
    public void pauseTaskDownload() {
        stopped = true;

        EduLog.d(TAG, "pauseTXVTask:%s", taskInfo.getDownloadTaskId());
        if (annexRunnable != null) {
            EduLog.d(TAG, "pauseTXV annex:%s", taskInfo.getDownloadTaskId());
            annexRunnable.pauseTaskDownload();
        }
        if (mainVideoRunnable != null) {
            EduLog.d(TAG, "pauseTXV mainVideo:%s", taskInfo.getDownloadTaskId());
            mainVideoRunnable.pauseTaskDownload();
        }
        if (pipVideoRunnable != null) {
            EduLog.d(TAG, "pauseTXV pipVideo:%s", taskInfo.getDownloadTaskId());
            pipVideoRunnable.pauseTaskDownload();
        }


    }

    @Override
    public void cancelTaskDownload() {
        stopped = true;

        EduLog.d(TAG, "cancelTXVTask:%s", taskInfo.getDownloadTaskId());
        // If the annex part was skipped at construction because it was already complete, one is
        // built here so that cancelling also removes the annex file.
        if (annexRunnable == null && taskInfo.getAnnexFileSize() != 0) {
            annexRunnable = DownloadRunnableBuilderFactory.getDownloadRunnableBuilder(DownloadTaskType.ANNEX_TASK).build(taskInfo, listener);
            annexRunnable.setDownloadRunnableChangedListener(childListener);
            EduLog.d(TAG, "create HttpDownloadRunnable to delete file, taskId:%s", taskInfo.getDownloadTaskId());
        }
        if (annexRunnable!=null) {
            EduLog.d(TAG, "cancelTXV annex:%s", taskInfo.getDownloadTaskId());
            annexRunnable.cancelTaskDownload();
        }
        if (mainVideoRunnable!=null) {
            EduLog.d(TAG, "cancelTXV mainVideo:%s", taskInfo.getDownloadTaskId());
            mainVideoRunnable.cancelTaskDownload();
        }
        if (pipVideoRunnable!=null) {
            EduLog.d(TAG, "cancelTXV pipVideo:%s", taskInfo.getDownloadTaskId());
            pipVideoRunnable.cancelTaskDownload();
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
