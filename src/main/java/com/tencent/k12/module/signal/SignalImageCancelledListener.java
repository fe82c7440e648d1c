/*
 * Logs the shared download-failure message with the URL captured at construction when the image
 * loader reports that loading a signal image was cancelled.
 */
package com.tencent.k12.module.signal;

import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.imageloader.callback.ILoadingCancelled;

class SignalImageCancelledListener implements ILoadingCancelled
{
    final SignalImageMgr imageMgr;
    final String url;

    SignalImageCancelledListener(SignalImageMgr imageMgr, String url) {
        this.imageMgr = imageMgr;
        this.url = url;
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        LogUtils.i("SignalImageMgr", String.format("image download failed: url:%s", url));
    }
}
