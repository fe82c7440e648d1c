package com.tencent.k12.module.imageloader.callback;

import android.view.View;

/**
 * Progress callback reporting current out of total for one image load.
 */
public interface ILoadingProgress {
    /***
     *
     * @param imageUri 图片地址
     * @param view 将要展示图片的view
     * @param current 当前加载进度
     * @param total 加载总进度
     */
    void onProgressUpdate(String imageUri, View view, int current, int total);
}
