/*
 * Holds ready-made image loading options.
 */
package com.tencent.k12.common.imageloader;

import com.tencent.k12.R;
import com.tencent.k12.module.imageloader.LoaderOption;

/**
 * 常用的图片加载选项
 */
public class BitmapDisplayOptionsCenter {

    /**
     * 头像：地址为空或加载失败时显示默认头像，内存缓存
     */
    public static LoaderOption getDefaultHeadOptions() {
        // A new option object is built on each call; images are cached in memory only, not on
        // disk.
        return LoaderOption.builder().showImageForEmptyUri(R.drawable.default_head)
                .showImageOnFail(R.drawable.default_head).cacheInMemory(true).cacheOnDisk(false)
                .build();
    }
}
