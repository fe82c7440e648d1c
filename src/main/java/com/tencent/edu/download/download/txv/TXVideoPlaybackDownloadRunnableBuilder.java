/*
 * Creates a playback download runnable for a task and attaches the caller's listener after
 * construction. The child parts built in the constructor report to the internal listener, while
 * the composite reports to this outer one.
 */
package com.tencent.edu.download.download.txv;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.download.IDownloadRunnable;
import com.tencent.edu.download.download.IDownloadRunnableChangedListener;
import com.tencent.edu.download.download.builder.DownloadRunnableBuilder;

@Deprecated
public class TXVideoPlaybackDownloadRunnableBuilder extends DownloadRunnableBuilder
{

    @Override
    public IDownloadRunnable build(DownloadTaskInfo info, IDownloadRunnableChangedListener outerListener) {
        TXVideoPlaybackDownloadRunnable runnable = new TXVideoPlaybackDownloadRunnable(info);
        runnable.setDownloadRunnableChangedListener(outerListener);
        return runnable;
    }
}
