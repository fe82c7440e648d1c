/*
 * Checks the result of the splash preload download in three steps: the status code, whether the
 * file exists, and whether its MD5 matches the one expected by mgr.selectedSplash. Any failure
 * clears mgr.splashBitmap and reports false to the callback. A pass reports true and then decodes
 * the file into mgr.splashBitmap.
 */
package com.tencent.k12.module.splash;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;

import java.io.File;

class PreloadDownloadListener implements SplashHelper.IDownloadListener {
    final SplashPreloadTask preloadTask;

    PreloadDownloadListener(SplashPreloadTask preloadTask) {
        this.preloadTask = preloadTask;
    }

    @Override
    public void onResult(int ret, String filePath) {
        // ret is non-zero for an exception (-1) or for an incomplete download, where
        // SplashHelper.downloadImage passes the HTTP response code.
        if (ret != 0) {
            preloadTask.mgr.splashBitmap = null;
            if (preloadTask.callback != null) {
                preloadTask.callback.onLoadResult(false);
            }
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            preloadTask.mgr.splashBitmap = null;
            if (preloadTask.callback != null) {
                preloadTask.callback.onLoadResult(false);
            }
            return;
        }
        String localMD5 = SplashHelper.md5(file);
        LogUtils.i("SplashMgr", "localMD5 is " + localMD5 + ", md5 is " + preloadTask.mgr.selectedSplash.md5);
        // An empty expected MD5 skips the check, so any existing file is accepted.
        if (!TextUtils.isEmpty(preloadTask.mgr.selectedSplash.md5)
                && !preloadTask.mgr.selectedSplash.md5.equals(localMD5)) {
            preloadTask.mgr.splashBitmap = null;
            if (preloadTask.callback != null) {
                preloadTask.callback.onLoadResult(false);
            }
            return;
        }
        // The callback runs before splashBitmap is assigned on the next line, so during the
        // callback the bitmap field still holds its earlier value.
        if (preloadTask.callback != null) {
            preloadTask.callback.onLoadResult(true);
        }
        preloadTask.mgr.splashBitmap = SplashHelper.getBitmapFromFile(filePath);
    }
}
