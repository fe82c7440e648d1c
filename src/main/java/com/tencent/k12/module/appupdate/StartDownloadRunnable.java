/*
 * Starts the APK download when run. The manager's downloadUrl and apkFile are read at run time,
 * not at construction, so changes made before execution take effect.
 */
package com.tencent.k12.module.appupdate;

class StartDownloadRunnable implements Runnable {

    final AppUpdateMgr mgr;

    final AppUpdateMgr.DownloadListener downloadListener;

    StartDownloadRunnable(AppUpdateMgr mgr, AppUpdateMgr.DownloadListener downloadListener) {
        this.mgr = mgr;
        this.downloadListener = downloadListener;
    }

    @Override
    public void run() {
        mgr.downloadInSubThread(mgr.downloadUrl, mgr.apkFile, downloadListener);
    }
}
