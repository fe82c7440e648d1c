/*
 * Reports each size change of this layout, with the new and old width and height, to one
 * registered listener.
 */
package com.tencent.k12.commonview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KeyboardRelativeLayout extends RelativeLayout {

    private KeyboardChangeListener mKeyboardChangeListener;

    public KeyboardRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener; passing null stops the reports.
     */
    public void setOnKeyboardChangeListener(KeyboardChangeListener mKeyboardChangeListener) {
        this.mKeyboardChangeListener = mKeyboardChangeListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With no listener set, size changes are ignored here.
        if (mKeyboardChangeListener != null) {
            mKeyboardChangeListener.onKeyboardChange(w, h, oldw, oldh);
        }
    }

    /**
     * Receives the new size first, then the previous one, in pixels.
     */
    public interface KeyboardChangeListener {
        public void onKeyboardChange(int w, int h, int oldw, int oldh);
    }
}
