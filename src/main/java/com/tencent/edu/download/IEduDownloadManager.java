package com.tencent.edu.download;

import com.tencent.edu.download.download.IDownloadTaskHandler;

/**
 * Joins the task-handler and core interfaces into one type and adds no methods of its own.
 */
public interface IEduDownloadManager extends IDownloadTaskHandler, IDownloadManagerCore {

}
