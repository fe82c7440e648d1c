package com.tencent.k12.module.personalcenter.logistics;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller whose scrolls always take mDuration ms, whatever duration the ViewPager asks for, so
 * every page switch runs at the same speed.
 */
class FixedSpeedScroller extends Scroller {
    private int mDuration = 250;

    FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    void setmDuration(int duration) {
        mDuration = duration;
    }
}
