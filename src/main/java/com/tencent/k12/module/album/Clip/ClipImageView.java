/*
 * One Matrix sets where the image sits. resetMatrix sets a cover-fit scale and centers the image,
 * the pinch and scroll listeners post changes onto the matrix, and applyMatrix pulls it back so
 * the image still covers clipBorder. clipBorder comes from the view size, the dp margin and the
 * aspect ratio. It must exist before resetMatrix, so onSizeChanged updates it first. clip()
 * replays the same matrix relative to the border's origin, so the output matches what is shown
 * inside the frame.
 */
package com.tencent.k12.module.album.Clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 头像裁剪视图：图片可拖动和双指缩放，中间的裁剪框外蒙一层半透明黑色。
 * 图片始终盖满裁剪框，clip() 返回框内的图像（宽度不超过 maxOutputWidth）。
 */
public class ClipImageView extends AppCompatImageView {
    /**
     * Zoom ceiling as a multiple of minScale. With minScale 0.25 the image can grow to scale 1.0.
     */
    private static final float MAX_SCALE_TIMES = 4f;
    /**
     * Gap in dp between the view edge and the border. updateClipBorder converts it with the
     * display density.
     */
    private static final int BORDER_MARGIN_DP = 16;

    private final Matrix matrix = new Matrix();
    /**
     * Scratch buffer shared by getCurrentScale and getClipMatrixValues.
     */
    private final float[] matrixValues = new float[9];
    private final Rect clipBorder = new Rect();
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    private int aspectX = 1;
    private int aspectY = 1;
    private int maxOutputWidth = 0;
    private String tip;
    /**
     * Cover-fit scale set by resetMatrix, which is also the pinch lower bound. It stays 1 until a
     * drawable and a non-empty border exist.
     */
    private float minScale = 1f;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With MATRIX the view draws through setImageMatrix instead of computing its own fit.
        setScaleType(ScaleType.MATRIX);
        maskPaint.setColor(0xAA000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        tipPaint.setColor(Color.WHITE);
        tipPaint.setTextAlign(Paint.Align.CENTER);
        tipPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getCurrentScale();
                float factor = detector.getScaleFactor();
                // Clamps the factor so the resulting scale stays in [minScale, 4 * minScale].
                // Example: minScale 0.5, scale 1.8, factor 1.5, where the cap 2.0 / 1.8 = 1.11
                // wins and the new scale is 2.0.
                factor = Math.max(minScale / scale, Math.min(factor, minScale * MAX_SCALE_TIMES / scale));
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the previous position minus the current one, so negating them
                // moves the image with the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    public void setAspect(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        // Only the border is recomputed. Before layout the size is 0 and nothing changes.
        updateClipBorder(getWidth(), getHeight());
    }

    public void setTip(String tip) {
        this.tip = tip;
        invalidate();
    }

    public void setMaxOutputWidth(int maxOutputWidth) {
        this.maxOutputWidth = maxOutputWidth;
    }

    public Rect getClipBorder() {
        // Computed on demand for callers that ask before onSizeChanged. With a zero size it stays
        // empty.
        if (clipBorder.isEmpty()) {
            updateClipBorder(getWidth(), getHeight());
        }
        // Returns the view's own Rect, so changing it changes the frame that is drawn and clipped.
        return clipBorder;
    }

    public float[] getClipMatrixValues() {
        matrix.getValues(matrixValues);
        // A copy, so callers cannot change the shared scratch buffer.
        return matrixValues.clone();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Each new bitmap restarts at cover fit and gets a new minScale.
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The border comes first because resetMatrix sizes the image from it.
        updateClipBorder(w, h);
        resetMatrix();
    }

