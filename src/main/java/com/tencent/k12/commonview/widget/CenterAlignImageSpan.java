/*
 * Draws an image span so its vertical centre lines up with the centre of the text line instead of
 * the baseline. Only the vertical position is computed here; the base ImageSpan still provides the
 * drawable and its size.
 */
package com.tencent.k12.commonview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字垂直居中对齐的图片
 */
public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Worked example: with ascent -40 and descent 10 the text centre is 15px above baseline y;
        // a drawable whose bounds end at 20 is shifted a further 10px up, so it spans y-25 to y-5
        // and is centred at y-15.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        // Save and restore keep the translation from affecting later drawing on the same canvas.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
