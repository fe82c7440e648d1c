/*
 * A TextView for flower messages with 14sp text, 5px of extra line spacing and a width limit of
 * two thirds of the screen. At each layout it centres single-line text and left-aligns wrapped
 * text.
 */
package com.tencent.k12.module.coursemsg.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.TextView;

public class FlowerMsgTextView extends TextView {
    public FlowerMsgTextView(Context context) {
        super(context);
        init(context);
    }

    /*
     * 多行时居左对齐，单行时居中对齐
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The line count comes from the layout built during measure. Gravity is set before the
        // children are placed by super.onLayout.
        int lineCount = getLineCount();
        if (lineCount > 1) {
            setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        } else {
            setGravity(Gravity.CENTER);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    private void init(Context context) {
        setTextSize(14);
        setGravity(Gravity.CENTER);
        applyMaxWidth();
        // The second argument is the spacing multiplier, kept at 1. Only the 5px extra is added.
        setLineSpacing(5, 1f);
    }

    private void applyMaxWidth() {
        DisplayMetrics metric = new DisplayMetrics();
        Resources mResources = getResources();
        DisplayMetrics mDisplayMetrics = mResources.getDisplayMetrics();

        float density = mDisplayMetrics.density;
        int densityDpi = mDisplayMetrics.densityDpi;
        float xdpi = mDisplayMetrics.xdpi;
        float ydpi = mDisplayMetrics.ydpi;
        int screenWidth = mDisplayMetrics.widthPixels;
        int screenHeight = mDisplayMetrics.heightPixels;

        // For example, a 720px-wide screen gives 720 * 2 / 3 = 480px, using integer division.
        setMaxWidth(screenWidth * 2 / 3);
    }
}
