/*
 * Paints a two-tone card: a top band splitHeight pixels tall in the chosen color with rounded top
 * corners, and white below it with rounded bottom corners. Each half is a round rect
 * 2*cornerRadius tall plus a plain rect over the rest, so only the outer corners look round.
 * Example: top 0, bottom 100, cornerRadius 8, splitHeight 40 gives a colored round rect 0–16 and
 * rect 8–40, then a white round rect 84–100 and rect 40–92.
 */
package com.tencent.k12.module.coursetaskcalendar.base;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class  TaskListViewBackgroundDrawable extends Drawable {

    private int splitHeight = 0;
    private int color = 0;
    private int cornerRadius = 0;
    private Paint paint = new Paint();


    /**
     * Until this is called all three values are 0, so only the white part is drawn; invalidateSelf
     * asks for a redraw with the new values.
     */
    public void setBKColor(int bkColor, int _splitHeight, int _cornerRadius) {
        this.color = bkColor;
        this.splitHeight = _splitHeight;
        this.cornerRadius = _cornerRadius;
        invalidateSelf();
    }


    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        paint.setAntiAlias(true);
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        // 绘制上半部分
        RectF rectF = new RectF(bounds.left, bounds.top, bounds.right, bounds.top + (cornerRadius * 2));//绘制圆角
        canvas.drawRoundRect(rectF,  cornerRadius,  cornerRadius, paint);
        RectF rectFRect = new RectF(bounds.left, bounds.top +cornerRadius, bounds.right, bounds.top + splitHeight);
        //绘制矩形
        canvas.drawRect(rectFRect, paint);
        // 绘制下半部分
        paint.setColor(0xffffffff);
        rectF = new RectF(bounds.left, bounds.bottom - (cornerRadius * 2), bounds.right, bounds.bottom);//绘制圆角
        canvas.drawRoundRect(rectF,  cornerRadius,  cornerRadius, paint);
        rectFRect = new RectF(bounds.left, bounds.top + splitHeight, bounds.right, bounds.bottom - cornerRadius);
        //绘制矩形
        canvas.drawRect(rectFRect, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
