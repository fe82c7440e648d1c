/*
 * Logs every system UI visibility change and makes the status bar container visible whenever the
 * fullscreen flag is clear. When the flag is set, nothing is hidden here.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

import com.tencent.k12.common.utils.LogUtils;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    private final ClassroomActivity activity;

    SystemUiVisibilityListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        LogUtils.d("StatusBar", "statusBar " + visibility);
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            activity.statusBarContainer.setVisibility(View.VISIBLE);
        }
    }
}
