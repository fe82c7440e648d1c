/*
 * Builds an HttpDownloadRunnable for a task. It picks the URL, target path and expected size by
 * task type, then attaches the current account cookie and the given listener. Four task types are
 * handled; for any other type, the URL and path are null and the size is 0.
 */
package com.tencent.edu.download.download.http;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.download.download.IDownloadRunnable;
import com.tencent.edu.download.download.IDownloadRunnableChangedListener;
import com.tencent.edu.download.download.builder.DownloadRunnableBuilder;
import com.tencent.edu.framework.EduFramework;

/**
 * {@link HttpDownloadRunnable} 构建类。
 * 
 *
 */
public class HttpDownloadRunnableBuilder extends DownloadRunnableBuilder {

    @Override
    public IDownloadRunnable build(DownloadTaskInfo taskInfo, IDownloadRunnableChangedListener listener) {
        String cdnUrl = resolveUrl(taskInfo);
        String absoluteFilePath = resolveFilePath(taskInfo);
        long fileTotalSize = resolveTotalSize(taskInfo);
        // The cookie is read once here, and the runnable keeps using it for its whole life.
        IDownloadRunnable runnable = new HttpDownloadRunnable(taskInfo, EduFramework.getAccountManager().getCookie(), cdnUrl, absoluteFilePath, fileTotalSize);
        runnable.setDownloadRunnableChangedListener(listener);
        return runnable;
    }

    /**
     * This path is also the base of the .tmp path. A null path makes startTaskDownload stop after
     * state 1, and makes deleteFiles do nothing.
     */
    private String resolveFilePath(DownloadTaskInfo info) {
        if (info.getType() == DownloadTaskType.MATERIAL) {
            return info.getMaterialFileAbsolutePath();
        } else if (info.getType() == DownloadTaskType.HTTP_TASK) {
            return info.getAnnexFileAbsolutePath();
        } else if (info.getType() == DownloadTaskType.PIP_TIME_SLICE) {
            return info.getTimeSliceFileAbsolutePath();
        } else if (info.getType() == DownloadTaskType.PLAYBACK_SIGNAL) {
            return info.getPlaybackSignalFileAbsolutePath();
        }
        return null;
    }

    /**
     * A null URL makes isValidUrl throw inside startTaskDownload, and run reports that as -778.
     */
    private String resolveUrl(DownloadTaskInfo info) {
        if (info.getType() == DownloadTaskType.MATERIAL) {
            return info.getMaterialFileUrl();
        } else if (info.getType() == DownloadTaskType.HTTP_TASK) {
            return info.getAnnexFileUrl();
        } else if (info.getType() == DownloadTaskType.PIP_TIME_SLICE) {
            return info.getTimeSliceUrl();
        } else if (info.getType() == DownloadTaskType.PLAYBACK_SIGNAL) {
            return info.getPlaybackSignalUrl();
        }
        return null;
    }

    /**
     * This size is the completion target: the temp file must reach exactly this length.
     */
    private long resolveTotalSize(DownloadTaskInfo info) {
        if (info.getType() == DownloadTaskType.MATERIAL) {
            return info.getTotalSize();
        } else if (info.getType() == DownloadTaskType.HTTP_TASK) {
            return info.getAnnexFileSize();
        } else if (info.getType() == DownloadTaskType.PIP_TIME_SLICE) {
            return info.getTimeSliceFileSize();
        } else if (info.getType() == DownloadTaskType.PLAYBACK_SIGNAL) {
            return info.getPlaybackSignalFileSize();
        }
        return 0;
    }
}
