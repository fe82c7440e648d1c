/*
 * Image view that shows a state icon and, except in state 3, draws a ring around it plus a
 * progress arc in states 1 and 2. setState picks the drawable for the current colour mode,
 * setPercentage stores the value and redraws, and onDraw paints inside the view padding plus the
 * icon paddings read from styled attributes. mState starts at -2, so the first setState with any
 * other value always applies; setWiteModal reuses -2 to force the drawables to be reloaded.
 */
package com.tencent.k12.commonview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;

/**
 * 进度按钮控件
 */
public class RoundProgressBtn extends AppCompatImageView {


    private Paint mPaint = new Paint();
    private TypedArray typedArray;
    private int mPercentage = 0;
    private int mState = -2;
    private AttributeSet mAttrs;
    private boolean mWhiteModal = true;


    public RoundProgressBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAttrs = attrs;
        initView();
    }

    public RoundProgressBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttrs = attrs;

        initView();
    }

    public RoundProgressBtn(Context context) {
        super(context);

        initView();
    }


    /**
     * Resets mState to -2 before re-applying the saved state; otherwise setState would see the
     * same state and return without loading the other mode's drawable.
     */
    public void setWiteModal() {
        mWhiteModal = false;
        int state = mState;
        mState = -2;
        setState(state);
    }

    /**
     * Caps values above 100 and skips the redraw when nothing changed.
     */
    public void setPercentage(int percentage) {
        if (percentage > 100) {
            percentage = 100;
        }
        if (percentage == mPercentage) {
            return;
        }
        mPercentage = percentage;
        invalidate();
    }


    /**
     * Attributes are read and state -1 is applied only when an AttributeSet was given; otherwise
     * typedArray stays null, the padding getters use their defaults, and no drawable is set until
     * setState is called.
     */
    private void initView() {
        if (mAttrs != null) {
            typedArray = getContext().obtainStyledAttributes(mAttrs, R.styleable.RoundProgressBtn);

            setState(-1);
        }
    }


    public int getState() {
        return mState;
    }

    /**
     * Re-enables the view on each change so that only state 3 ends up disabled; any state outside
     * 0 to 3, such as -1, takes the last branch.
     */
    public void setState(int state) {
        if (state == mState) {
            return;
        }

        mState = state;

        setEnabled(true);
        if (mState == 1) {
            setImageDrawable(getContext().getResources().getDrawable(mWhiteModal ? R.drawable.task_download_downloading : R.drawable.offline_pause));
            setVisibility(View.VISIBLE);
        } else if (mState == 0) {
            setImageDrawable(getContext().getResources().getDrawable(mWhiteModal ? R.drawable.offline_waiting_w : R.drawable.offline_waiting));
            setVisibility(View.VISIBLE);
        } else if (mState == 2) {
            setImageDrawable(getContext().getResources().getDrawable(mWhiteModal ? R.drawable.task_download_paused : R.drawable.offline_start));
            setVisibility(View.VISIBLE);
        } else if (mState == 3) {
            setEnabled(false);
            if (mWhiteModal) {
                setImageDrawable(null);
            } else {
                setImageDrawable(null);
            }
            setVisibility(View.VISIBLE);
        } else {
            setImageDrawable(getContext().getResources().getDrawable(mWhiteModal ? R.drawable.offline_downloading_w : R.drawable.offline_downloading));
            setVisibility(View.VISIBLE);
        }

        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        if (mState == 3) {
            return;
        }

        int startX = getPaddingLeft() + getIconPaddingLeft();
        int startY = getPaddingTop() + getIconPaddingTop();

        canvas.translate(startX, startY);

        int height = getHeight() - getPaddingBottom() - getIconPaddingBottom() - getPaddingTop() - getIconPaddingTop();
        int width = getWidth() - getPaddingRight() - getIconPaddingRight() - getPaddingLeft() - getIconPaddingLeft();

        if (mPaint == null) {
            mPaint = new Paint();
        }

        mPaint.setAntiAlias(true);
        // The colour literals have no alpha byte, so the setAlpha(255) below is what makes the
        // ring opaque.
        mPaint.setColor(mWhiteModal ? 0x9E9E9E : 0xFFFFFF);
        mPaint.setAlpha(255);
        mPaint.setStyle(Paint.Style.STROKE);

        // The stroke is a tenth of the inner width, and the radius is reduced by half the stroke
        // so the stroke stays inside; a 60 px width gives a stroke of 6 and a circle radius of 27.
        int strokeWidth = width / 10;
        mPaint.setStrokeWidth(strokeWidth);
        int offset = strokeWidth / 2;
        int radius = width / 2;
        canvas.drawCircle(width / 2, height / 2, radius - offset, mPaint);


        // 下载中或暂停时画进度圆弧
        if (mState == 1 || mState == 2) {
            // The arc stroke is a sixth of the width, with its bounds inset by half of it; -90
            // degrees starts the arc at 12 o'clock, and 25 percent sweeps 90 degrees.
            strokeWidth = width / 6;
            mPaint.setStrokeWidth(strokeWidth);
            mPaint.setAlpha(255);
            offset = strokeWidth / 2;
            RectF view = new RectF(offset, offset, width - offset, height - offset);
            float sweepAngle = 360 * mPercentage / 100f;
            canvas.drawArc(view, -90.0f, sweepAngle, false, mPaint);
        }

        canvas.translate(-startX, -startY);
    }


    /**
     * Each side reads its own attribute index and falls back to the shared icon padding.
     */
    public int getIconPaddingTop() {
        if (typedArray == null) {
            return getIconPadding();
        }
        return typedArray.getDimensionPixelSize(6, getIconPadding());
    }


    public int getIconPaddingLeft() {
        if (typedArray == null) {
            return getIconPadding();
        }
        return typedArray.getDimensionPixelSize(4, getIconPadding());
    }

    public int getIconPaddingBottom() {
        if (typedArray == null) {
            return getIconPadding();
        }
        return typedArray.getDimensionPixelSize(3, getIconPadding());
    }

    public int getIconPaddingRight() {
        if (typedArray == null) {
            return getIconPadding();
        }
        return typedArray.getDimensionPixelSize(5, getIconPadding());
    }

    public int getIconPadding() {
        if (typedArray == null) {
            return Utils.dp2px(0);
        }
        return typedArray.getDimensionPixelSize(2, Utils.dp2px(0));
    }

    /**
     * Truncates to a whole percent: 30 of 120 gives 25. A zero current length returns 0 before
     * dividing; a zero total with a non-zero current gives an infinite float, which the cast turns
     * into Integer.MAX_VALUE and setPercentage caps at 100.
     */
    public void setPercentage(long totalLength, long currentLength) {
        if (currentLength == 0) {
            setPercentage(0);
            return;
        }
        setPercentage((int) ((currentLength / (float) totalLength) * 100));
    }
}
