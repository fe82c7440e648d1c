/*
 * Keeps EduWebApiPlugin.pageVisible in step with the host activity's lifecycle. Start and resume
 * mark the page visible, and pause and stop mark it hidden. Only start and stop also push the new
 * state through dispatchPageVisibility, so pause and resume change the flag silently.
 */
package com.tencent.k12.module.webapi;

import android.app.Activity;

import com.tencent.k12.common.applife.LifeCycleListener;

class ActivityLifeCycleListener extends LifeCycleListener {

    final EduWebApiPlugin plugin;

    ActivityLifeCycleListener(EduWebApiPlugin plugin, LifeCycleListener.Host host) {
        super(host);
        this.plugin = plugin;
    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {
        plugin.pageVisible = true;
        plugin.dispatchPageVisibility(plugin.pageVisible);
    }

    @Override
    public void onResume(Activity activity) {
        // Resume only sets the flag; the visibility event was already dispatched from onStart.
        plugin.pageVisible = true;
    }

    @Override
    public void onPause(Activity activity) {
        plugin.pageVisible = false;
    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {
        plugin.pageVisible = false;
        plugin.dispatchPageVisibility(plugin.pageVisible);
    }
}
