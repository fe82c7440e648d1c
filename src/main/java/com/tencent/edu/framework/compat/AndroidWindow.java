/*
 * Toggles only SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on the decor view, keeps the other system UI flags,
 * and always returns true.
 */
package com.tencent.edu.framework.compat;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Dark status bar icons through the platform flag (API 23+).
 */
class AndroidWindow {

    @TargetApi(Build.VERSION_CODES.M)
    static boolean setStatusBarDarkMode(Activity activity, boolean isDark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // isDark true means dark icons, which the light-status-bar flag produces on a light bar.
        if (isDark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        return true;
    }
}
