/*
 * Bridges an image loader failure to WebViewImageHelper.notifyDownloadFail for the stored
 * listener. The uri, view and exception are dropped, so the listener learns only that the download
 * failed.
 */
package com.tencent.k12.module.webapi;

import android.view.View;

import com.tencent.k12.module.imageloader.callback.ILoadingFailed;

final class ImageLoadFailedCallback implements ILoadingFailed {
    final WebViewImageHelper.ImageDownloadListener helperCallback;

    ImageLoadFailedCallback(WebViewImageHelper.ImageDownloadListener helperCallback) {
        this.helperCallback = helperCallback;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, Exception failReason) {
        WebViewImageHelper.notifyDownloadFail(helperCallback);
    }
}
