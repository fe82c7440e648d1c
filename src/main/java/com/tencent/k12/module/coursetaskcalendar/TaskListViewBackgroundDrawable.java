/*
 * Paints a card background in two bands: from the top down to a divider offset in a given color,
 * and below it in white, with both ends rounded by one corner radius. setBKColor stores the three
 * values and requests a redraw, and draw combines them with the current bounds.
 */
package com.tencent.k12.module.coursetaskcalendar;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 任务卡片背景：上部为课时主题色，下部为白色，上下两端为圆角
 */
public class TaskListViewBackgroundDrawable extends Drawable {

    private int dividerOffset = 0;           //分割线在高度中的位置
    private int topColor = 0;                //当前课时的颜色，主题色
    private int cornerRadius = 0;            //圆角大小
    /**
     * One Paint is shared by draw, setAlpha and setColorFilter.
     */
    private Paint paint = new Paint();

    /**
     * 设置当前LessonItem的主题色
     * @param color 课时主题色
     * @param offset 分割线在高度中的位置
     * @param radius 圆角大小
     */
    public void setBKColor(int color,int offset,int radius)
    {
        topColor = color;
        dividerOffset = offset;
        cornerRadius = radius;
        invalidateSelf();
    }


    @Override
    public void draw(Canvas canvas) {
        Rect rect = getBounds();
        paint.setAntiAlias(true);
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.FILL);

        paint.setColor(topColor);
        // The round rect 2r tall gives the top corners, and the plain rect from top+r to the
        // divider squares off its lower half. For example, with r=4, offset=240 and bounds 0..400,
        // the round rect covers 0..8 and the plain rect covers 4..240.
        canvas.drawRoundRect(new RectF(rect.left, rect.top, rect.right, rect.top + cornerRadius * 2),cornerRadius,cornerRadius, paint);
        canvas.drawRect(new RectF(rect.left, rect.top + cornerRadius, rect.right, rect.top + dividerOffset), paint);

        paint.setColor(0xffffffff);
        // This mirrors the top band in white: a round rect in the last 2r gives the bottom
        // corners, and a plain rect from the divider down to bottom−r fills the rest, covering
        // 240..396 in the same example.
        canvas.drawRoundRect(new RectF(rect.left, rect.bottom - cornerRadius*2, rect.right, rect.bottom),cornerRadius,cornerRadius, paint);
        canvas.drawRect(new RectF(rect.left, rect.top + dividerOffset, rect.right, rect.bottom - cornerRadius), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
