/*
 * Runnable that, when run, calls dispatchJsEvent on the controller's web view with an empty string
 * and two new, empty JSONObjects.
 */
package com.tencent.k12.module.studygroup.speech;

import org.json.JSONObject;

class DispatchJsEventTask implements Runnable {
    final LiveSpeechInvokeController controller;

    DispatchJsEventTask(LiveSpeechInvokeController liveSpeechInvokeController) {
        this.controller = liveSpeechInvokeController;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.controller.webView.dispatchJsEvent("", new JSONObject(), new JSONObject());
    }
}
