/*
 * Wraps every content view in a FrameLayout together with an ActionBarContainer, so the activity
 * draws its own action bar and status-bar background. setContentView pads the content down by the
 * container's height, attaches any action bar set earlier, then posts StatusBarTintTask after 400
 * ms. applyStatusBarTint samples the top pixel row of the window's drawing cache and turns on dark
 * status-bar icons when most samples are bright, repeating through StatusBarTintRetryTask until
 * three passes have run. The visibility, title and style methods use the container that
 * setContentView creates, so they must be called after it.
 */
package com.tencent.edu.framework.app;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.compat.WindowCompat;

/**
 * 自定义ActionBar的基础类，为了解决状态栏图标颜色问题
 */
public abstract class AbstractCompatActivity extends AbstractBaseActivity {

    private IActionBar actionBar;

    private ActionBarContainer actionBarContainer; // actionBar的容器

    // contentView就是用户setContentView设置的view
    private View contentView;

    // actionBar是否浮在contentView上层
    private boolean transparentActionBar;
    /**
     * Counts tint passes. The first pass records the drawing-cache state and the third restores
     * it.
     */
    private int statusBarCheckCount;
    private boolean drawingCacheWasEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate so the feature is in place before any content view is
        // installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflated without a parent, so the layout's own root params are dropped;
        // setContentView(View) then sizes it to match its parent.
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        setContentView(view);
    }

    /**
     * 设置actionBar在contentView上层
     */
    protected void setTransparentActionBar(boolean transparentActionBar) {
        this.transparentActionBar = transparentActionBar;
    }

    @Override
    public void setContentView(View view) {
        contentView = view;
        FrameLayout layout = new FrameLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT));
        layout.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        actionBarContainer = new ActionBarContainer(this);
        // Must run before the height is read, because setupStatusBar computes it: 0 for a
        // transparent bar, otherwise the bar height plus the status-bar height when the status bar
        // could be made translucent.
        actionBarContainer.setupStatusBar(this, transparentActionBar);

        int height = actionBarContainer.getActionBarHeight();
        // The padding pushes the content below the bar. With a transparent bar the height is 0, so
        // the bar floats over the content.
        if (height > 0) {
            contentView.setPadding(contentView.getPaddingLeft(),
                    contentView.getPaddingTop() + height,
                    contentView.getPaddingRight(),
                    contentView.getPaddingBottom());
        }
        // Added after the content so it is drawn on top of it.
        layout.addView(actionBarContainer);

        // An action bar set before this call was only stored, because no container existed yet, so
        // it is attached here.
        if (actionBar != null) {
            setActionBar(actionBar);
        }
        super.setContentView(layout);
        // Delayed so the layout has been drawn before its pixels are sampled.
        EduFramework.getUiHandler().postDelayed(new StatusBarTintTask(this), 400);
    }

    void applyStatusBarTint() {
        if (isFinishing() || !WindowCompat.canSetStatusBarDarkMode()) {
            return;
        }

        final View rootView = contentView.getRootView();

        // Only the first pass records whether caching was already on, so later passes do not
        // mistake the state this method set for the original.
        if (statusBarCheckCount++ == 0) {
            drawingCacheWasEnabled = rootView.isDrawingCacheEnabled();
            if (!drawingCacheWasEnabled) {
                rootView.setDrawingCacheEnabled(true);
            }
        }

        final Bitmap bitmap = rootView.getDrawingCache();
        // A null cache ends the checks at this point, and no retry is posted.
        if (bitmap == null) {
            return;
        }

        int width = bitmap.getWidth();
        // 灰度值超过该阈值的像素算作亮色
        final int THRESHOLD = 240;
        int step = 6;  // 采样步长
        int bright = 0;      // 背景颜色是亮色的数量
        int counter = 0; // 总共检测的数量

        // Samples every sixth pixel of row 0. For a 1080 px wide window that is x = 0, 6, ...,
        // 1074, which gives 180 samples.
        for (int x = 0; x < width; x += step) {
            int color = bitmap.getPixel(x, 0);
            // Weighted luma. White gives 255 and counts as bright. The container's blue 0x23B8FF
            // gives 35*0.299 + 184*0.587 + 255*0.114 ≈ 147, which counts as dark.
            int gray = (int) ((Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114));
            if (gray > THRESHOLD) {
                bright++;
            }
            counter++;
        }

        // Needs a strict majority: with 180 samples at least 91 must be bright for dark icons, and
        // exactly 90 picks light icons.
        if (bright * 2 > counter) {
            WindowCompat.setStatusBarDarkMode(this, true);
        } else {
            WindowCompat.setStatusBarDarkMode(this, false);
        }

        // The third pass ends the chain, at about 400, 900 and 1400 ms after setContentView. It
        // turns caching back off only if it was off before the first pass.
        if (statusBarCheckCount >= 3) {
            if (!drawingCacheWasEnabled) {
                rootView.setDrawingCacheEnabled(false);
            }
        } else {
            EduFramework.getUiHandler().postDelayed(new StatusBarTintRetryTask(this), 500);
        }
    }

    public void setActionBar(IActionBar actionBar) {
        if (actionBar != null) {
            this.actionBar = actionBar;
            if (actionBarContainer != null) {
                this.actionBarContainer.setActionBar(this.actionBar);
            }
        }
    }

    /**
     * The padding changes only when the visibility actually flips, so repeated calls do not stack
     * padding.
     */
    public void setActionBarVisible(boolean visible) {
        if (actionBarContainer == null) {
            return;
        }
        if (visible && actionBarContainer.getVisibility() != View.VISIBLE) {
            actionBarContainer.setVisibility(View.VISIBLE);

            int height = actionBarContainer.getActionBarHeight();
            contentView.setPadding(contentView.getPaddingLeft(),
                    contentView.getPaddingTop() + height,
                    contentView.getPaddingRight(),
                    contentView.getPaddingBottom());
        } else if (!visible && actionBarContainer.getVisibility() != View.GONE) {
            actionBarContainer.setVisibility(View.GONE);

            // Uses the same stored height that setContentView added, so hiding removes exactly
            // that offset.
            int height = actionBarContainer.getActionBarHeight();
            contentView.setPadding(contentView.getPaddingLeft(),
                    contentView.getPaddingTop() - height,
                    contentView.getPaddingRight(),
                    contentView.getPaddingBottom());
        }
    }

    public void setTitle(String title) {
        actionBarContainer.setTitle(title);
    }

    public void setActionBarDividerVisible(boolean visible) {
        actionBarContainer.setBottomDividerViewVisible(visible);
    }

    /**
     * This is the measured size of the whole container, 0 before its first layout, so it can
     * differ from the padding height used above.
     */
    public int getActionBarHeight() {
        return actionBarContainer.getMeasuredHeight();
    }

    /**
     * An empty actionBarStyle leaves visibility alone. The value "gone" hides the bar, and any
     * other value shows it and applies the style.
     */
    public void setWindowStyle(WindowStyle windowStyle) {
        if (!TextUtils.isEmpty(windowStyle.actionBarStyle)) {
            if ("gone".equals(windowStyle.actionBarStyle)) {
                setActionBarVisible(false);
            } else {
                setActionBarVisible(true);
                actionBarContainer.setWindowStyle(this, windowStyle);
            }
        }
        if (!TextUtils.isEmpty(windowStyle.bottomDivider)) {
            boolean visible = !"gone".equals(windowStyle.bottomDivider);
            actionBarContainer.setBottomDividerViewVisible(visible);
        }
    }
}
