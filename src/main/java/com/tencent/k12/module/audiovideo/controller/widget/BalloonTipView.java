/*
 * Draws a translucent black speech balloon with an upward arrow centred on its top edge and a
 * white sign-in prompt. The shape, arrow and text are all sized from the view's current width and
 * height on each draw.
 */
package com.tencent.k12.module.audiovideo.controller.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.k12.common.utils.Utils;

public class BalloonTipView extends View {
    public BalloonTipView(Context context) {
        super(context);
    }

    public BalloonTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BalloonTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The top arrowHeight pixels are left free for the arrow, and the rounded body starts
        // below them.
        int arrowHeight = Utils.dp2px(6);
        RectF rectF = new RectF(0.0f, arrowHeight, width, height);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setAlpha(178);
        canvas.drawRoundRect(rectF, Utils.dp2px(2), Utils.dp2px(2), paint);
        Path path = new Path();
        // This triangle has a base arrowHeight wide at y = arrowHeight and its apex at the top
        // centre; for example, width 200 and arrowHeight 18 give a base from x = 91 to 109 and an
        // apex at (100, 0).
        path.moveTo((width / 2) + (arrowHeight / 2), arrowHeight);
        path.lineTo((width / 2) - (arrowHeight / 2), arrowHeight);
        path.lineTo(width / 2, 0.0f);
        path.close();
        canvas.drawPath(path, paint);
        paint.setColor(Color.WHITE);
        paint.setAlpha(255);
        // Text size and baseline scale with the height: a 60px tall view gets 24px text with its
        // baseline near y = 44.
        paint.setTextSize(height * 0.4f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("点击完成签到", width / 2, height / 1.35f, paint);
    }
}
