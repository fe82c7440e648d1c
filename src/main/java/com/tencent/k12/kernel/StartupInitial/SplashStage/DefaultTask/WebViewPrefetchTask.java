/*
 * Runs on the UI thread after the offline package check. It prefetches the course web page and
 * marks the owning StartupInitWebView as having updated HTML.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.DefaultTask;

import android.util.Log;

import com.tencent.k12.module.webapi.CourseWebView;

class WebViewPrefetchTask implements Runnable {
    final WebViewHtmlUpdateCallback callback;

    WebViewPrefetchTask(WebViewHtmlUpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        //更新本地html资源后，预加载课程表页
        CourseWebView.prefetchAfterOfflineUpdate();
        // Set for every check result, because WebViewHtmlUpdateCallback posts this task whether or
        // not an update happened.
        callback.owner.htmlUpdated = true;
        Log.i("InitTimeCollecter", "isWebViewInited = " + callback.owner.webViewInited);
        if (callback.owner.webViewInited) {
        }
    }
}
