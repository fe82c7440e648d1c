/*
 * Clears the app cache and then the list data cache, on whichever thread runs it. It then posts
 * the optional callback to the UI thread handler.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.common.core.ThreadMgr;

final class CleanCacheRunnable implements Runnable {
    final Runnable callback;

    CleanCacheRunnable(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        SettingUtil.cleanAppCache();
        SettingUtil.clearListDataPbCache();

        // A null callback skips the post.
        if (callback != null) {
            ThreadMgr.getInstance().getUIThreadHandler().post(callback);
        }
    }
}
