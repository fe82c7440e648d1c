/*
 * Smooth scroller that takes scroll directions from the given layout manager and scrolls at a
 * fixed, slower speed.
 */
package com.tencent.k12.module.courselesson;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * 限制滑动速度
 */
class SpeedLimitedSmoothScroller extends LinearSmoothScroller {

    final HackyLinearLayoutManager layoutManager;

    SpeedLimitedSmoothScroller(HackyLinearLayoutManager hackyLinearLayoutManager, Context context) {
        super(context);
        this.layoutManager = hackyLinearLayoutManager;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return this.layoutManager.computeScrollVectorForPosition(targetPosition);
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel: at 480 dpi this is about 1.04 ms, so 1000 pixels take about one
        // second, which is twenty times the base LinearSmoothScroller time.
        return 500.0f / displayMetrics.densityDpi;
    }
}
