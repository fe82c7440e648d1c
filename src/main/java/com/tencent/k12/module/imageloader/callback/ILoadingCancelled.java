package com.tencent.k12.module.imageloader.callback;

import android.view.View;

/**
 * Callback for a load that was cancelled before it finished.
 */
public interface  ILoadingCancelled {

    /**
     * 图片加载取消回调
     * @param uri 被取消的图片地址
     * @param targetView
     */
    void onLoadingCancelled(String uri, View targetView);
}
