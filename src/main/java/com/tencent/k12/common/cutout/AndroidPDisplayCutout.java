/*
 * Answers cutout questions from the window's current insets, falling back to the last cutout
 * recorded in a static field by preJudgeCutout. That field is shared by all windows and is only
 * ever replaced with a non-null cutout.
 */
package com.tencent.k12.common.cutout;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.Window;

import androidx.annotation.RequiresApi;

/**
 * API 28 起由系统给出刘海信息。窗口 attach 后（preJudgeCutout）记下刘海，之后窗口还没有 insets 时
 * 用记下的；都没有时按无刘海处理
 */
@RequiresApi(api = 28)
public class AndroidPDisplayCutout implements IDisplayCutout {

    private static DisplayCutout sCutout;

    /**
     * 在 onAttachedToWindow 中调用；API 28 以下什么也不做
     */
    public static void preJudgeCutout(Window window) {
        if (Build.VERSION.SDK_INT >= 28) {
            DisplayCutout cutout = getCutout(window);
            if (cutout != null) {
                sCutout = cutout;
            }
        }
    }

    private static DisplayCutout getCutout(Window window) {
        View decorView = window.getDecorView();
        WindowInsets insets = decorView.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        // Root insets are null before the view is attached, which is when the stored cutout is
        // used.
        return cutout != null ? cutout : sCutout;
    }

    @Override public boolean hasCutoutInScreen(Window window) {
        DisplayCutout cutout = getCutout(window);
        // A cutout object with no bounding rectangles counts as no cutout.
        return cutout != null && !cutout.getBoundingRects().isEmpty();
    }

    /**
     * 刘海所在边的安全距离中最大的一个
     */
    @Override public int getCutoutHeight(Window window) {
        DisplayCutout cutout = getCutout(window);
        if (cutout == null) {
            return 0;
        }
        // Example: safe insets of top 80, bottom 0, left 0 and right 0 give 80.
        return Math.max(Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()),
                Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()));
    }
}
