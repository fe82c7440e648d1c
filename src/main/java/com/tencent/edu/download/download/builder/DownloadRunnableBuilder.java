package com.tencent.edu.download.download.builder;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.download.IDownloadRunnable;
import com.tencent.edu.download.download.IDownloadRunnableChangedListener;

/**
 * {@link DownloadRunnableBuilder}通过传入{@link DownloadTaskInfo},用来创建相应的下载实现类.
 *
 */
public abstract class DownloadRunnableBuilder {
    /**
     * 传入{@link DownloadTaskInfo}，创建{@link IDownloadRunnable}实现类.
     *
     * @param taskInfo 下载任务信息
     * @param listener 设置监听接口回调
     * @return 创建的下载实现类
     */
    public abstract IDownloadRunnable build(DownloadTaskInfo taskInfo, IDownloadRunnableChangedListener listener);
}