    private void updateClipBorder(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        int margin = (int) (BORDER_MARGIN_DP * getResources().getDisplayMetrics().density);
        int borderWidth = width - 2 * margin;
        // Integer math. Width 1080 at density 3 gives margin 48 and borderWidth 984, so a 1:1
        // aspect gives height 984.
        int borderHeight = borderWidth * aspectY / aspectX;
        // If the box is too tall, it is fitted to the height instead. In a 1080x600 view at
        // density 3 the 1:1 box becomes 504x504, with left 288 and top 48.
        if (borderHeight > height - 2 * margin) {
            borderHeight = height - 2 * margin;
            borderWidth = borderHeight * aspectX / aspectY;
        }
        int left = (width - borderWidth) / 2;
        int top = (height - borderHeight) / 2;
        clipBorder.set(left, top, left + borderWidth, top + borderHeight);
        invalidate();
    }

    /**
     * 图片缩放到刚好盖满裁剪框并居中
     */
    private void resetMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null || getClipBorder().isEmpty()) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            return;
        }
        // The larger ratio makes the image cover both sides. For a 984x984 border and a 4000x3000
        // image, max(0.246, 0.328) = 0.328 gives 1312x984.
        minScale = Math.max((float) clipBorder.width() / dw, (float) clipBorder.height() / dh);
        matrix.reset();
        matrix.postScale(minScale, minScale);
        // Centers on the border. For that example with border centerX 540, x = 540 - 656 = -116.
        matrix.postTranslate(clipBorder.centerX() - dw * minScale / 2, clipBorder.centerY() - dh * minScale / 2);
        setImageMatrix(matrix);
    }

    private float getCurrentScale() {
        matrix.getValues(matrixValues);
        // Only uniform scales and translations are applied, so the X scale equals the overall
        // scale.
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * 平移修正：图片边缘不能进入裁剪框
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        // Because scale is at least minScale, the image is at least border-sized, so per axis only
        // one edge can be inside. Example: rect.left 20 and border.left 16 give dx = -4.
        if (rect.left > clipBorder.left) {
            dx = clipBorder.left - rect.left;
        } else if (rect.right < clipBorder.right) {
            dx = clipBorder.right - rect.right;
        }
        if (rect.top > clipBorder.top) {
            dy = clipBorder.top - rect.top;
        } else if (rect.bottom < clipBorder.bottom) {
            dy = clipBorder.bottom - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Panning is skipped during a pinch, so two-finger movement only zooms.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Four strips that do not overlap: top and bottom span the full width, and left and right
        // fill between them.
        canvas.drawRect(0, 0, width, clipBorder.top, maskPaint);
        canvas.drawRect(0, clipBorder.bottom, width, height, maskPaint);
        canvas.drawRect(0, clipBorder.top, clipBorder.left, clipBorder.bottom, maskPaint);
        canvas.drawRect(clipBorder.right, clipBorder.top, width, clipBorder.bottom, maskPaint);
        canvas.drawRect(clipBorder, borderPaint);
        if (!TextUtils.isEmpty(tip)) {
            // The baseline is two text sizes below the border and centered horizontally.
            canvas.drawText(tip, width / 2f, clipBorder.bottom + tipPaint.getTextSize() * 2, tipPaint);
        }
    }

    /**
     * 裁出框内的图像；宽度超过 maxOutputWidth（大于 0 时）则等比缩小
     */
    public Bitmap clip() {
        Drawable drawable = getDrawable();
        if (drawable == null || clipBorder.isEmpty()) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(clipBorder.width(), clipBorder.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // Shifting by the border origin and then applying the matrix puts the border's top-left at
        // pixel 0,0 of the output.
        canvas.translate(-clipBorder.left, -clipBorder.top);
        canvas.concat(matrix);
        drawable.draw(canvas);
        if (maxOutputWidth > 0 && output.getWidth() > maxOutputWidth) {
            // Keeps the aspect ratio. A 984x984 crop with maxOutputWidth 640 becomes 640x640.
            int height = output.getHeight() * maxOutputWidth / output.getWidth();
            Bitmap scaled = Bitmap.createScaledBitmap(output, maxOutputWidth, height, true);
            // The full-size crop is freed once the scaled copy exists.
            output.recycle();
            output = scaled;
        }
        return output;
    }
}
