/*
 * Clears Glide's disk cache for the application context; GlideLoader posts it to a worker thread,
 * as Glide does not allow disk clearing on the main thread.
 */
package com.tencent.k12.module.imageloader.glideloader;

import com.bumptech.glide.Glide;
import com.tencent.k12.kernel.AppRunTime;

/**
 * 清理磁盘缓存
 */
class ClearDiskCacheTask implements Runnable {
    final GlideLoader loader;

    ClearDiskCacheTask(GlideLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Glide.get(AppRunTime.getInstance().getApplication()).clearDiskCache();
    }
}
