/*
 * Draws a text range inside a rounded stroked frame in place of its normal rendering. getSize
 * reserves the measured text width plus mDefaultMargin on each side; draw strokes the frame across
 * that width, centred in the line, then fills the text inside it. Both set mTextSize on the paint
 * they receive, so measurement and drawing agree.
 */
package com.tencent.k12.commonview.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.k12.common.utils.Utils;

public class FrameStrokeSpan extends ReplacementSpan {
    private int mStrokeColor = Color.BLUE;//边框颜色
    private int mTextColor = Color.BLUE;//文字颜色
    private int mWidth;//width
    private int mDefaultMargin = Utils.dp2px(4);
    private int mTextSize = 0;//文字大小
    private int mRadius = 0;//圆角半径


    public FrameStrokeSpan(int strokeColor, int textColor, int defaultMargin, int textSize, int radius) {
        mStrokeColor = strokeColor;
        mTextColor = textColor;
        mDefaultMargin = defaultMargin;
        mTextSize = textSize;
        mRadius = radius;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // Uses the tight glyph bounds rather than the advance width; fm is left untouched, so the
        // line height is not changed.
        String string = text.subSequence(start, end).toString();
        Rect rect = new Rect();
        paint.setTextSize(mTextSize);
        paint.getTextBounds(string, 0, string.length(), rect);
        return rect.width() + mDefaultMargin * 2;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        String string = text.subSequence(start, end).toString();
        Rect rect = new Rect();
        paint.setTextSize(mTextSize);
        paint.getTextBounds(string, 0, string.length(), rect);//文字背景带边框
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(mStrokeColor);
        int yPos = (bottom - top) / 2; // half of the line height
        // Makes the frame height the text height plus two margins: top 0, bottom 40, margin 4,
        // text height 12 gives yPos 20, gap 10, frame from 10 to 30.
        int gap = yPos - mDefaultMargin - rect.height() / 2;
        canvas.drawRoundRect(new RectF(x,
                        top + gap,
                        rect.width() + x + mDefaultMargin * 2,
                        bottom - gap),
                mRadius, mRadius, paint);
        paint.setColor(mTextColor);
        paint.setStyle(Paint.Style.FILL);
        // The baseline lands half the text height below the middle of the line, 26 in that
        // example.
        canvas.drawText(text, start, end,
                x + mDefaultMargin,
                top + yPos + rect.height() / 2, paint);
    }
}
