package com.tencent.k12.module.imageloader.callback;

import android.view.View;

/**
 * Callback for a failed load; e can be null when Glide gives no cause.
 */
public interface ILoadingFailed {
    /**
     * 图片加载异常回调
     * @param imageUri 加载异常的图片地址
     * @param view
     * @param e 加载异常
     */
    void onLoadingFailed(String imageUri, View view, Exception e);


}
