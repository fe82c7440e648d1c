/*
 * Draws a run of text inside a fixed-width slot in bold at its own text size, centred
 * horizontally, with its glyph box centred vertically on the line. getSize reports only the slot
 * width, so the surrounding line keeps its height. draw does the centring from the top, baseline
 * and bottom it is given.
 */
package com.tencent.k12.module.studygroup.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VerticalAlignTextSpan extends ReplacementSpan {
    private int spanWidth;
    private int spanHeight;
    private int boundsStart;
    private int boundsEnd;
    private int textSize;
    public VerticalAlignTextSpan(int spanWidth,int spanHeight,int textSize,int boundsStart,int boundsEnd) {
        this.spanWidth = spanWidth;
        this.spanHeight = spanHeight;
        this.boundsStart = boundsStart;
        this.boundsEnd = boundsEnd;
        this.textSize = textSize;
    }
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        return spanWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        {
            TextPaint p = createTextPaint(paint);
            Paint.FontMetricsInt fm = p.getFontMetricsInt();
            p.setTextSize(textSize);
            p.setTypeface(Typeface.create("bold", Typeface.BOLD));//加粗
            Rect rect = new Rect();
            // The width used for horizontal centring comes from characters boundsStart to
            // boundsEnd of the spanned text, measured with the paint passed in.
            paint.getTextBounds(text.subSequence(start,end).toString(), boundsStart, boundsEnd, rect);
            paint.setTextAlign(Paint.Align.LEFT);
            // tt is the distance from the text's vertical midpoint (baseline plus the mean of
            // ascent and descent) to the line's midpoint; e.g. ascent -30, descent 8, y 100, top
            // 60, bottom 110 gives 89 - 85 = 4, so the baseline moves up to 96.
            float tt = (fm.ascent+y+y+fm.descent)*1.0f/2 - (top + bottom) * 1.0f / 2;
            canvas.drawText(text, start, end, x + (spanWidth * 1.0f / 2) - rect.width() *1.0f / 2, y-tt, p);
        }
    }
    private TextPaint createTextPaint(Paint paint) {
        TextPaint p = new TextPaint(paint);
        p.setTextSize(textSize);
        return p;
    }

}
