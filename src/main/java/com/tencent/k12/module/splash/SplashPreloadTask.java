/*
 * Downloads the image of mgr.selectedSplash, which must be set before run. PreloadDownloadListener
 * then checks the file, fills mgr.splashBitmap and notifies the callback.
 */
package com.tencent.k12.module.splash;

class SplashPreloadTask implements Runnable {
    final SplashMgr mgr;
    final SplashMgr.IPreloadImageCallback callback;

    SplashPreloadTask(SplashMgr mgr, SplashMgr.IPreloadImageCallback callback) {
        this.mgr = mgr;
        this.callback = callback;
    }

    @Override
    public void run() {
        SplashHelper.downloadImage(mgr.selectedSplash.imageUrl, new PreloadDownloadListener(this));
    }
}
