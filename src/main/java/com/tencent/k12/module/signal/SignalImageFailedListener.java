/*
 * Logs a download-failure message when the image loader reports a failed load; the message names
 * the URL stored at construction, not the loader's arguments.
 */
package com.tencent.k12.module.signal;

import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.imageloader.callback.ILoadingFailed;

class SignalImageFailedListener  implements ILoadingFailed
{
    final SignalImageMgr imageMgr;
    final String url;

    SignalImageFailedListener(SignalImageMgr imageMgr, String url) {
        this.imageMgr = imageMgr;
        this.url = url;
    }

    @Override
    public void onLoadingFailed(String s, View view, Exception e) {
        LogUtils.i("SignalImageMgr", String.format("image download failed: url:%s", url));
    }
}
