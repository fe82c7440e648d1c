/*
 * Forwards an image-loader failure for the share picture to CommonShare.onBitmapLoadFailed,
 * ignoring the URI, view and exception it receives.
 */
package com.tencent.k12.module.share;

import android.view.View;

import com.tencent.k12.module.imageloader.callback.ILoadingFailed;

/**
 * bitmap 加载失败回调
 *
 */
class CommonShareBitmapFailListener implements ILoadingFailed {
    final CommonShare share;

    CommonShareBitmapFailListener(CommonShare share) {
        this.share = share;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, Exception f) {
        share.onBitmapLoadFailed();
    }
}
