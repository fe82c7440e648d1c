/*
 * Holds the activity, but onPageFinished only defers to the base WebViewClient, so page loads keep
 * the default behavior.
 */
package com.tencent.k12.module.webapi;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class WebPageClient extends WebViewClient {
    final WebOpenUrlActivity activity;

    WebPageClient(WebOpenUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
