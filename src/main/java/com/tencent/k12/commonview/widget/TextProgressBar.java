/*
 * Horizontal pill-shaped progress bar that draws a rounded background, the filled share mProgress
 * / mMax with rounded ends, and the whole percentage as text. Colours and text size start from
 * defaults, may be overridden by styled attributes, and are then baked into three paints. The
 * setters update both the field and its paint and call postInvalidate, so they may be called off
 * the UI thread.
 */
package com.tencent.k12.commonview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;

/**
 * 文字显示进度的进度条
 */
public class TextProgressBar extends View {
    private static final String TAG = "TextProgressBar";


    private Paint mTextPaint;
    private Paint mProgressBarBgPaint;
    private Paint mProgressPaint;

    private int mTextColor;
    private float mTextSize;
    private int mProgressBarBgColor;
    private int mProgressColor;


    private int mMax = 100;
    private int mProgress = 0;


    public TextProgressBar(Context context) {
        this(context, null);
    }

    public TextProgressBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TextProgressBar(Context context, AttributeSet attributeSet, int defStyleRes) {
        super(context, attributeSet, defStyleRes);

        // Defaults must be set first because each attribute read uses the current field as its
        // fallback, and initPaints must come last so the paints get the final values; the text
        // size is truncated to whole pixels.
        initProgressBar();

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.TextProgressBar);

        mTextColor = typedArray.getColor(3, mTextColor);
        mTextSize = (int) typedArray.getDimension(4, mTextSize);

        mProgressBarBgColor = typedArray.getColor(0, mProgressBarBgColor);
        mProgressColor = typedArray.getColor(1, mProgressColor);


        typedArray.recycle();

