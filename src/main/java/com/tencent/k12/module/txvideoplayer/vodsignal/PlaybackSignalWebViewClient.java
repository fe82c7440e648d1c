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
        // A load counts as finished whether it succeeds or fails; the error path sets the same
        // flag.
        controller.isPptLoadFinished = true;
        LogUtils.i("PlaybackSignalControll", "load url: %s finish", url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        controller.isPptLoadFinished = true;
        LogUtils.e("PlaybackSignalControll", "load ppt error, errorCode is %d, msg is %s, url is %s",errorCode,description,failingUrl);
        // The reload dialog receives the WebView error code and description.
        controller.showReloadDialog(errorCode, description);
    }

}
