/*
 * WebChromeClient for the PPT web view that writes each page console message to the log.
 */
package com.tencent.k12.module.txvideoplayer.vodsignal;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebChromeClient;

class PlaybackSignalWebChromeClient extends WebChromeClient {

    final PlaybackSignalController controller;

    PlaybackSignalWebChromeClient(PlaybackSignalController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        LogUtils.i("PlaybackSignalControll", "console message is:" + message.message());
        // Returning true reports the message as handled by this client.
        return true;
    }

}
