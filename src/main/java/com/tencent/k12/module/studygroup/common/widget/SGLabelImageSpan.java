/*
 * Replaces a run of spanned text with a 36×20 dp badge drawable, then writes that same text over
 * it in bold white at 12 dp, centred. getSize reserves the fixed badge width whatever the text is.
 * draw sets the drawable bounds before delegating to ImageSpan, so the image and the label share
 * one box.
 */
package com.tencent.k12.module.studygroup.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.k12.common.utils.Utils;

public class SGLabelImageSpan extends ImageSpan {
    private Context context;

    public SGLabelImageSpan(Context context, @NonNull Drawable drawable) {
        super(drawable);
        this.context = context;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // The width is fixed at 36 dp regardless of text length; fm is left untouched, so the line
        // height comes from the surrounding text.
        return Utils.dp2px(36);
    }


    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // Bounds are set on every draw so the drawable fills the 36×20 dp box that the label is
        // centred in.
        getDrawable().setBounds(0, 0, Utils.dp2px(36), Utils.dp2px(20));
        super.draw(canvas, text, start, end, x, top, 40, top + Utils.dp2px(20), paint);
        String str = text.subSequence(start, end).toString();

        paint.setTextSize(Utils.dp2px(12));
        // Centre alignment makes the x passed to drawText the label's midpoint, here half the
        // badge width from the span start.
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFFFFFFFF);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        // The baseline sits half the badge height plus a third of 12sp below the line top. This lowers the text so
        // it sits centred on the badge.
        canvas.drawText(str, x + Utils.dp2px(36) * 1.0f / 2, top + Utils.dp2px(20) * 1.0f / 2 + Utils.sp2px(12) * 1.0f / 3, paint);

    }
}
