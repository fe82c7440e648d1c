/*
 * Builds a TxcVideoPlaybackDownloadRunnable for a task and attaches the given outer listener after
 * construction, because the constructor creates and wires the children before any outer listener
 * is set.
 */
package com.tencent.edu.download.download.txc;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.download.IDownloadRunnable;
import com.tencent.edu.download.download.IDownloadRunnableChangedListener;
import com.tencent.edu.download.download.builder.DownloadRunnableBuilder;

@Deprecated
public class TxcVideoPlaybackDownloadRunnableBuilder extends DownloadRunnableBuilder {
    @Override
    public IDownloadRunnable build(DownloadTaskInfo taskInfo, IDownloadRunnableChangedListener listener) {
        IDownloadRunnable runnable = new TxcVideoPlaybackDownloadRunnable(taskInfo);
        runnable.setDownloadRunnableChangedListener(listener);
        return runnable;
    }
}
