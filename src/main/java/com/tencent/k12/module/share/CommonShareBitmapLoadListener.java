/*
 * Stores the bitmap delivered by the image loader in CommonShare.shareBitmap, then sends a null
 * result to onBitmapLoadFailed and any other result to onBitmapLoaded.
 */
package com.tencent.k12.module.share;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.k12.module.imageloader.callback.ILoadingComplete;

/**
 * bitmap 加载成功回调
 */
class CommonShareBitmapLoadListener implements ILoadingComplete {
    final CommonShare share;

    CommonShareBitmapLoadListener(CommonShare share) {
        this.share = share;
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
        // The field is written before the null check, so a null result also replaces any bitmap
        // stored earlier.
        share.shareBitmap = loadedImage;
        if (share.shareBitmap == null) {
            share.onBitmapLoadFailed();
        } else {
            share.onBitmapLoaded();
        }

    }
}
