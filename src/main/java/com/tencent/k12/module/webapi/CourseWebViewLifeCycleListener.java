/*
 * Forwards the host activity's destroy callback to CourseWebView.doOnDestroy, so the web view's
 * teardown follows the activity's life cycle.
 */
package com.tencent.k12.module.webapi;

import android.app.Activity;

import com.tencent.k12.common.applife.LifeCycleListener;

class CourseWebViewLifeCycleListener extends LifeCycleListener {

    final CourseWebView mWebView;

    CourseWebViewLifeCycleListener(CourseWebView webView, Host host) {
        super(host);
        mWebView = webView;
    }

    @Override
    public void onDestroy(Activity act) {
        mWebView.doOnDestroy();
    }
}
