/*
 * Forwards an image-loader failure for the QR picture to CommonShare.onQrBitmapLoadFailed; the
 * URI, view and exception are not used.
 */
package com.tencent.k12.module.share;

import android.view.View;

import com.tencent.k12.module.imageloader.callback.ILoadingFailed;

/**
 * Qr 加载失败回调
 *
 */
class CommonShareQrFailListener implements ILoadingFailed {
    final CommonShare share;

    CommonShareQrFailListener(CommonShare share) {
        this.share = share;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, Exception f) {
        share.onQrBitmapLoadFailed();
    }
}
