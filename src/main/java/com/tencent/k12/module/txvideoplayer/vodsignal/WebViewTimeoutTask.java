/*
 * Checked once when run: if the controller's PPT is still not ready, it switches to video with
 * error code 7115.
 */
package com.tencent.k12.module.txvideoplayer.vodsignal;

/**
 * WebView 超时未就绪：主线程执行错误上报任务
 */
class WebViewTimeoutTask implements Runnable {
    final PlaybackSignalController controller;

    WebViewTimeoutTask(PlaybackSignalController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (!controller.pptReady) {
            controller.switchToVideo(7115, "webview not ready after long time");
        }
    }
}
