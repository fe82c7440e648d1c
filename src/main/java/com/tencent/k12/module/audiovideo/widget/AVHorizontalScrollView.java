/*
 * Horizontal scroll view that passes each onScrollChanged call on to one optional listener after
 * the platform has handled it, so callers can keep other views in step with its offsets.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class AVHorizontalScrollView extends HorizontalScrollView {
    /**
     * Only one listener is kept: setting another replaces it, and null stops forwarding.
     */
    IScrollViewListener scrollChangedListener = null;
    public interface IScrollViewListener {
        void onScrollChanged(AVHorizontalScrollView scrollView, int x, int y, int oldx, int oldy);
    }


    public AVHorizontalScrollView(Context context) {
        super(context);
    }

    public AVHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AVHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollChangedListener(IScrollViewListener scrollViewListener) {
        this.scrollChangedListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the listener sees offsets that are already applied.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
