/*
 * Tells an activity that listens for JS back events whether the page intercepted the back press.
 */
package com.tencent.k12.module.webapi.Plugin.Plugins;

import android.app.Activity;

import com.tencent.k12.module.webapi.misc.IJsBackEventHandleListener;

class InterceptCompleteRunnable implements Runnable {
    final NativeMethodInvokeHelper.InterceptBackEventHandler helper;
    final Activity activity;
    /**
     * Integer flag from the page; any non-zero value means intercepted, so 2 becomes true and 0
     * becomes false.
     */
    final int intercepted;

    InterceptCompleteRunnable(NativeMethodInvokeHelper.InterceptBackEventHandler helper, Activity activity, int intercepted) {
        this.helper = helper;
        this.activity = activity;
        this.intercepted = intercepted;
    }

    @Override
    public void run() {
        // instanceof is false for null, so a null activity or one without the listener is skipped.
        if (activity instanceof IJsBackEventHandleListener) {
            ((IJsBackEventHandleListener) activity).onInterceptComplete(0 != intercepted);
        }
    }
}
