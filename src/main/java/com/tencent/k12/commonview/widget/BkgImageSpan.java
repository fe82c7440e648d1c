/*
 * Draws a span's text over a drawable sized to fit it, so the text shows as a label on a
 * background image. getSize reserves the text's measured width plus a margin on each side. draw
 * fits the drawable vertically around the text inside the line, lets ImageSpan paint it, then
 * draws the text over it in the span's own size and color.
 */
package com.tencent.k12.commonview.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.util.Log;

import com.tencent.k12.common.utils.Utils;

public class BkgImageSpan extends ImageSpan {

    private int mTextSize    = 0;
    private int mTextColor   = Color.WHITE;
    private int mDefaultMargin = Utils.dp2px(4);

    public BkgImageSpan(Drawable drawable, int textSize, int textColor) {
        super(drawable);
        mTextSize = textSize;
        mTextColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        String showTxt = text.subSequence(start, end).toString();
        Rect mRect = new Rect();
        // This changes the shared paint's text size and leaves fm untouched, so the span does not
        // alter line height. Example: text 40 px wide with a 4 dp margin of 8 px gives 56.
        paint.setTextSize(mTextSize);
        paint.getTextBounds(showTxt, 0, showTxt.length(), mRect);
        return mRect.width()+ (mDefaultMargin * 2);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        String showTxt = text.subSequence(start, end).toString();
        Rect mRect = new Rect();
        paint.setTextSize(mTextSize);
        paint.getTextBounds(showTxt, 0, showTxt.length(), mRect);
        int txtH   = mRect.height();
        int txtW   = mRect.width();
        int textYPos = (bottom - top)/2;
        // offY trims the drawable to the text height plus one margin above and below. For a 60 px
        // line, 20 px text and an 8 px margin, textYPos is 30, offY is 12 and the drawable spans
        // 36 px.
        int offY = textYPos - mDefaultMargin - txtH/ 2;

        Drawable drawable = getDrawable();
        // Without a drawable nothing is drawn, though getSize has already reserved the width.
        if (drawable == null) {
            Log.w("BkgImageSpan", "what ? drawable is null ?");
            return;
        }

        int imgW = mRect.width() + (mDefaultMargin * 2);
        drawable.setBounds(0,  top + offY, imgW, bottom - offY);

        super.draw(canvas, showTxt, start, end, x, top + offY, y, bottom - offY, paint);

        paint.setColor(mTextColor);
        Typeface mTypeFace = Typeface.create("normal", Typeface.NORMAL);
        paint.setTypeface(mTypeFace);
        Rect rect = drawable.getBounds();
        // Text starts one margin in from x. In the example above, the baseline sits at top + 30 +
        // 18 - 10 = top + 38.
        canvas.drawText(showTxt, x + mDefaultMargin, top + textYPos + rect.height()/2 - txtH /2, paint);
    }
}
