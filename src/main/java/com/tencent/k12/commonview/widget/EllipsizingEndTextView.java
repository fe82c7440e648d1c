/*
 * Truncates its text to a line limit and ends it with "...". The shortened text is recomputed in
 * onDraw whenever the text, the line limit or the right-hand drawable has changed. The untruncated
 * string is kept in mFullText, and the view's own setText call is bracketed by isProgramaticChange
 * so that onTextChanged does not mistake the shortened text for new content. Listeners hear about
 * each switch between truncated and untruncated, and the framework's own ellipsizing is switched
 * off.
 */
package com.tencent.k12.commonview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 1,按照个数限制行数
 * 2,该类已弃用
 */
@Deprecated
public class EllipsizingEndTextView extends TextView {

    private static final String ELLIPSIS_STRING = "...";
    private String mFullText;
    private int mMaxLines;
    /**
     * Marks that mFullText must be laid out again on the next draw.
     */
    private boolean isStale;
    private boolean isProgramaticChange;//是否自身造成的文字改变
    private float mLineSpacingMultiplier;
    private float mLineAdditionalVerticalPadding;
    private int mDrawableWidth;
    private int mDrawablePadding;
    private boolean isEllipsized;
    private final List<EllipsizeListener> mEllipsizeListeners = new ArrayList<>();

    public EllipsizingEndTextView(Context context) {
        super(context);
        isEllipsized = false;
        mFullText = "";
        mLineSpacingMultiplier = (float)1.0;
        mLineAdditionalVerticalPadding = (float) 0.0;
        mDrawableWidth = 0;
        mDrawablePadding = 0;
    }

    public EllipsizingEndTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isEllipsized = false;
        mFullText = getText().toString();
        mLineSpacingMultiplier = getLineSpacingMultiplier();
        mLineAdditionalVerticalPadding = getLineSpacingExtra();
        mDrawableWidth = 0;
        mDrawablePadding = 0;
    }

    public EllipsizingEndTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        isEllipsized = false;
        mFullText = getText().toString();
        mLineSpacingMultiplier = getLineSpacingMultiplier();
        mLineAdditionalVerticalPadding = getLineSpacingExtra();
        mDrawableWidth = 0;
        mDrawablePadding = 0;
    }

    public interface EllipsizeListener {
        void ellipsizeStateChange(boolean isEllipsized);
    }

    public void addEllipsizeListener(EllipsizeListener listener) {
        if(listener == null) {
            return;
        }

        mEllipsizeListeners.add(listener);
    }

    public void removeEllipsizeListener(EllipsizeListener listener) {
        if(listener == null) {
            return;
        }

        mEllipsizeListeners.remove(listener);
    }

    public boolean isEllipsized() {
        return isEllipsized;
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Only a right drawable narrows the wrapping width, so only it marks the text stale;
        // createWorkingLayout rereads that drawable on every pass anyway.
        if(right != null) {
            mDrawableWidth = right.getIntrinsicWidth();
            isStale = true;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    public void setCompoundDrawablePadding(int padding) {
        super.setCompoundDrawablePadding(padding);
        mDrawablePadding = padding;
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        mMaxLines = maxlines;
        isStale = true;
    }

    /**
     * Returns the value last passed to setMaxLines, or 0 if it was never called, in which case
     * resetText leaves the text unchanged.
     */
    @Override
    public int getMaxLines() {
        return mMaxLines;
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        // Update our internal variables
        mLineAdditionalVerticalPadding = add;
        mLineSpacingMultiplier = mult;

        // Call super to invoke
        super.setLineSpacing(add, mult);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, 
                                 int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Only changes made from outside replace mFullText; the truncated text this class sets on
        // itself is ignored here.
        if(!isProgramaticChange) {
            mFullText = text.toString();
            isStale = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any ellipsize mode on the superclass is cleared before truncating, because this class's
        // own setEllipsize ignores all calls.
        if(isStale) {
            super.setEllipsize(null);
            resetText();
        }
        super.onDraw(canvas);
    }

    /**
     * Lays out the full text at the available width. If it runs past maxLines, it cuts at the end
     * of the last allowed line, trims, then drops one character at a time until the text plus
     * "..." fits. Example: with maxLines 2 and four laid-out lines, the first two lines are kept
     * and then shortened until "..." fits on line two.
     */
    private void resetText() {
        int maxLines = getMaxLines();
        String workingText = mFullText;
        boolean ellipsized = false;
        if (maxLines < 1) {
            return;
        }

        Layout layout = createWorkingLayout(workingText);
        if(layout.getLineCount() > maxLines) {
            workingText = mFullText.substring(0, layout.getLineEnd(maxLines - 1)).trim();
            while (workingText.length() > 0
                    && createWorkingLayout(workingText + ELLIPSIS_STRING).getLineCount() > maxLines) {
                int lastSpace = workingText.length() - 1;
                workingText = workingText.substring(0, lastSpace);
            }
            workingText = workingText + ELLIPSIS_STRING;
            ellipsized = true;
        }
        // The text is set only when it differs, which avoids a redundant relayout. The flag is
        // cleared in finally, so a throwing setText cannot leave later outside changes ignored.
        if (!workingText.equals(getText().toString())) {
            isProgramaticChange = true;
            try {
                setText(workingText);
            } finally {
                isProgramaticChange = false;
            }
        }
        isStale = false;
        // Listeners fire only when the truncated state flips, not on every recompute.
        if(ellipsized != isEllipsized) {
            isEllipsized = ellipsized;
            for (EllipsizeListener listener : mEllipsizeListeners) {
                if(listener == null) {
                    return;
                }

                listener.ellipsizeStateChange(ellipsized);
            }
        }
    }

    /**
     * The wrapping width is the view width minus horizontal padding, the right drawable's minimum
     * width and the drawable padding; the last two are zero when there is no right drawable. The
     * line spacing matches the view's, so the line counts agree with what is drawn.
     */
    private Layout createWorkingLayout(String workingText) {
        Drawable[] drawables = getCompoundDrawables();
        if(drawables[2] == null) {
            mDrawablePadding = 0;
            mDrawableWidth = 0;
        } else {
            mDrawableWidth = drawables[2].getMinimumWidth();
            mDrawablePadding = getCompoundDrawablePadding();
        }
        return new StaticLayout(workingText, getPaint(), 
                getWidth() - getPaddingLeft() - getPaddingRight() - mDrawableWidth - mDrawablePadding,
                Layout.Alignment.ALIGN_NORMAL, mLineSpacingMultiplier,
                mLineAdditionalVerticalPadding, true);
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        // Ellipsize settings are not respected
    }

}
