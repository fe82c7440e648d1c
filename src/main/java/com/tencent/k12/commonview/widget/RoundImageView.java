/*
 * Draws its image clipped to a circle, or to a rounded rectangle inside the padding, with an
 * optional white ring on the circle. Size comes either from fixed pixel values set in code or from
 * the normal layout rules. The clip and the ring are rebuilt in every onDraw from the current
 * size.
 */
package com.tencent.k12.commonview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.tencent.k12.common.utils.Utils;

/**
 * 圆形图片（头像），可带白色描边。构造时给定宽高（px）时按该尺寸测量，否则按布局参数
 */
public class RoundImageView extends AppCompatImageView {
    /**
     * Reused for every draw to avoid a new Path each frame.
     */
    private final Path mClipPath = new Path();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Ring stroke width in pixels; 0 draws no ring.
     */
    private int mBorderWidth = 0;
    /**
     * Fixed width and height in pixels; 0 means measure by layout params.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    private boolean mRoundRect = false;

    public RoundImageView(Context context) {
        this(context, (AttributeSet) null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        // CENTER_CROP fills the whole clip area, so no empty corners show inside the circle.
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * @param roundRect 为true时裁成圆角矩形（如横幅图），否则为圆形
     */
    public RoundImageView(Context context, boolean roundRect) {
        this(context, (AttributeSet) null);
        mRoundRect = roundRect;
    }

    /**
     * Width and height are in pixels here, unlike setWidthSize and setHeightSize, which take dp.
     */
    public RoundImageView(Context context, int width, int height) {
        this(context, 0, width, height);
    }

    public RoundImageView(Context context, int borderWidth, int width, int height) {
        this(context, (AttributeSet) null);
        mBorderWidth = borderWidth;
        mWidth = width;
        mHeight = height;
    }

    public void setImageResourceWithBorder(int resId, int borderWidth) {
        mBorderWidth = borderWidth;
        // The width is stored first, so the redraw triggered by setting the image already uses it.
        setImageResource(resId);
    }

    /**
     * @param dp 宽度（dp）
     */
    public void setWidthSize(int dp) {
        mWidth = Utils.dp2px(dp);
        // Takes effect only once the height is also above 0; onMeasure needs both.
        requestLayout();
    }

    /**
     * @param dp 高度（dp）
     */
    public void setHeightSize(int dp) {
        mHeight = Utils.dp2px(dp);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fixed sizes replace the parent's constraints entirely.
        if (mWidth > 0 && mHeight > 0) {
            setMeasuredDimension(mWidth, mHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle fits the shorter side: a 100x80 view gives radius 40 centred at (50, 40).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mClipPath.reset();
        if (mRoundRect) {
            // 圆角矩形裁剪在 padding 以内，padding 处留给背景（如阴影）
            float corner = Utils.dp2px(8);
            mClipPath.addRoundRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom(), corner, corner, Path.Direction.CW);
        } else {
            // The circle ignores padding; only the rounded rectangle respects it.
            mClipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        }
        canvas.save();
        // Clipping before the base draw cuts the image itself; restoring afterwards leaves the
        // ring unclipped.
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (mBorderWidth > 0 && !mRoundRect) {
            mBorderPaint.setStrokeWidth(mBorderWidth);
            // A stroke is centred on its path, so pulling the radius in by half the width keeps
            // the ring inside: width 4 and radius 40 draw at 38, covering 36 to 40.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
