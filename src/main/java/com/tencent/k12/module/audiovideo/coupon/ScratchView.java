/*
 * Draws a scratch-off cover from a drawable onto a mutable bitmap and fades it where the user
 * drags. Touch events extend a smoothed path. Each onDraw first paints the cover to the screen,
 * then applies the whole path to the bitmap with a DST_IN paint, so the cover fades along strokes
 * over successive frames. The first move beyond the touch slop fires OnScratchListener once per
 * reset. Every move posts scratchTask to a background thread.
 */
package com.tencent.k12.module.audiovideo.coupon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.Utils;

public class ScratchView extends View {
    /**
     * 主要绘图层
     */
    Bitmap layerBitmap;
    private Canvas layerCanvas;
    private Paint scratchPaint;

    private Path scratchPath;
    private float lastX;
    private float lastY;
    private int touchSlop;
    int completePercentage;

    /**
     * volatile, so a value written on another thread is seen by onDraw on the UI thread; when
     * true, onDraw draws nothing.
     */
    volatile boolean destroyed = false;
    private OnScratchListener scratchListener;
    OnCompleteListener completeListener;

    // 表示是不是已绘制了提示文字
    private boolean hintDrawn = false;
    /**
     * Set by the first move beyond the slop so onStart fires once; only reset clears it.
     */
    private boolean scratchStarted = false;


    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScratchLayer(context);
    }

    public ScratchView(Context context) {
        super(context);
        initScratchLayer(context);
    }

    /**
     * 初始化刮刮乐的layer层需要的一些组件
     **/
    private void initScratchLayer(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scratchPath = new Path();

        scratchPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // DST_IN keeps the cover's colors and multiplies its alpha by the paint's alpha, so only
        // the 128 matters. Each pass scales a pixel's alpha by 128/255, about one half: an opaque
        // 255 drops to about 128, then 64.
        scratchPaint.setARGB(128, 0x19, 0, 0);
        scratchPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        scratchPaint.setStyle(Paint.Style.STROKE);
        scratchPaint.setStrokeJoin(Paint.Join.ROUND);
        scratchPaint.setStrokeCap(Paint.Cap.ROUND);
        // 100 px wide round-capped strokes, so one swipe clears a broad band.
        scratchPaint.setStrokeWidth(100);

        Bitmap tmpBmp = BitmapFactory.decodeResource(getResources(), R.drawable.coupon_scratch_layer);
        // decodeResource returns an immutable bitmap by default, and a Canvas can only draw into a
        // mutable one, hence the copy with true.
        layerBitmap = tmpBmp.copy(tmpBmp.getConfig(), true);
        layerCanvas = new Canvas(layerBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (destroyed) {
            return;
        }
        // The screen shows the cover as it was before this frame's path is applied below, so each
        // stroke appears on the next redraw.
        canvas.drawBitmap(layerBitmap, 0, 0, null);

        // 绘制刮奖区域的提示
        if (!hintDrawn) {
            // The hint is written into the cover bitmap itself, only once, so it is scratched away
            // with the cover. It is placed using the measured size.
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
            textPaint.setColor(0xFF777777);
            textPaint.setTextSize(Utils.sp2px(14.0F));
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setTextAlign(Paint.Align.CENTER);

            String hintString = "请 开 始 刮 奖";
            Rect bounds = new Rect();
            textPaint.getTextBounds(hintString, 0, hintString.length(), bounds);
            int height = bounds.bottom - bounds.top;
            // A baseline at the center plus half the text height centers the text vertically; for
            // example, a 200 px tall view and 20 px tall bounds give a baseline at 110.
            layerCanvas.drawText(hintString, getMeasuredWidth() / 2, (getMeasuredHeight() / 2 + height / 2), textPaint);
            hintDrawn = true;
        }

        // The whole path is applied again every frame, so a stroke keeps fading the cover on each
        // redraw until the next touch-down resets the path.
        layerCanvas.drawPath(scratchPath, scratchPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch starts a new path; earlier strokes survive only as the fading
                // already done to the bitmap.
                scratchPath.reset();
                scratchPath.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - lastX);
                float dy = Math.abs(y - lastY);
                // A move within touchSlop on both axes leaves the path and lastX, lastY unchanged.
                // With a slop of 8, a move of 5 px right and 6 px down adds nothing, so small
                // moves accumulate until one axis exceeds the slop.
                if (dx > touchSlop || dy > touchSlop) {
                    // 贝塞尔曲线
                    scratchPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    // The quadTo above uses the previous point as control and ends at the
                    // midpoint: a last point of (0,0) and a touch at (40,20) add a curve to
                    // (20,10).
                    lastX = x;
                    lastY = y;

                    if (scratchListener != null && !scratchStarted) {
                        scratchStarted = true;
                        scratchListener.onStart();
                    }
                }
                // Posted on every move, including moves within the slop.
                ThreadMgr.postToSubThread(scratchTask);
                break;
        }

        // Redraws after every event so onDraw applies the current path to the cover.
        invalidate();

        // Returning true claims the gesture, so the later move events reach this view.
        return true;
    }

    Runnable scratchTask = new ScratchPixelCheckTask(this);


    /**
     * 回收遮罩图
     **/
    public void recycle() {
        // A second call after the bitmap is recycled does nothing.
        if (layerBitmap != null && !layerBitmap.isRecycled()) {
            layerBitmap.recycle();
        }
    }

    public void setCompletePercentage(int percentage) {
        completePercentage = percentage;
    }

    public void setOnCompleteListener(OnCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setOnScratchListener(OnScratchListener listener) {
        this.scratchListener = listener;
    }


    public interface OnScratchListener {
        void onStart();
    }

    public interface OnCompleteListener {
        void complete();
    }


    /**
     * 重置刮刮乐的监听器和开始状态
     **/
    public void reset() {
        // Clears both listeners, so callers must set them after reset, as CouponView does.
        completeListener = null;
        scratchListener = null;
        scratchStarted = false;
    }
}
