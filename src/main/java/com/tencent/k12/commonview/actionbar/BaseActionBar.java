/*
 * Base view for action bars: it extends FrameLayout and keeps the creating Context for subclasses.
 * It also exposes an optional content view.
 */
package com.tencent.k12.commonview.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class BaseActionBar extends FrameLayout {
    /**
     * Never assigned in this class, so getContentView returns null unless a subclass stores a view
     * here.
     */
    protected View mContentView = null;
    protected Context mContext = null;

    public BaseActionBar(Context context) {
        super(context);

        mContext = context;
    }

    public BaseActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
    }

    public BaseActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;
    }

    public View getContentView() {
        return mContentView;
    }

    public void setTitle(String text) {

    }
}
