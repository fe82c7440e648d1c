/*
 * Runnable that hands one file download to mgr.downloadFile with the stored remote path, local
 * target and callback, so the transfer runs on whichever thread executes it.
 */
package com.tencent.k12.module.log;

import java.io.File;

class FileDownloadTask implements Runnable {
    final LogMgr mgr;
    final String remotePath;
    final File localFile;
    final LogMgr.IDownloadCallback callback;

    FileDownloadTask(LogMgr mgr, String remotePath, File localFile, LogMgr.IDownloadCallback callback) {
        this.mgr = mgr;
        this.remotePath = remotePath;
        this.localFile = localFile;
        this.callback = callback;
    }

    @Override
    public void run() {
        mgr.downloadFile(remotePath, localFile, callback);
    }
}
