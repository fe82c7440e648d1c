/*
 * Draws a text label over a background drawable within a line of text. getSize and draw both
 * measure the label at the span's own text size. The background is as wide as the wider of label
 * and drawable, plus 2, and as tall as the text plus padding above and below, centered in the
 * line. The label is then drawn over it in the span's color.
 */
package com.tencent.k12.module.coursemsg.itembuilder;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.util.Log;

import com.tencent.k12.common.utils.Utils;

import java.lang.ref.WeakReference;

public class ChatRoleImageSpan extends ImageSpan {

    private int textSize = 0;
    private int textColor = Color.WHITE;
    /**
     * Space in pixels kept above and below the text inside the background.
     */
    private int padding = Utils.dp2px(2);

    public ChatRoleImageSpan(Drawable drawable, int textSize,
                             int textColor) {
        super(drawable);
        this.textSize = textSize;
        this.textColor = textColor;

    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // Font metrics are left unchanged, so the span sets only its width and does not change
        // line height.
        return measureWidth(paint, text, start, end);
    }

    private int measureWidth(Paint paint, CharSequence text, int start, int end) {
        String str = text.subSequence(start, end).toString();
        Rect bounds = new Rect();
        paint.setTextSize(textSize);
        paint.getTextBounds(str, 0, str.length(), bounds);
        int width = bounds.width();
        Drawable d = getCachedDrawable();
        if (null != d) {
            width = Math.max(d.getIntrinsicWidth(), bounds.width());
        }
        // Example: text 30px wide on a 40px drawable gives 42.
        return width + 2;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        String str = text.subSequence(start, end).toString();
        Rect bounds = new Rect();
        paint.setTextSize(textSize);
        paint.getTextBounds(str, 0, str.length(), bounds);
        int textHeight = bounds.height();
        int textWidth = bounds.width();
        int paddingHeight = (bottom - top) / 2;


        // Example: a 40px line, 12px text and 4px padding give 20 - 4 - 6 = 10; the bounds then
        // run from top+10 to bottom-10, 20px tall, which is the text plus both paddings.
        int dstTop = paddingHeight - padding - textHeight / 2;

        Drawable d = getCachedDrawable();
        if (null == d) {
            Log.w("BkgImageSpan", "what ? drawable is null ?");
            return;
        }
        int _bottom = bottom - dstTop;
        int _top = top + dstTop;
        int _right = measureWidth(paint, text, start, end);
        d.setBounds(0, _top, _right, _bottom);
        // The new top and bottom are passed in place of the line's, so the default bottom
        // alignment draws the drawable exactly where the bounds put it.
        super.draw(canvas, str, start, end, x, _top, y, _bottom, paint);
        paint.setColor(textColor);
        paint.setTypeface(Typeface.create("normal", Typeface.NORMAL));

        Rect imageRect = d.getBounds();
        // Text starts at the centering offset. The baseline is placed from the line top plus half
        // the line plus half the background height, less half the text height.
        canvas.drawText(str, x + horizontalOffset(paint, text, start, end), top + paddingHeight + imageRect.height() / 2 - textHeight / 2 + padding, paint);
    }

    private float horizontalOffset(Paint paint, CharSequence text, int start,
                                   int end) {
        String str = text.subSequence(start, end).toString();
        Rect bounds = new Rect();
        paint.setTextSize(textSize);
        paint.getTextBounds(str, 0, str.length(), bounds);
        int textWidth = bounds.width();
        Drawable d = getCachedDrawable();

        int drawWidth = 0;
        if (null != d) {
            drawWidth = d.getIntrinsicWidth();
        }
        // Integer halving: a 40px drawable and 30px text give 5.
        return Math.abs((drawWidth - textWidth) / 2);
    }

    private WeakReference<Drawable> drawableRef;

    /**
     * Fetches the drawable again and re-wraps it when the weak reference has been cleared.
     */
    private Drawable getCachedDrawable() {

        WeakReference<Drawable> wr = drawableRef;
        Drawable d = null;

        if (wr != null) {
            d = wr.get();
        }

        if (d == null) {
            d = getDrawable();
            drawableRef = new WeakReference<Drawable>(d);
        }

        return d;
    }
}
