/*
 * Builds the playback runnable for a task, then attaches the caller's listener.
 */
package com.tencent.edu.download.download.armplayer;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.download.IDownloadRunnable;
import com.tencent.edu.download.download.IDownloadRunnableChangedListener;
import com.tencent.edu.download.download.builder.DownloadRunnableBuilder;

public class ARMQCloudVideoPlaybackDownloadRunnableBuilder extends DownloadRunnableBuilder {
    @Override
    public IDownloadRunnable build(DownloadTaskInfo taskInfo, IDownloadRunnableChangedListener listener) {
        IDownloadRunnable runnable = new ARMQCloudVideoPlaybackDownloadRunnable(taskInfo);
        // The listener is set after construction, so sub-runnables report through the inner
        // listener, which forwards to this one.
        runnable.setDownloadRunnableChangedListener(listener);
        return runnable;
    }
}
