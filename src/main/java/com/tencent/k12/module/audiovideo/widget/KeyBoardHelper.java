/*
 * Resizes an activity's content view to follow the on-screen keyboard and broadcasts whether part
 * of the window is covered. assistActivity takes the first child of android.R.id.content,
 * registers a global-layout listener on it and keeps both the view and the listener in static
 * fields. Each layout pass then compares the visible frame with the root view height.
 * removeOnGlobalLayoutListener detaches that static listener. resetDisplayOnOPPO separately lets
 * an OPPO window draw into the short-edge display cutout.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.misc.RomUtils;
import com.tencent.k12.common.utils.LogUtils;

import java.lang.reflect.Field;

public class KeyBoardHelper {
    private Activity activity;
    /**
     * Static, so a second assistActivity call replaces it, and only the latest registration can be
     * removed later.
     */
    private static ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public static void assistActivity(Activity activity) {
        new KeyBoardHelper(activity);
    }

    /**
     * Shared with the static removal method; it stays null until assistActivity has run at least
     * once.
     */
    private static View contentView;
    /**
     * Starts at 0, so the first layout pass with a non-zero visible height always applies the
     * adjustment.
     */
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentLayoutParams;

    private KeyBoardHelper(Activity activity) {
        this.activity = activity;
        //父Content
        FrameLayout content = (FrameLayout) this.activity.findViewById(android.R.id.content);
        // Requires the content frame to already hold the inflated layout; otherwise getChildAt(0)
        // returns null.
        contentView = content.getChildAt(0);

        layoutListener = new KeyBoardLayoutListener(this);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    final void onGlobalLayout() {
        int visibleHeight = getVisibleFrameHeight();
        //当前可见高度等于上次可见高度不做处理
        if (visibleHeight != lastVisibleHeight) {
            int rootViewHeight = contentView.getRootView().getHeight();
            int heightDifference = rootViewHeight - visibleHeight;

            LogUtils.d("StatusBar", "heightDifference = " + heightDifference);

            //键盘弹出
            if (heightDifference > 0) {
                // Any positive difference posts 1 on ev_status_bar_show, and zero or less posts 0.
                // The quarter-height threshold below is a separate check.
                EventMgr.getInstance().notify("ev_status_bar_show", 1);
            } else {
                EventMgr.getInstance().notify("ev_status_bar_show", 0);
                //键盘隐藏
            }
            //键盘弹出
            if (heightDifference > (rootViewHeight / 4)) {
                // Example: a root of 2000 px, a visible frame of 1200 px and a status bar of 60 px
                // give a difference of 800. That is above 2000/4 = 500, so the height becomes 2000
                // - 800 + 60 = 1260 px. A difference of 300 would restore the full 2000.
                contentLayoutParams.height = rootViewHeight - heightDifference + getStatusBarHeight(activity);
            } else {
                //键盘隐藏
                contentLayoutParams.height = rootViewHeight;
            }
            contentView.requestLayout();
            // Stored only after a change, so repeated layout passes with the same frame height do
            // no work.
            lastVisibleHeight = visibleHeight;
        }
    }

    /**
     * 获取当前可見高度
     */
    private int getVisibleFrameHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // Height of the window area not covered by system windows, taken from the view's visible
        // display frame.
        return r.bottom - r.top;
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight(Activity activity) {
        int result = 0;
        //获取status_bar_height资源的ID
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, and the height then stays
        // 0.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static void resetDisplayOnOPPO(Activity activity) {
        if (RomUtils.checkIsOppoRom() && activity != null) {
            // layoutInDisplayCutoutMode and its short-edge constant exist from API 28, and both
            // are reached through reflection.
            if (Build.VERSION.SDK_INT >= 28) {
                // A missing field or denied access leaves the window attributes unchanged, because
                // both exceptions are ignored.
                try {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    Field field = lp.getClass().getField("layoutInDisplayCutoutMode");
                    if (field == null) {
                        return;
                    }
                    int shortEdge = lp.getClass().getField("LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES").getInt(null);
                    field.setInt(lp, shortEdge);
                } catch (NoSuchFieldException e) {

                } catch (IllegalAccessException e) {

                }
            }
        }
    }

    public static void removeOnGlobalLayoutListener() {
        if (contentView == null) {
            return;
        }
        ViewTreeObserver observer = contentView.getViewTreeObserver();
        // A ViewTreeObserver that is no longer alive throws on method calls, so removal is skipped
        // for it.
        if (observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(layoutListener);
        }
    }
}
