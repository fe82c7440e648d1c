/*
 * Runnable that initializes the wrapper's download manager on whatever thread runs it.
 */
package com.tencent.k12.module.download;

class InitializeTask implements Runnable {
    final DownloadWrapper wrapper;

    InitializeTask(DownloadWrapper downloadWrapper) {
        this.wrapper = downloadWrapper;
    }

    @Override
    public void run() {
        this.wrapper.downloadManager.initialize();
    }
}
