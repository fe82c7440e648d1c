/*
 * Runnable that calls the owner's autoResumeDownload when it runs, so the resume can be queued
 * like any other task.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

class AutoResumeStartTask implements Runnable {

    final StartupInitAutoResumeDownload owner;

    AutoResumeStartTask(StartupInitAutoResumeDownload startupInitAutoResumeDownload) {
        this.owner = startupInitAutoResumeDownload;
    }

    @Override
    public void run() {
        owner.autoResumeDownload();
    }
}
