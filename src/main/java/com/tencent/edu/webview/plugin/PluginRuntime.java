package com.tencent.edu.webview.plugin;

import android.app.Activity;

import com.tencent.edu.webview.EduWebView;

/**
 * What a plugin works on: the page's activity and web view.
 */
public class PluginRuntime {
    private final Activity activity;
    private final EduWebView webView;

    PluginRuntime(Activity activity, EduWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public Activity getActivity() {
        return activity;
    }

    public EduWebView getWebView() {
        return webView;
    }
}
