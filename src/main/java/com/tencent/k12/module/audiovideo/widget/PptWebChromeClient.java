/*
 * Routes JavaScript console output from the PPT web page to the app log.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebChromeClient;

class PptWebChromeClient extends WebChromeClient {
    final AVVideoView videoView;

    PptWebChromeClient(AVVideoView videoView1) {
        this.videoView = videoView1;
    }

    @Override // com.tencent.smtt.sdk.WebChromeClient
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        LogUtils.i("EduLive.AVVideoView", "console message is:" + consoleMessage.message());
        // Returning true tells the web view that the message was handled here.
        return true;
    }
}
