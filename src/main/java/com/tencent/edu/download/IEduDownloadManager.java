package com.tencent.edu.download;

import com.tencent.edu.download.download.IDownloadTaskHandler;

/**
 * Joins the task-handler and core interfaces into one type.
 */
public interface IEduDownloadManager extends IDownloadTaskHandler, IDownloadManagerCore {
    /**
     * Whether the picture-in-picture stream of a lesson is downloaded with its video.
     */
    void setInPictureInPictureMode(boolean inPictureInPictureMode);
}
