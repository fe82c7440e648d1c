/*
 * Resumes pending downloads from a deferred task, but only if a login is still valid when it runs;
 * otherwise it only logs, quoting the owner's resumeDelay.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;

class AutoResumeDownloadTask implements Runnable {
    final StartupInitAutoResumeDownload owner;

    AutoResumeDownloadTask(StartupInitAutoResumeDownload startupInitAutoResumeDownload) {
        this.owner = startupInitAutoResumeDownload;
    }

    @Override
    public void run() {
        // Checked at run time, since the user may have logged out after the task was scheduled.
        if (MiscUtils.isUserLoginStatusValid()) {
            owner.resumeDownloadTasks();
        } else {
            LogUtils.d("AutoResumeDownload", "notify login and startup, but logout after %d second",
                    StartupInitAutoResumeDownload.resumeDelay);
        }
    }
}
