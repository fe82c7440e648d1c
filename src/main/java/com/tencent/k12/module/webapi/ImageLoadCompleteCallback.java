/*
 * Bridges the image loader's completion to WebViewImageHelper.saveImage. It passes the url and
 * qrcode flag captured at construction together with the loaded bitmap, and does not forward the
 * loader's own imageUri and view.
 */
package com.tencent.k12.module.webapi;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.k12.module.imageloader.callback.ILoadingComplete;

final class ImageLoadCompleteCallback implements ILoadingComplete {
    final WebViewImageHelper.ImageDownloadListener helperCallback;
    final boolean needQrcodeCheck;
    final String url;

    ImageLoadCompleteCallback(String url, boolean needQrcodeCheck, WebViewImageHelper.ImageDownloadListener helperCallback) {
        this.url = url;
        this.needQrcodeCheck = needQrcodeCheck;
        this.helperCallback = helperCallback;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        WebViewImageHelper.saveImage(url, needQrcodeCheck, helperCallback, loadedImage);
    }
}
