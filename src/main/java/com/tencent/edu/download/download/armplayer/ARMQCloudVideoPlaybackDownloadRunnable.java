/*
 * Downloads a private-cloud playback as up to four sub-tasks: annex, main video,
 * picture-in-picture video and time slice. The constructor creates only the sub-tasks the task
 * info asks for and gives each one innerListener. startTaskDownload submits the first unfinished
 * sub-task to a single-thread executor. When that sub-task finishes, the listener calls
 * startTaskDownload again, which chains the sub-tasks in order. The paused flag and the sub-task
 * fields are shared with PlaybackRunnableChangedListener, which reads them to rewrite states and
 * to decide when the whole task is finished.
 */
package com.tencent.edu.download.download.armplayer;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.download.download.IDownloadRunnable;
import com.tencent.edu.download.download.IDownloadRunnableChangedListener;
import com.tencent.edu.download.download.builder.DownloadRunnableBuilderFactory;
import com.tencent.edu.download.download.http.HttpDownloadRunnable;
import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.utils.EduLog;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 私有云回放的下载。
 * 依次执行 annex、主视频、画中画视频和时间片这几个子任务的 runnable。
 */
public class ARMQCloudVideoPlaybackDownloadRunnable implements IDownloadRunnable {
    private static final String LOG_TAG = "ARMQCloudVideoPlaybackDownloadRunnable";

    /**
     * Package-private so the listener can tell which sub-task reported; each stays null when that
     * part is not needed.
     */
    IDownloadRunnable annexRunnable = null;
    IDownloadRunnable mainVideoRunnable = null;
    IDownloadRunnable pipVideoRunnable = null;
    IDownloadRunnable pipTimeSliceRunnable = null;

    IDownloadRunnableChangedListener changedListener;

    private boolean finished = false;

    // 暂停或取消标记, 用于控制各个子任务的下载
    boolean paused = false;

