/*
 * Vertical stack of three views, built in every constructor: a status-bar background strip, a 50
 * dp frame that holds the caller's action bar view, and a half-dp divider. setupStatusBar tries to
 * make the activity's status bar translucent, hides the strip when that fails, and computes the
 * height the host activity pads its content by. setActionBar swaps the frame's child. Title and
 * window-style calls are forwarded to the current action bar and skip it while none is set.
 */
package com.tencent.edu.framework.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.edu.framework.R;
import com.tencent.edu.framework.compat.WindowCompat;
import com.tencent.edu.utils.PixelUtil;

/**
 * ActionBar的container，里面包含状态栏背景、ActionBar的view和底部分割线
 */
public class ActionBarContainer extends LinearLayout {

    public static final int ACTION_BAR_HEIGHT_DP = 50;
    public static final int COLOR_PRIMARY_BG = 0xFF23B8FF;
    public static final int COLOR_DIVIDER = 0XFFD8D8D8;
    private final Context context;
    private IActionBar actionBar; // 用户使用的actionBar
    private FrameLayout actionBarContentView; // 用户actionBar的容器
    private View statusBarView; // 延伸到状态栏的背景View
    private View dividerView; // ActionBar底部的分割线

    /**
     * The content offset computed by setupStatusBar. It stays 0 until that runs, and for a
     * transparent bar.
     */
    private int actionBarHeight;

    public ActionBarContainer(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ActionBarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public ActionBarContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL); // 垂直居中
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        setLayoutParams(layoutParams);

        createStatusBarView();
        createContentView();
        createDividerView();

        addView(statusBarView);
        addView(actionBarContentView);
        addView(dividerView);
    }

    void setupStatusBar(Activity activity, boolean statusBarTranslucent) {
        // Reset first so a repeated call does not add to the previous result.
        actionBarHeight = 0;

        // Applies translucency to the activity's window as a side effect. The returned flag
        // decides whether the strip is shown and counted.
        boolean supportTranslucent = WindowCompat.setStatusBarTranslucent(activity);

        if (!supportTranslucent) {
            //如果不支持全透明状态栏的设备会隐藏statusBarView
            statusBarView.setVisibility(View.GONE);
        }

        // A transparent bar keeps the height at 0, so the host content sits underneath it.
        if (statusBarTranslucent) {
            statusBarView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        } else {
            // Example: with 150 px for the bar and a 75 px status bar, the content is offset by
            // 225 px. Without translucency the strip is hidden and only the 150 px is used.
            actionBarHeight = PixelUtil.dp2px(ACTION_BAR_HEIGHT_DP, getResources());

            // 状态栏也要加进去
            if (supportTranslucent) {
                int statusBarHeight = WindowCompat.getStatusBarHeight(activity);
                // A non-positive height is taken as a failed lookup and replaced by 25 dp, the
                // same fallback as createStatusBarView.
                if (statusBarHeight <= 0) { //get status bar height failed
                    statusBarHeight = PixelUtil.dp2px(25, getResources());
                }

                actionBarHeight += statusBarHeight;
            }
        }
    }

    public int getActionBarHeight() {
        return actionBarHeight;
    }

    private void createStatusBarView() {
        int statusBarHeight;

        statusBarView = new View(context);

        // Outside an Activity the window cannot be queried, so the 25 dp fallback below is used.
        if (context instanceof Activity) {
            statusBarHeight = WindowCompat.getStatusBarHeight((Activity) context);
        } else {
            statusBarHeight = 0;
        }
        if (statusBarHeight <= 0) { // get failed
            statusBarHeight = PixelUtil.dp2px(25, getResources());
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackground(new ColorDrawable(COLOR_PRIMARY_BG));
    }

    private void createContentView() {
        actionBarContentView = new FrameLayout(context);
        // A local value, not the field: the frame is 50 dp tall whatever setupStatusBar computes.
        int actionBarHeight = PixelUtil.dp2px(ACTION_BAR_HEIGHT_DP, getResources());
        FrameLayout.LayoutParams layoutParams = new FrameLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, actionBarHeight);
        actionBarContentView.setLayoutParams(layoutParams);
        actionBarContentView.setBackground(new ColorDrawable(COLOR_PRIMARY_BG));
    }

    private void createDividerView() {
        dividerView = new View(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PixelUtil.dp2px(0.5f, getResources()));
        dividerView.setLayoutParams(layoutParams);
        dividerView.setBackground(new ColorDrawable(COLOR_DIVIDER));
    }

    public void setBottomDividerViewVisible(boolean visibility) {
        dividerView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void setActionBar(IActionBar actionBar) {
        this.actionBar = actionBar;
        // Holds one action bar at a time, so any previous one is removed. The bar passed in must
        // not be null, because its view is read at once.
        actionBarContentView.removeAllViews();
        actionBarContentView.addView(this.actionBar.getContentView(),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTitle(String title) {
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * The argument is used directly as an ARGB color, not looked up as a resource.
     */
    public void setActionBarColor(int resId) {
        actionBarContentView.setBackgroundColor(resId);
    }

    public void setStatusBarColor(int resId) {
        statusBarView.setBackgroundColor(resId);
    }

    public void setWindowStyle(Activity activity, WindowStyle windowStyle) {
        if (actionBar != null) {
            actionBar.setWindowStyle(windowStyle);
            // Gives the strip the bar's background so both read as one surface.
            setStatusBarColor(actionBar.getBackgroundColor());
        }
        if ("light".equals(windowStyle.actionBarStyle)) {
            // When dark status-bar icons cannot be set, the strip is repainted with the primary
            // color instead of the bar's color.
            boolean ret = WindowCompat.setStatusBarDarkMode(activity, true);
            if (ret == false) {
                setStatusBarColor(getResources().getColor(R.color.primary_color));
            }
        } else {
            WindowCompat.setStatusBarDarkMode(activity, false);
        }
    }

}
