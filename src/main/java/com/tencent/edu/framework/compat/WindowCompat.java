/*
 * Status bar helpers for an Activity's window. They make the bar transparent or translucent
 * depending on the SDK level, test whether it is, switch its icons and text between dark and
 * light, and measure its height in pixels. Dark mode goes through vendor helpers first, with a
 * stock fallback on API 23+. Every method is static and keeps no state, and the boolean results
 * report whether anything was applied.
 */
package com.tencent.edu.framework.compat;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.compat.flyme.FlymeUtils;
import com.tencent.edu.framework.compat.flyme.FlymeWindow;
import com.tencent.edu.framework.compat.miui.MiuiWindow;
import com.tencent.edu.utils.PixelUtil;

public class WindowCompat {

    /**
     * 改变状态栏为透明或者半透明
     *
     * @param activity activity
     * @return true if set as translucent, false otherwise
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean setStatusBarTranslucent(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window win = activity.getWindow();
            // setStatusBarColor has no effect while FLAG_TRANSLUCENT_STATUS is set, so both
            // translucent flags are cleared first. The next call replaces the decor view's whole
            // system UI visibility value with only the layout-fullscreen flag, so visibility flags
            // set earlier are dropped.
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //让view不根据系统条来布局
            win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Without this flag the window does not draw the bar background, and the transparent
            // color set next is ignored.
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.setStatusBarColor(Color.TRANSPARENT);
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = activity.getWindow();
            // API 19–20 cannot color the bar, so the status bar is made translucent instead;
            // clearing before adding leaves the same single flag set.
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return true;
        }
        // Below API 19 nothing is changed and the caller is told so.
        return false;
    }

    /**
     * 判断状态栏是否是半透明
     *
     * @param activity activity
     * @return true if translucent, false otherwise
     */
    public static boolean isStatusBarTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = activity.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            // Either flag counts. A window prepared by setStatusBarTranslucent on API 21+, where
            // FLAG_TRANSLUCENT_STATUS was cleared, still reads as translucent through
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
            if ((lp.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    || (lp.flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    == WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) {
                return true;
            }
        }
        return false;
    }


    /**
     * 判断是否可以设置Status Bar的黑暗模式。
     *
     * @return true if can be set, false otherwise
     */
    public static boolean canSetStatusBarDarkMode() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return false;
        }
        // From API 23 the stock platform path is assumed available; on API 19–22 only the
        // MiuiWindow.isMIUI6 or FlymeUtils.isFlyme4 checks can make this true.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || MiuiWindow.isMIUI6()
                || FlymeUtils.isFlyme4();
    }

    /**
     * 设置Status Bar的黑暗模式，也就是 设置Status Bar上的icon、text的颜色是否为深色。
     *
     * @param activity activity
     * @param isDark   true表示icon、text为黑色，false表示白色
     * @return true if set as dark mode, false otherwise
     */
    public static boolean setStatusBarDarkMode(Activity activity, boolean isDark) {
        if (activity == null) {
            return false;
        }
        boolean isOK = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Vendor helpers are tried first, and MiuiWindow is used if both checks are true.
            if (MiuiWindow.isMIUI6()) {
                isOK = MiuiWindow.setStatusBarDarkMode(activity.getWindow(), isDark);
            } else if (FlymeUtils.isFlyme4()) {
                isOK = FlymeWindow.setStatusBarDarkMode(activity.getWindow(), isDark);
            }
            // On API 23+ the stock AndroidWindow path runs whenever no vendor helper applied or it
            // returned false. For example, a device passing isMIUI6 on API 23 whose MiuiWindow
            // call fails still gets the stock result.
            if (!isOK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                isOK = AndroidWindow.setStatusBarDarkMode(activity, isDark);
            }
        }
        return isOK;
    }

    public static int getStatusBarHeight(Activity activity) {
        if (null == activity) {
            // Without an activity, a fixed 25 dp is converted to pixels with the application
            // context, e.g. 75 px at a density of 3.
            return PixelUtil.dp2px(25.0F, EduFramework.getApplicationContext());
        }
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is the space above the window's content; when it is
        // 0 the resource lookup below is tried.
        int statusBarHeight = frame.top;
        if (0 == statusBarHeight) {
            try {
                // Reads the integer id of the platform dimen status_bar_height by reflection and
                // resolves it to pixels with this activity's resources.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.getField("status_bar_height").get(null);
                int height = Integer.parseInt(obj.toString());
                statusBarHeight = activity.getResources().getDimensionPixelSize(height);

            } catch (Exception e) {
                // On any failure the height stays 0, and 0 is returned.
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

}
