/*
 * Web view client for WebOpenUrlActivityEx. It logs each page start and injects cookies both when
 * a page starts and before every link load it takes over.
 */
package com.tencent.k12.module.webapi;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.k12.common.utils.LogUtils;

class WebOpenUrlExWebViewClient extends WebViewClient {

    final WebOpenUrlActivityEx mActivity;

    WebOpenUrlExWebViewClient(WebOpenUrlActivityEx activity) {
        mActivity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        LogUtils.i("WebOpenUrlActivityEx", "flower:: url is %s", url);

        mActivity.injectCookie();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // With no web view, returning false leaves the navigation to the web view's default
        // handling.
        if (mActivity.webView == null) {
            LogUtils.w("WebOpenUrlActivityEx", "shouldOverrideUrlLoading, webview is null");
            return false;
        }

        // Cookies are injected before loadUrl, so they are set before the new URL is requested.
        // Returning true keeps the web view from loading the same URL a second time.
        mActivity.injectCookie();
        mActivity.webView.loadUrl(url);
        return true;
    }
}
