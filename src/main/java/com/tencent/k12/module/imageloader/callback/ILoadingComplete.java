package com.tencent.k12.module.imageloader.callback;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Callback that receives the decoded Bitmap once a load succeeds.
 */
public interface ILoadingComplete {


    /***
     * 图片加载成功回调
     * @param uri 图片地址
     * @param view 图片加载到的view
     * @param loadedImage Bitmap
     */
    void onLoadingComplete(String uri, View view, Bitmap loadedImage);
}
