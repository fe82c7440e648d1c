/*
 * Posted by LAppManagerImpl after a launch: it sends a host resume for the activity to every
 * cached runtime, then applies the window style parsed from the URI fragment.
 */
package com.tencent.edu.lapp;

import android.app.Activity;
import android.net.Uri;

/**
 * 唤醒执行环境并应用窗口样式
 */
class ResumeAndStyleTask implements Runnable {
    final LAppManagerImpl manager;
    final Activity activity;
    final Uri uri;

    ResumeAndStyleTask(LAppManagerImpl manager, Activity activity, Uri uri) {
        this.manager = manager;
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        manager.onHostResume(activity);
        manager.applyWindowStyle(uri);
    }
}
