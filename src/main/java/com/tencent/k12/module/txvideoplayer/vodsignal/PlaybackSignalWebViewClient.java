/*
 * WebViewClient for the PPT web view. A finished load is only logged. A load error is logged and
 * passed to controller.switchToVideo with its error code and description, the same fallback the
 * event observer uses once its retries are used up.
 */
package com.tencent.k12.module.txvideoplayer.vodsignal;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class PlaybackSignalWebViewClient extends WebViewClient {

    final PlaybackSignalController controller;

    PlaybackSignalWebViewClient(PlaybackSignalController controller) {
        this.controller = controller;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogUtils.i("PlaybackSignalControll", "load url: %s finish", url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogUtils.e("PlaybackSignalControll", "load ppt error, errorCode is %d, msg is %s, url is %s",errorCode,description,failingUrl);
        // A PPT page that fails to load falls back to the video.
        controller.switchToVideo(errorCode, description);
    }

}
