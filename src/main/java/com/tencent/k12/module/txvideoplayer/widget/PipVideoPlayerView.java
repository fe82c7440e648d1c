/*
 * A FrameLayout whose measured height is forced to three quarters of its width whenever it has a
 * parent, and to zero once a setPipVisibility call has hidden it. Both setPipVisibility overloads
 * record the visible flag, adjust the layout params and keep a remembered height, so that showing
 * again restores it, or falls back to 360 when none was saved. onMeasure writes the chosen height
 * back into the layout params on every pass, so heights set by the overloads are overwritten at
 * the next measure.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.k12.common.utils.Utils;

public class PipVideoPlayerView extends FrameLayout {

    private static final String TAG = "PipVideoPlayerView";
    /**
     * Stays false until a setPipVisibility overload is first called; until then onMeasure ignores
     * the visible flag.
     */
    private boolean visibilityOverridden = false;
    boolean visible = true;
    /**
     * Height saved when hiding; zero means nothing was saved, and showing then falls back to
     * defaultHeight.
     */
    int lastHeight;
    private int defaultHeight = 360; // 视频画面高度

    public PipVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PipVideoPlayerView(Context context) {
        this(context, null);
    }

    public PipVideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        View parent = (View) getParent();
        if (parent != null) {
            // The incoming height size is discarded. Example: a width of 400 gives a height of
            // 300.
            heightSize = (widthSize * 3 / 4);
        }
        if (visibilityOverridden && !visible) {
            //隐藏画中画
            heightSize = 0;
        }
        // Layout params must exist here; the measured height is stored in them as well as in the
        // measure spec.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = heightSize;
        setLayoutParams(layoutParams);
        // Keeps the original height mode and replaces only the size.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setPipVisibility(boolean visible) {
        visibilityOverridden = true;
        this.visible = visible;
        if (!visible) {
            // Hiding swaps in fresh wrap_content LinearLayout params with zero height, so earlier
            // margins or weight are dropped.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Saved before the height is zeroed, so a later show can restore it.
            lastHeight = getLayoutParams().height;
            lp.height = 0;
            setLayoutParams(lp);
        } else {
            ViewGroup.LayoutParams lp = getLayoutParams();
            // If no non-zero height was saved, the 360 default is used.
            lp.height = lastHeight != 0 ? lastHeight : defaultHeight;
            setLayoutParams(lp);
        }
        invalidate();
    }

    public void setPipVisibility(boolean visible, int parentHeight) {
        visibilityOverridden = true;
        this.visible = visible;
        if (!visible) {

            // The cast requires LinearLayout params. Example: a parentHeight of 800 gives 600,
            // also saved as lastHeight; onMeasure still forces zero while hidden.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = parentHeight * 3 / 4;

            lastHeight = lp.height;

            setLayoutParams(lp);

            // Sets 10 dp top and right margins on this view.
            setViewMargins(this, 10);
        } else {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = lastHeight != 0 ? lastHeight : defaultHeight;
            setLayoutParams(lp);
        }
        invalidate();
    }

    private void setViewMargins(View v, float margin) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
        lp.topMargin = Utils.dp2px(margin);
        lp.rightMargin = Utils.dp2px(margin);
        v.setLayoutParams(lp);
    }

    public boolean isVisible() {
        return visible;
    }
}
