/*
 * Applies web view settings when a database read completes. A true Boolean result sets
 * EduWebView's forbidden-offline flag, and debug builds turn on web contents debugging.
 */
package com.tencent.k12.module.webapi;

import com.tencent.edu.webview.EduWebView;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.kernel.IReadDBCallback;
import com.tencent.smtt.sdk.WebView;

class WebViewDbReadCallback implements IReadDBCallback {

    final CourseWebView mWebView;

    WebViewDbReadCallback(CourseWebView webView) {
        mWebView = webView;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof Boolean && (Boolean) result) {
            EduWebView.setForbiddenOffline(true);
        }

        if (BuildDef.debug) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }
}
