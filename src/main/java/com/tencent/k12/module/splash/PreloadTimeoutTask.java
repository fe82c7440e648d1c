/*
 * Timeout Runnable for splash image preloading: if the manager still holds no splash bitmap when
 * it runs, it reports failure to the callback, when one was given.
 */
package com.tencent.k12.module.splash;

class PreloadTimeoutTask implements Runnable
{
    final SplashMgr splashMgr;
    final SplashMgr.IPreloadImageCallback callback;

    PreloadTimeoutTask(SplashMgr mgr, SplashMgr.IPreloadImageCallback callback)
    {
        this.splashMgr = mgr;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        if (splashMgr.splashBitmap != null)
        {
            return;
        }
        if (callback != null)
        {
            callback.onLoadResult(false);
        }
    }
}
