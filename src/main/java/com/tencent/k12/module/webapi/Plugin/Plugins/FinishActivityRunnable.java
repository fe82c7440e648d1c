/*
 * Closes the given activity, first telling it that the back request was responded to when it
 * listens for JS back events.
 */
package com.tencent.k12.module.webapi.Plugin.Plugins;

import android.app.Activity;

import com.tencent.k12.module.webapi.misc.IJsBackEventHandleListener;

class FinishActivityRunnable implements Runnable {
    final NativeMethodInvokeHelper.ClosePageHandler helper;
    final Activity activity;

    FinishActivityRunnable(NativeMethodInvokeHelper.ClosePageHandler helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void run() {
        // A null activity makes the runnable do nothing.
        if (activity == null){
            return;
        }
        // onResponded runs before finish, so the listener is notified before the activity starts
        // closing.
        if (activity instanceof IJsBackEventHandleListener) {
            ((IJsBackEventHandleListener) activity).onResponded();
        }
        activity.finish();
    }
}
