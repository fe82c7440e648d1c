package com.tencent.k12.module.imageloader.callback;

import android.view.View;

/**
 * Called before the request is submitted, on the thread that runs the request.
 */
public interface ILoadingStarted {
    /**
     * 图片加载开始回调
     * @param uri 加载的图片地址
     * @param view 展示图片的View
     */
     void onLoadingStart(String uri, View view);
}
