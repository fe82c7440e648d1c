/*
 * Handles a finished QR image load by writing the bitmap into CommonShare.shareBitmap, the same
 * field the share-picture listener writes, then calls onQrBitmapLoadFailed for null or
 * onQrBitmapLoaded for a real bitmap.
 */
package com.tencent.k12.module.share;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.k12.module.imageloader.callback.ILoadingComplete;

/**
 * Qr 加载成功回调
 *
 */
class CommonShareQrLoadListener implements ILoadingComplete {
    final CommonShare share;

    CommonShareQrLoadListener(CommonShare share) {
        this.share = share;
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
        share.shareBitmap = loadedImage;
        if (share.shareBitmap == null) {
            share.onQrBitmapLoadFailed();
        } else {
            share.onQrBitmapLoaded();
        }
    }

}
