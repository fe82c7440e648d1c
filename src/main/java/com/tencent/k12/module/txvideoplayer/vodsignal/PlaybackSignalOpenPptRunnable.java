/*
 * Runnable that loads a PPT page URL into the controller's pptWebView when run and logs any URL it
 * refuses.
 */
package com.tencent.k12.module.txvideoplayer.vodsignal;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;

class PlaybackSignalOpenPptRunnable implements Runnable {

    final PlaybackSignalController controller;

    final String url;

    PlaybackSignalOpenPptRunnable(PlaybackSignalController controller,String url) {
        this.controller = controller;
        this.url = url;
    }

    @Override
    public void run() {
        // Loads only while pptWebView exists, and only a non-empty URL that contains
        // "com.tencent.k12" or is exactly "about:blank".
        if (controller.pptWebView != null && !TextUtils.isEmpty(url) && (url.contains("com.tencent.k12") || url.equals("about:blank"))) {
            controller.pptWebView.loadUrlForFile(url);
        } else {
            LogUtils.e("PlaybackSignalControll", "Open H5 PPT Fail, url is " + url);
        }
    }
}
