/*
 * Tells an activity that listens for JS back events that the page responded to the back event,
 * without closing it.
 */
package com.tencent.k12.module.webapi.Plugin.Plugins;

import android.app.Activity;

import com.tencent.k12.module.webapi.misc.IJsBackEventHandleListener;

class JsBackRespondRunnable implements Runnable {
    final NativeMethodInvokeHelper.BackEventHandler helper;
    final Activity activity;

    JsBackRespondRunnable(NativeMethodInvokeHelper.BackEventHandler helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void run() {
        // instanceof is false for null, so a null activity is skipped.
        if (activity instanceof IJsBackEventHandleListener) {
            ((IJsBackEventHandleListener) activity).onResponded();
        }
    }
}
