/*
 * Adapts the image loader's cancel callback to the download listener contract: a cancelled load is
 * reported to the waiting callback as a failure through WebViewImageHelper.notifyDownloadFail.
 */
package com.tencent.k12.module.webapi;

import android.view.View;

import com.tencent.k12.module.imageloader.callback.ILoadingCancelled;

final class ImageLoadingCancelledListener implements ILoadingCancelled {

    final WebViewImageHelper.ImageDownloadListener mCallback;

    ImageLoadingCancelledListener(WebViewImageHelper.ImageDownloadListener callback) {
        mCallback = callback;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        WebViewImageHelper.notifyDownloadFail(mCallback);
    }
}
