/*
 * Runs SplashHelper.downloadImage without a listener, so the only result is the cached file left
 * in the splash folder.
 */
package com.tencent.k12.module.splash;

/**
 * 下载资源的线程
 */
class SplashDownloadTask implements Runnable {
    final SplashMgr mgr;
    final SplashMgr.SplashInfo info;

    SplashDownloadTask(SplashMgr mgr, SplashMgr.SplashInfo info) {
        this.mgr = mgr;
        this.info = info;
    }

    @Override
    public void run() {
        SplashHelper.downloadImage(info.imageUrl, null);
    }
}
