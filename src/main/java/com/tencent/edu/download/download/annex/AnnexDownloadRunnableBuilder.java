/*
 * Chooses how a task's annex is downloaded. A task with an index file URL gets the segment-based
 * AnnexDownloadRunnable; any other task gets an HttpDownloadRunnable that fetches the single annex
 * file to its path using the stored size. Both get the account manager's current cookie and the
 * given listener.
 */
package com.tencent.edu.download.download.annex;

import android.text.TextUtils;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.download.IDownloadRunnable;
import com.tencent.edu.download.download.IDownloadRunnableChangedListener;
import com.tencent.edu.download.download.builder.DownloadRunnableBuilder;
import com.tencent.edu.download.download.http.HttpDownloadRunnable;
import com.tencent.edu.framework.EduFramework;

public class AnnexDownloadRunnableBuilder extends DownloadRunnableBuilder {

    @Override
    public IDownloadRunnable build(DownloadTaskInfo taskInfo, IDownloadRunnableChangedListener listener) {
        IDownloadRunnable runnable = null;
        // An empty or null index URL selects the single-file download.
        if (!TextUtils.isEmpty(taskInfo.getAnnexIndexFileUrl())) {
            // The cookie is read once, here, and stored as a string in the runnable.
            runnable = new AnnexDownloadRunnable(taskInfo, EduFramework.getAccountManager().getCookie());
            runnable.setDownloadRunnableChangedListener(listener);
        } else {     // 直接下载文件
            runnable = new HttpDownloadRunnable(taskInfo, EduFramework.getAccountManager().getCookie(),
                    taskInfo.getAnnexFileUrl(), taskInfo.getAnnexFileAbsolutePath(), taskInfo.getAnnexFileSize());
            runnable.setDownloadRunnableChangedListener(listener);
        }
        return runnable;
    }

}
