package com.tencent.qapmsdk.common.lifecycle;

import android.app.Activity;

/**
 * Stand-in for QAPM's activity lifecycle listener, with the app's foreground/background moves.
 */
public interface MonitorListener {
    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onForeground(Activity activity);

    void onBackground(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);
}
