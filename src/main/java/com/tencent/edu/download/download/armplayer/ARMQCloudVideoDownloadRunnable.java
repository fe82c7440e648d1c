/*
 * Wraps one VodDownloader task, for either the main or the picture-in-picture video, as an
 * IDownloadRunnable. setDownloadRunnableChangedListener builds the data source from the task info
 * and the isMainVideo flag and registers the adapter listener on it. setIsMainVideo must therefore
 * be called before it, and it must run before start, pause or cancel, which all act on that data
 * source. Status and progress from VodDownloader return through VodDownloadListenerAdapter, which
 * forwards them to changedListener.
 */
package com.tencent.edu.download.download.armplayer;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.download.DownloadDataSourceConverter;
import com.tencent.edu.download.download.IDownloadRunnable;
import com.tencent.edu.download.download.IDownloadRunnableChangedListener;
import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.eduvodsdk.download.IVodDownloadListener;
import com.tencent.edu.eduvodsdk.download.VodDownloader;
import com.tencent.edu.utils.EduLog;

/**
 * qcloud 私有云的视频下载器，通过 VodDownloader 下载主视频或画中画视频。
 */
public class ARMQCloudVideoDownloadRunnable implements IDownloadRunnable {
    private static final String LOG_TAG = "ARMQCloudVideoDownloadRunnable";

    /**
     * Shared by every instance and fetched by the first constructor call.
     */
    private static VodDownloader vodDownloader;


    /**
     * Package-private so the adapter can forward to it; while it is null the adapter forwards
     * nothing and never marks this runnable finished.
     */
    IDownloadRunnableChangedListener changedListener;
    private EduVodDataSource dataSource;

    /**
     * Defaults to the main video; it picks the data source and which play path the adapter
     * records.
     */
    boolean isMainVideo = true;
    private boolean finished = false;


    DownloadTaskInfo taskInfo;


    /**
     * Created with the field initialisers, so it already exists when
     * setDownloadRunnableChangedListener registers it.
     */
    private IVodDownloadListener vodListener = new VodDownloadListenerAdapter(this);


    public ARMQCloudVideoDownloadRunnable(DownloadTaskInfo taskInfo) {
        if (vodDownloader == null) {
            vodDownloader = VodDownloader.getInstance();
        }
        this.taskInfo = taskInfo;
    }

    public void setIsMainVideo(boolean isMain) {
        isMainVideo = isMain;
    }


    @Override
    public void setDownloadRunnableChangedListener(IDownloadRunnableChangedListener listener) {
        changedListener = listener;

        // The data source follows isMainVideo at this moment; changing the flag later does not
        // rebuild it.
        dataSource = DownloadDataSourceConverter.convertTxcTaskInfoToDataSource(taskInfo, isMainVideo);

        vodDownloader.addDownloadTaskListener(dataSource, vodListener);
    }

    @Override
    public void startTaskDownload() {
        vodDownloader.startDownload(dataSource);
    }

    @Override
    public void pauseTaskDownload() {
        vodDownloader.stopDownload(dataSource);
    }

    @Override
    public void cancelTaskDownload() {
        vodDownloader.deleteDownload(dataSource);
    }

    @Override
    public boolean isTaskFinished() {
        return finished;
    }

    @Override
    public void setTaskFinished() {
        // Only the adapter calls this, on state 3; the parent reads isTaskFinished to skip this
        // sub-task.
        finished = true;
        EduLog.d(LOG_TAG, "setTaskFinished, runnable:%s", this);
    }


    @Override
    public void run() {
        // Only starts the download; completion is reported through the listener, not by run
        // returning.
        startTaskDownload();
    }
}
