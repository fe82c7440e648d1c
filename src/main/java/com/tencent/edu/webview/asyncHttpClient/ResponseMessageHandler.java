package com.tencent.edu.webview.asyncHttpClient;

import android.os.Handler;
import android.os.Message;

/**
 * Delivers the response messages on the thread that created the response handler.
 */
class ResponseMessageHandler extends Handler {
    final AsyncHttpResponseHandler responseHandler;

    ResponseMessageHandler(AsyncHttpResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        responseHandler.handleMessage(msg);
    }
}
