/*
 * Downloads one video stream of a task, main or picture-in-picture, through a downloader shared by
 * all instances. setIsMainVideo must be called before setDownloadRunnableChangedListener, because
 * that call builds the data source from the flag and registers the callback adapter with the
 * downloader. Start, pause and cancel then act on that data source.
 */
package com.tencent.edu.download.download.txv;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.download.DownloadDataSourceConverter;
import com.tencent.edu.download.download.IDownloadRunnable;
import com.tencent.edu.download.download.IDownloadRunnableChangedListener;
import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.eduvodsdk.download.IVodDownloadListener;
import com.tencent.edu.eduvodsdk.download.VodDownloader;
import com.tencent.edu.utils.EduLog;

@Deprecated
public class TXVideoDownloadRunnable implements IDownloadRunnable
{

    private static final String TAG = "TXVideoDownloadRunnable";

    /**
     * Shared across instances and fetched lazily on the first construction.
     */
    private static VodDownloader downloader;

    DownloadTaskInfo taskInfo;

    private EduVodDataSource dataSource;

    //是否为主视频
    private boolean mainVideo = true;

    /**
     * Set only by setTaskFinished, which the adapter calls on state 3; nothing in this class
     * clears it.
     */
    private boolean finished = false;

    IDownloadRunnableChangedListener listener;

    private IVodDownloadListener downloadListener = new TXVideoDownloadListener(this);


    public TXVideoDownloadRunnable(DownloadTaskInfo info) {
        if (downloader == null) {
            downloader = VodDownloader.getInstance();
        }

        taskInfo = info;
    }

    public void setIsMainVideo(boolean isMainVideo) {
        mainVideo = isMainVideo;
    }

    @Override
    public void setDownloadRunnableChangedListener(IDownloadRunnableChangedListener listener) {
        this.listener = listener;
        // Until this runs dataSource is null, so start, pause and cancel depend on a listener
        // having been set first.
        dataSource = DownloadDataSourceConverter.convertTxvTaskInfoToDataSource(taskInfo, mainVideo);
        downloader.addDownloadTaskListener(dataSource, downloadListener);
    }

    @Override
    public void startTaskDownload() {
        downloader.startDownload(dataSource);
    }

    @Override
    public void pauseTaskDownload() {
        downloader.stopDownload(dataSource);
    }

    @Override
    public void cancelTaskDownload() {
        downloader.deleteDownload(dataSource);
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

    @Override
    public void run() {
        // Only issues the start request, which is how the parent's executor launches this part.
        startTaskDownload();
        EduLog.d(TAG, "startTaskDownload run finish");
    }
}