        initPaints();

    }

    private void initProgressBar() {
        mTextColor = Color.rgb(255, 255, 255);
        mTextSize = Utils.sp2px(10.3f);

        mProgressBarBgColor = Color.rgb(241, 241, 243);
        mProgressColor = Color.rgb(255, 201, 77);
    }

    private void initPaints() {
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);


        mProgressBarBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressBarBgPaint.setColor(mProgressBarBgColor);
        mProgressBarBgPaint.setStyle(Paint.Style.FILL);

        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setStyle(Paint.Style.FILL);
        mProgressPaint.setColor(mProgressColor);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {

        drawHoriRectProgressBar(canvas);
    }

    private void drawHoriRectProgressBar(Canvas canvas) {


        // The corner radius is half the inner height; height is twice the radius, so an odd inner
        // height loses one pixel in the end-cap bounds.
        int radius = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        int height = radius * 2;


        ///////////////////////////////////////////
        //              背景
        ///////////////////////////////////////////

        RectF bgRectF = new RectF();
        bgRectF.left = getPaddingLeft();
        bgRectF.top = getPaddingTop();
        bgRectF.right = getWidth() - getPaddingRight();
        bgRectF.bottom = getHeight() - getPaddingBottom();
        canvas.drawRoundRect(bgRectF, radius, radius, mProgressBarBgPaint);


        ///////////////////////////////////////////
        //              进度条
        ///////////////////////////////////////////

        // 所占比例
        float progressMulti = (float) mProgress / mMax;

        // 计算进度条路径
        RectF progressRectF = new RectF();
        progressRectF.left = getPaddingLeft();
        progressRectF.top = getPaddingTop();
        // The fill's right edge is the inner width scaled by the ratio; mMax is never zero because
        // it starts at 100 and setMax rejects values of 0 or less.
        progressRectF.right = (getWidth() - getPaddingLeft() - getPaddingRight()) * progressMulti + getPaddingLeft();
        progressRectF.bottom = getHeight() - getPaddingBottom();


        // 1、画进度条圆角矩形
        RectF progressLeftRectF = new RectF(progressRectF.left,
                progressRectF.top,
                progressRectF.left + height,
                progressRectF.top + height);

        // 进度条路径的宽
        float progressMiddleWidth = progressRectF.right - progressRectF.left;
        // There are three fill shapes: narrower than the radius, a chord segment of the left cap;
        // up to the full height, a half cap plus a rectangle from its centre; beyond that, a full
        // rounded rectangle.
        if (progressMiddleWidth < radius) {
            // 绘制圆弧: 进度可能还在圆圈内，因此只需要绘制部分圆弧即可

            // 1、开始角度 = 180 - ∠a
            // 2、扫过弧度 = 2∠a

            // ∠a
            float an = (float) Math.toDegrees(Math.acos((radius - progressRectF.right) / radius));

            // With no left padding, a radius of 10 and a fill 5 wide, acos(5/10) is 60 degrees, so
            // the arc runs from 120 to 240 degrees; with useCenter false and a fill style, this
            // paints the segment left of the chord at the fill edge.
            canvas.drawArc(progressLeftRectF, 180 - an, an * 2, false, mProgressPaint);
        } else {
            if (progressMiddleWidth < height) {
                // 绘制圆弧: 进度可能还在圆圈内，因此只需要绘制一半圆弧即可
                canvas.drawArc(progressLeftRectF, 90, 180, false, mProgressPaint);

                // 绘制矩形
                canvas.drawRect(progressRectF.left + radius,
                        progressRectF.top,
                        progressRectF.right,
                        progressRectF.bottom,
                        mProgressPaint);

            } else {
                canvas.drawRoundRect(progressRectF, radius, radius, mProgressPaint);
            }
        }

        ///////////////////////////////////////////
        //              文字
        ///////////////////////////////////////////

        String str = ((int) (progressMulti * 100)) + "%";


        // The percentage is truncated, so 2 of 3 shows 66%.
        Rect rect = new Rect();
        mTextPaint.getTextBounds(str, 0, str.length(), rect);

        int w = rect.width();

        w = w < getWidth() ? w : getWidth();

        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // Font metrics give a negative top, so this puts the middle of the text at the middle of
        // the view.
        float y = (getHeight() - fontMetrics.bottom - fontMetrics.top) / 2;


        // 计算文字位置
        if (progressMiddleWidth < height + w) {
            // While the fill is narrower than the cap height plus the text width, the text starts
            // one radius in from the left; otherwise it ends one radius before the fill edge. With
            // a radius of 10 and text 30 px wide, a 40 px fill keeps the text at left+10, and a
            // 100 px fill puts it at right-40.
            canvas.drawText(str, progressRectF.left + radius, y, mTextPaint);
        } else {
            canvas.drawText(str, progressRectF.right - w - radius, y, mTextPaint);
        }
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        mTextPaint.setColor(textColor);
        postInvalidate();
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextSize(float textSize) {
        if (textSize <= 0) {
            return;
        }
        mTextSize = textSize;
        mTextPaint.setTextSize(textSize);
        postInvalidate();
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setProgressBarBgColor(int bgColor) {
        mProgressBarBgColor = bgColor;
        mProgressBarBgPaint.setColor(bgColor);
        postInvalidate();
    }

    public int getProgressBarBgColor() {
        return mProgressBarBgColor;
    }

    public void setProgressColor(int bgColor) {
        mProgressColor = bgColor;
        mProgressPaint.setColor(bgColor);
        postInvalidate();
    }

    public int getProgressColor() {
        return mProgressColor;
    }

    /**
     * Clamps to the range 0 to mMax before redrawing.
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        mProgress = progress > mMax ? mMax : progress;

        postInvalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Values of 0 or less are ignored; lowering the max also lowers any progress above it, so the
     * ratio never exceeds 1.
     */
    public void setMax(int max) {
        if (max <= 0) {
            return;
        }

        if (mMax != max) {
            mMax = max;
            if (mProgress > mMax) {
                mProgress = mMax;
            }
            postInvalidate();
        }
    }

    public int getMax() {
        return mMax;
    }
}
