/*
 * A TextView for text chat bubbles with 14sp text, 5px of extra line spacing and a max width of
 * two thirds of the screen width. At each layout it switches gravity between centred and
 * left-aligned according to the line count.
 */
package com.tencent.k12.module.coursemsg.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.TextView;

public class ChatMsgBubbleTextView extends TextView {
    public ChatMsgBubbleTextView(Context context) {
        super(context);
        init(context);
    }

    /*
     * 多行时居左对齐，单行时居中对齐
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The line count comes from the text layout built during measure. One line is centred;
        // wrapped text is left-aligned and vertically centred. Gravity is set before
        // super.onLayout runs.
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
        // Adds 5px of extra spacing between lines and keeps the spacing multiplier at 1.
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

        // Integer arithmetic on the display width, for example 1080 * 2 / 3 = 720px.
        setMaxWidth(screenWidth * 2 / 3);
    }
}
