package com.tencent.k12.module.webapi;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Shows the view's failed frame when the main page fails to load, and hides it again when the
 * next load starts.
 */
class FailedFrameClient extends WebViewClient {
    final CourseWebView view;

    FailedFrameClient(CourseWebView view) {
        this.view = view;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        view.showFailedFrame(false);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        view.showFailedFrame(true);
    }
}
