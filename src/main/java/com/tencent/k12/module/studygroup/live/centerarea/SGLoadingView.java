/*
 * A loading indicator that draws two circles whose radii grow and shrink in opposite phase. One
 * AnimatorSet plays four infinitely repeating animators together with a 1000 ms duration and
 * linear timing. Two ObjectAnimators set Ball.radius through its @Keep accessors by the property
 * name "radius". The other two ValueAnimators run values between -1 and 1 into update listeners
 * that receive this view. onDraw paints each ball at its own centerX and the shared centerY.
 * Attach, detach and visibility changes start or end the set.
 */
package com.tencent.k12.module.studygroup.live.centerarea;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

/**
 * Loading 动画，一黄一蓝两个小球交替缩放。
 */
public class SGLoadingView extends View {

    /**
     * Set to 25 and 15 in the constructor. Both balls swing between these around the midpoint (25
     * + 15) / 2 = 20.
     */
    private final float maxRadius;
    private final float minRadius;
    private float centerY;

    Ball firstBall;
    Ball secondBall;

    /**
     * Half the view width, refreshed in onSizeChanged and onMeasure.
     */
    float centerX;

    public class Ball {
        float centerX;
        private int color;

        @Keep
        private float radius;

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        @Keep
        public float getRadius() {
            return radius;
        }

        @Keep
        public void setRadius(float radius) {
            this.radius = radius;
        }
    }

    int ballGap = 10;

    private Paint paint;

    private AnimatorSet animatorSet;

    public SGLoadingView(Context context) {
        this(context, null);
    }

    public SGLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The radii are assigned before initAnimators, because the keyframes are computed from them.
     */
    public SGLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxRadius = 25;
        minRadius = 15;
        initAnimators();
    }

    private void initAnimators() {
        firstBall = new Ball();
        secondBall = new Ball();
        firstBall.setColor(Color.parseColor("#FFD033"));
        secondBall.setColor(Color.parseColor("#008BFF"));

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // 两个球的半径变化方向相反
        ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(firstBall, "radius",
                (maxRadius + minRadius) / 2, maxRadius,
                (maxRadius + minRadius) / 2, minRadius,
                (maxRadius + minRadius) / 2);
        // Every child repeats forever, so the set never ends on its own. Only stopAnimator ends
        // it.
        firstAnimator.setRepeatCount(ValueAnimator.INFINITE);

        // Keyframes -1, 0, 1, 0, -1. innerSecondAnimator runs the mirror 1, 0, -1, 0, 1 over the
        // same time.
        ValueAnimator outFirstAnimator = ValueAnimator.ofFloat(-1, 0, 1, 0, -1);
        outFirstAnimator.setRepeatCount(ValueAnimator.INFINITE);
        outFirstAnimator.addUpdateListener(new LoadingOuterArcUpdateListener(this));

        // Keyframes 20, 15, 20, 25, 20 against the first ball's 20, 25, 20, 15, 20. With equal
        // timing and linear segments the two radii always sum to 40; for example, at 125 ms they
        // are 22.5 and 17.5.
        ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(secondBall, "radius",
                (maxRadius + minRadius) / 2, minRadius,
                (maxRadius + minRadius) / 2, maxRadius,
                (maxRadius + minRadius) / 2);
        secondAnimator.setRepeatCount(ValueAnimator.INFINITE);

        ValueAnimator innerSecondAnimator = ValueAnimator.ofFloat(1, 0, -1, 0, 1);
        innerSecondAnimator.setRepeatCount(ValueAnimator.INFINITE);
        innerSecondAnimator.addUpdateListener(new LoadingInnerArcUpdateListener(this));


        animatorSet = new AnimatorSet();
        animatorSet.playTogether(firstAnimator, outFirstAnimator, secondAnimator,
            innerSecondAnimator);
        // The duration applies to each child, so one pass through five keyframes takes 1000 ms, or
        // 250 ms per segment.
        animatorSet.setDuration(1000);
        animatorSet.setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Halving by shift truncates. A width of 101 gives 50.
        centerX = w >> 1;
        centerY = h >> 1;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getWidth() reports the last layout, so it can still be 0 on the first measure.
        // onSizeChanged later sets the real centre.
        centerX = getWidth() >> 1;
        centerY = getHeight() >> 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 先画半径小的，半径大的画在上面
        if (firstBall.radius > secondBall.radius) {
            paint.setColor(secondBall.color);
            canvas.drawCircle(secondBall.centerX, centerY, secondBall.radius, paint);

            paint.setColor(firstBall.color);
            canvas.drawCircle(firstBall.centerX, centerY, firstBall.radius, paint);
        } else {
            paint.setColor(firstBall.color);
            canvas.drawCircle(firstBall.centerX, centerY, firstBall.radius, paint);

            paint.setColor(secondBall.color);
            canvas.drawCircle(secondBall.centerX, centerY, secondBall.radius, paint);
        }

    }


    @Override
    public void setVisibility(int visibility) {
        // Acts only on a real change, so repeating the current visibility does not restart or end
        // the animation.
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);

            if (visibility == GONE || visibility == INVISIBLE) {
                stopAnimator();
            } else {
                startAnimator();
            }
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Also fires when an ancestor's visibility changes. startAnimator still checks this view's
        // own visibility before starting.
        if (visibility == GONE || visibility == INVISIBLE) {
            stopAnimator();
        } else {
            startAnimator();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimator();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimator();
    }

    /**
     * Starts only when this view is VISIBLE and the set is not already running, so repeated
     * triggers do not restart the cycle.
     */
    public void startAnimator() {
        if (getVisibility() != VISIBLE) {
            return;
        }
        if (animatorSet == null) {
            return;
        }
        if (animatorSet.isRunning()) {
            return;
        }
        animatorSet.start();
    }

    public void stopAnimator() {
        if (animatorSet == null) {
            return;
        }
        // end() moves every child to its final keyframe, which leaves both radii at 20.
        animatorSet.end();
    }
}
