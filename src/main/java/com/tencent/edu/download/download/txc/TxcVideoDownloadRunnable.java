/*
 * Downloads one video stream of a playback task through the shared VodDownloader, choosing the
 * main or sub video from the mIsMainVideo flag. setIsMainVideo must be called before
 * setDownloadRunnableChangedListener, which builds the data source and registers a
 * TxcVodDownloadListener. Start, pause and cancel then act on that data source. The finished flag
 * is set by that listener when the downloader reports the raw status 3.
 */
package com.tencent.edu.download.download.txc;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.download.DownloadDataSourceConverter;
import com.tencent.edu.download.download.IDownloadRunnable;
import com.tencent.edu.download.download.IDownloadRunnableChangedListener;
import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.eduvodsdk.download.IVodDownloadListener;
import com.tencent.edu.eduvodsdk.download.VodDownloader;
import com.tencent.edu.utils.EduLog;

@Deprecated
public class TxcVideoDownloadRunnable implements IDownloadRunnable {

    private static final String TAG = "TxcVideoDownloadRunnable";

    /**
     * Fetched once by the first constructed instance and then shared by all instances.
     */
    private static VodDownloader sInstance;

    boolean mIsMainVideo = true;

    IDownloadRunnableChangedListener mDownloadRunnableChangedListener;

    DownloadTaskInfo mDownloadTaskInfo;

    private EduVodDataSource mVideoDataSource;

    private boolean finished = false;

    private IVodDownloadListener txcDownloadListener = new TxcVodDownloadListener(this);

    public TxcVideoDownloadRunnable(DownloadTaskInfo taskInfo) {
        if (sInstance == null) {
            sInstance = VodDownloader.getInstance();
        }

        mDownloadTaskInfo = taskInfo;
    }

    // 如果是主视频则isMainVideo为true,否则为false
    public void setIsMainVideo(boolean isMainVideo) {
        mIsMainVideo = isMainVideo;
    }

    @Override
    public void setDownloadRunnableChangedListener(IDownloadRunnableChangedListener listener) {
        mDownloadRunnableChangedListener = listener;
        // The data source is built here rather than in the constructor, so it reflects the flag
        // set by setIsMainVideo. Until this runs, mVideoDataSource is null and start, pause and
        // cancel would pass null to the downloader.
        mVideoDataSource = DownloadDataSourceConverter.convertTxcTaskInfoToDataSource(mDownloadTaskInfo, mIsMainVideo);
        sInstance.addDownloadTaskListener(mVideoDataSource, txcDownloadListener);
    }

    @Override
    public void run() {
        startTaskDownload();
    }

    @Override
    public void startTaskDownload() {
        sInstance.startDownload(mVideoDataSource);
    }

    @Override
    public void pauseTaskDownload() {
        sInstance.stopDownload(mVideoDataSource);
    }

    @Override
    public void cancelTaskDownload() {
        sInstance.deleteDownload(mVideoDataSource);
    }

    @Override
    public boolean isTaskFinished() {
        return finished;
    }

    @Override
    public void setTaskFinished() {
        finished = true;
        EduLog.d(TAG, "setTaskFinished, runnable:%s", this);
    }
}
