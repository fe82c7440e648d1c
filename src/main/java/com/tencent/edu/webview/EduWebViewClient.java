/*
 * Wraps an optional client that the app sets. EduWebView installs this wrapper with no inner
 * client at construction and wraps any client set later. Each callback first lets EduWebView and
 * its plugin engine act, then passes on to the inner client when there is one. Plugins get page
 * events as status 0 for start, 1 for finish and 2 for a main-frame load error. Resource requests
 * are tried against the offline package for the view's business id before the inner client sees
 * them.
 */
package com.tencent.edu.webview;

import android.graphics.Bitmap;

import com.tencent.edu.webview.offline.HtmlCheckUpdate;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Put in front of the client the app sets: bridge calls and plugin urls are taken first, page
 * events go to the plugins, and resources come from the page's offline package when it has them.
 */
class EduWebViewClient extends WebViewClient {
    final EduWebView webView;
    final WebViewClient client;

    EduWebViewClient(EduWebView webView, WebViewClient client) {
        this.webView = webView;
        this.client = client;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A url the plugin engine takes is consumed: returning true stops the web view from
        // loading it, and the inner client never sees it.
        if (webView.handleRequest(url)) {
            return true;
        }
        return client != null && client.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        webView.onPageEvent(url, 0);
        if (client != null) {
            client.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        webView.onPageEvent(url, 1);
        if (client != null) {
            client.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (client != null) {
            client.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Errors in subresources don't count as a page failure, so only main-frame errors are
        // reported to plugins.
        if (request.isForMainFrame()) {
            webView.onPageEvent(request.getUrl().toString(), 2);
        }
        if (client != null) {
            client.onReceivedError(view, request, error);
        } else {
            super.onReceivedError(view, request, error);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse response = offlineResponse(url);
        if (response != null) {
            return response;
        }
        return client != null ? client.shouldInterceptRequest(view, url) : null;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse response = offlineResponse(request.getUrl().toString());
        if (response != null) {
            return response;
        }
        return client != null ? client.shouldInterceptRequest(view, request) : null;
    }

    private WebResourceResponse offlineResponse(String url) {
        // The business id is set only from a loaded url's _bid parameter; without one there is no
        // package to read from.
        if (EduWebView.isForbiddenOffline() || webView.businessId == null) {
            return null;
        }
        return HtmlCheckUpdate.getResponse(webView.businessId, url);
    }
}