    private DownloadTaskInfo taskInfo;
    // 单线程的线程池, 依次运行各个子任务
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1,
            5, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new ARMDownloadThreadFactory(this),
            new ThreadPoolExecutor.AbortPolicy());

    /**
     * Never reset to false, so the manual completion callback below can only fire before this
     * object has submitted any sub-task.
     */
    private boolean started = false; // 是否启动过子任务的下载

    private IDownloadRunnableChangedListener innerListener = new PlaybackRunnableChangedListener(this);


    ARMQCloudVideoPlaybackDownloadRunnable(DownloadTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
        // The annex is skipped when its size is 0 or the saved offset already covers it; for
        // example, with an annex of 100 and an offset of 100, no annex runnable is created.
        if (this.taskInfo.getAnnexFileSize() != 0 &&
                this.taskInfo.getOffsetSize() < this.taskInfo.getAnnexFileSize()) {
            createAnnexRunnable();
            EduLog.d(LOG_TAG, "createARMDownload annex:%s", taskInfo.getDownloadTaskId());
        }

        // The main video is always created, and setIsMainVideo must come before setting the
        // listener because that call builds the data source.
        mainVideoRunnable = new ARMQCloudVideoDownloadRunnable(this.taskInfo);
        ((ARMQCloudVideoDownloadRunnable) mainVideoRunnable).setIsMainVideo(true);
        mainVideoRunnable.setDownloadRunnableChangedListener(innerListener);
        EduLog.d(LOG_TAG, "createARMDownload mainVideo:%s", taskInfo.getDownloadTaskId());


        // The picture-in-picture runnable exists only when the task includes a sub video, so a
        // null field means there is nothing to download.
        if (this.taskInfo.isIncludeSubVideo()) {
            pipVideoRunnable = new ARMQCloudVideoDownloadRunnable(this.taskInfo);
            ((ARMQCloudVideoDownloadRunnable) pipVideoRunnable).setIsMainVideo(false);
            pipVideoRunnable.setDownloadRunnableChangedListener(innerListener);
            EduLog.d(LOG_TAG, "createARMDownload pipVideo:%s", taskInfo.getDownloadTaskId());
        }

        if (this.taskInfo.getTimeSliceFileSize() != 0) {
            createTimeSliceRunnable();
            EduLog.d(LOG_TAG, "createARMDownload pipTimeSlice:%s", taskInfo.getDownloadTaskId());
        }
    }

    private void createAnnexRunnable(){
        annexRunnable = DownloadRunnableBuilderFactory
                .getDownloadRunnableBuilder(DownloadTaskType.ANNEX_TASK)
                .build(taskInfo, changedListener);
        // innerListener is what routes the annex's events into the combined playback events.
        annexRunnable.setDownloadRunnableChangedListener(innerListener);
    }

    private void createTimeSliceRunnable() {
        // The account cookie is read once, when the runnable is created, and is sent with the
        // time-slice URL to the given path and expected size.
        String cookie = EduFramework.getAccountManager().getCookie();
        pipTimeSliceRunnable = new HttpDownloadRunnable(taskInfo, cookie, taskInfo.getTimeSliceUrl(),
                taskInfo.getTimeSliceFileAbsolutePath(), taskInfo.getTimeSliceFileSize());
        pipTimeSliceRunnable.setDownloadRunnableChangedListener(innerListener);
    }


    @Override
    public void startTaskDownload() {
        // Clearing paused lets the listener go on to the next sub-task each time one finishes.
        paused = false;
        EduLog.d(LOG_TAG, "startARMTask:%s", taskInfo.getDownloadTaskId());

        // 先下载 Annex
        if (taskInfo.getAnnexFileSize() != 0 && annexRunnable != null && !annexRunnable.isTaskFinished()) {
            EduLog.d(LOG_TAG, "startARM annex:%s", taskInfo.getDownloadTaskId());
            started = true;
            executor.execute(annexRunnable);
            return;
        }

        // 再下载 mainVideo
        if (mainVideoRunnable != null && !mainVideoRunnable.isTaskFinished()) {
            EduLog.d(LOG_TAG, "startARM mainVideo:%s", taskInfo.getDownloadTaskId());
            started = true;
            executor.execute(mainVideoRunnable);
            return;
        }

        // 然后下载 pipVideo
        if (pipVideoRunnable != null && !pipVideoRunnable.isTaskFinished()) {
            EduLog.d(LOG_TAG, "startARM pipVideo:%s", taskInfo.getDownloadTaskId());
            started = true;
            executor.execute(pipVideoRunnable);
            return;
        }

        // 最后下载 pipTimeSlice
        if (taskInfo.getTimeSliceFileSize() != 0 && pipTimeSliceRunnable != null && !pipTimeSliceRunnable.isTaskFinished()) {
            EduLog.d(LOG_TAG, "startARM pipTimeSlice:%s", taskInfo.getDownloadTaskId());
            started = true;
            executor.execute(pipTimeSliceRunnable);
            return;
        }

        // Reached only when every sub-task is null or already finished.
        if (!started) { // 需要下载的任务都已经下载完毕，需要在外层进行主动回调。
            EduLog.d(LOG_TAG, "启动下载时, 三个任务已经下载完毕, 不需要下载. 无法进入正常回调, 需要手工回调下载完成");
            if (changedListener != null) {
                // Status 3 is reported directly to the outer listener because no sub-task will
                // produce a callback.
                changedListener.onStatus(this, 3, 0, "", taskInfo);
            }
        }
    }

    @Override
    public void pauseTaskDownload() {
        // Set before the children are paused; while it is true, the listener pauses again on each
        // progress event and reports downloading as status 2.
        paused = true;
        EduLog.d(LOG_TAG, "pauseARMTask:%s", taskInfo.getDownloadTaskId());

        // Every existing sub-task is paused, not only the one running, because this object does
        // not track which one is active.
        if (annexRunnable != null) {
            EduLog.d(LOG_TAG, "pauseARM annex:%s", taskInfo.getDownloadTaskId());
            annexRunnable.pauseTaskDownload();
        }

        if (mainVideoRunnable != null) {
            EduLog.d(LOG_TAG, "pauseARM mainVideo:%s", taskInfo.getDownloadTaskId());
            mainVideoRunnable.pauseTaskDownload();
        }

        if (pipVideoRunnable != null) {
            EduLog.d(LOG_TAG, "pauseARM pipVideo:%s", taskInfo.getDownloadTaskId());
            pipVideoRunnable.pauseTaskDownload();
        }

        if (pipTimeSliceRunnable != null) {
            EduLog.d(LOG_TAG, "pauseARM pipTimeSlice:%s", taskInfo.getDownloadTaskId());
            pipTimeSliceRunnable.pauseTaskDownload();
        }

    }

    @Override
    public void cancelTaskDownload() {
        // Cancel also sets paused, so a finish reported afterwards does not submit the next
        // sub-task.
        paused = true;
        EduLog.d(LOG_TAG, "cancelTaskDownload task:%s", taskInfo.getDownloadTaskId());

        // annexRunnable 尚未创建时, 这里创建一下, 用来删除文件.
        if (annexRunnable == null && taskInfo.getAnnexFileSize() != 0) {
            createAnnexRunnable();
            EduLog.d(LOG_TAG, "create HttpDownloadRunnable to delete file:%s, taskId:%s", annexRunnable, taskInfo.getDownloadTaskId());
        }

        if (annexRunnable != null) {
            EduLog.d(LOG_TAG, "cancelARM annex:%s", taskInfo.getDownloadTaskId());
            annexRunnable.cancelTaskDownload();
        }

        if (mainVideoRunnable != null) {
            EduLog.d(LOG_TAG, "cancelARM mainVideo:%s", taskInfo.getDownloadTaskId());
            mainVideoRunnable.cancelTaskDownload();
        }

        if (pipVideoRunnable != null) {
            EduLog.d(LOG_TAG, "cancelARM pipVideo:%s", taskInfo.getDownloadTaskId());
            pipVideoRunnable.cancelTaskDownload();
        }

        if (pipTimeSliceRunnable != null) {
            EduLog.d(LOG_TAG, "cancelARM pipTimeSlice:%s", taskInfo.getDownloadTaskId());
            pipTimeSliceRunnable.cancelTaskDownload();
        }
    }


    @Override
    public void setDownloadRunnableChangedListener(IDownloadRunnableChangedListener listener) {
        // The builder calls this right after construction, so during the constructor this field is
        // still null.
        changedListener = listener;
    }

    @Override
    public boolean isTaskFinished() {
        return finished;
    }

    @Override
    public void setTaskFinished() {
        // Called by PlaybackRunnableChangedListener once every existing sub-task is finished.
        finished = true;
    }

    @Override
    public void run() {
        startTaskDownload();
    }


}
