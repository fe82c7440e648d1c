/*
 * Background thread that initialises EduWebView for StartupInitRNandWebView and then starts the
 * offline HTML package check.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.DefaultTask;

import android.content.Context;
import android.util.Log;

class WebRNInitThread extends Thread {
    final StartupInitRNandWebView owner;
    final Context context;

    WebRNInitThread(StartupInitRNandWebView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        Log.i("StartupInitRNandWebView", "start initWebRNThread");
        // Runs first, so webViewInited is already true before the package check is started.
        owner.initEduWebView(context);
        owner.initHtmlCheckUpdate();
        Log.i("StartupInitRNandWebView", "end initWebRNThread");
    }
}
