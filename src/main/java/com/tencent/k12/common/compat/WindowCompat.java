/*
 * Adds to the base class's status bar helpers a way to undo translucency, plus a MIUI 6 check
 * passed straight to MiuiWindow.
 */
package com.tencent.k12.common.compat;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.tencent.edu.framework.compat.miui.MiuiWindow;

/**
 * 状态栏的透明与深色模式，同 com.tencent.edu.framework.compat.WindowCompat，另可取消透明
 */
public class WindowCompat extends com.tencent.edu.framework.compat.WindowCompat {

    /**
     * MIUI 6 及以上
     */
    public static boolean isMIUI6() {
        return MiuiWindow.isMIUI6();
    }

    /**
     * 撤销 setStatusBarTranslucent：内容重新排在状态栏下方
     */
    public static void clearStatusBarTranslucent(Activity activity) {
        // A null activity is ignored.
        if (activity == null) {
            return;
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decorView = activity.getWindow().getDecorView();
        // Only LAYOUT_FULLSCREEN is cleared; any other system UI flags already set keep their
        // values.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
