package com.tencent.edu.webview;

import org.json.JSONObject;

/**
 * Answers one JS bridge call: onComplete hands the result to the page's callback of that call.
 */
public class JsBridgeListener {
    private final EduWebView webView;
    private final String listenerId;

    public JsBridgeListener(EduWebView webView, String listenerId) {
        this.webView = webView;
        this.listenerId = listenerId;
    }

    public void onComplete(String result) {
        webView.callJs("window.JsBridge&&JsBridge.callback(" + JSONObject.quote(listenerId) + ","
                + JSONObject.quote(result) + ");");
    }

    @Override
    public String toString() {
        return "JsBridgeListener[" + listenerId + "]";
    }
}
