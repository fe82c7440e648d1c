/*
 * Draws a rule-of-thirds overlay: two vertical and two horizontal translucent white lines that cut
 * the view's measured area into a 3x3 grid. Every constructor runs initPaths, so the shared paint
 * and the four reusable Path objects exist before the first onDraw. Each onDraw pass rebuilds
 * every path from the current size.
 */
package com.tencent.k12.module.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class CameraDashLineView extends View {
    private Paint linePaint;
    private Path leftLinePath;
    private Path rightLinePath;
    private Path topLinePath;
    private Path bottomLinePath;

    public CameraDashLineView(Context context) {
        super(context);
        initPaths();
    }

    public CameraDashLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaths();
    }

    public CameraDashLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaths();
    }

    /**
     * The stroke is 2 pixels wide, anti-aliased and white at alpha 76 of 255, about 30% opacity.
     * STROKE style is needed because a one-segment path has no area to fill.
     */
    private void initPaths() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.argb(76, 255, 255, 255));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);

        leftLinePath = new Path();
        rightLinePath = new Path();
        topLinePath = new Path();
        bottomLinePath = new Path();
    }

    // Draws a grid that splits the view into thirds.
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = this.getMeasuredHeight();
        int width = this.getMeasuredWidth();
        // Integer division drops the remainder, so a 1000-pixel width puts the lines at 333 and
        // 666 and leaves the last column one pixel wider. A width under 3 puts both vertical lines
        // at 0.
        int third_width = width / 3;
        int third_height = height / 3;

        // Each path is reset before reuse; without this, moveTo/lineTo would add to the previous
        // frame's segments, and lines from an earlier size would stay on screen.
        leftLinePath.reset();
        leftLinePath.moveTo(third_width, 0);
        leftLinePath.lineTo(third_width, height);
        canvas.drawPath(leftLinePath, linePaint);


        rightLinePath.reset();
        rightLinePath.moveTo(third_width * 2, 0);
        rightLinePath.lineTo(third_width * 2, height);
        canvas.drawPath(rightLinePath, linePaint);

        topLinePath.reset();
        topLinePath.moveTo(0, third_height);
        topLinePath.lineTo(width, third_height);
        canvas.drawPath(topLinePath, linePaint);

        bottomLinePath.reset();
        bottomLinePath.moveTo(0, third_height * 2);
        bottomLinePath.lineTo(width, third_height * 2);
        canvas.drawPath(bottomLinePath, linePaint);
    }
}
