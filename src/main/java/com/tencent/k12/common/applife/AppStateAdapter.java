/*
 * Turns activity start and stop callbacks into whole-app foreground and background notices by
 * counting started activities, writing ApplicationStateTacker.appState and then calling the
 * listener.
 */
package com.tencent.k12.common.applife;

import android.app.Activity;

/**
 * 这是一个Application前后台切换监听的适配器，内部应用。
 *
 */
final class AppStateAdapter extends ApplicationStateTacker.LifecycleCallbacksAdapter {

    /**
     * AppStateChangeListener.
     */
    final ApplicationStateTacker.AppStateChangeListener appStateListener;

    /**
     * Number of activities started and not yet stopped; the step from 0 to 1 means foreground, the
     * step from 1 to 0 means background.
     */
    private int startedCount = 0;

    /**
     * Listener implement object.
     *
     * @param appStateListener ApplicationStateTacker.AppStateChangeListener.
     */
    AppStateAdapter(ApplicationStateTacker.AppStateChangeListener appStateListener) {
        this.appStateListener = appStateListener;
    }

    /**
     * Received Activity onStart.
     *
     * @param activity Activity.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        // 增加计数统计可见的activity是否大于0.
        if (startedCount == 0) {
            // 如果之前是在后台现在去到前台，请调用前台方法。
            ApplicationStateTacker.appState = 0;
            // 进入前台
            appStateListener.appTurnIntoForeground();
        }
        startedCount++;
    }

    /**
     * Received Activity onStop.
     *
     * @param activity Activity.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        // 减少计数统计可见的activity是否大于0.
        startedCount--;
        // Only the stop that brings the count back to zero marks the app as background, e.g. after
        // two starts it takes two stops.
        if (startedCount == 0) {
            // 如果全部activity都不可见，则进入后台.
            ApplicationStateTacker.appState = 1;
            appStateListener.appTurnIntoBackGround();
        }
    }
}
