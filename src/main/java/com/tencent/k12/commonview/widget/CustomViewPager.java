/*
 * Wraps ViewPager with two switches: one turns off finger paging, the other removes the
 * page-change animation for the one-argument setCurrentItem. Both are plain flags read each time a
 * touch arrives or a page is set.
 */
package com.tencent.k12.commonview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可关闭手势滑动和切换动画的ViewPager
 */
public class CustomViewPager extends ViewPager {
    private boolean mScrollable = true;
    private boolean mSmoothScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 为false时不能左右滑动翻页，只能通过 setCurrentItem 切换
     */
    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    /**
     * 为false时 setCurrentItem(int) 直接跳到目标页，没有滚动动画
     */
    public void setSmoothScroll(boolean smoothScroll) {
        mSmoothScroll = smoothScroll;
    }

    @Override
    public void setCurrentItem(int item) {
        // Only this overload reads the flag; setCurrentItem(int, boolean) still uses whatever the
        // caller passes.
        super.setCurrentItem(item, mSmoothScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false while paging is off means the pager never takes touches away from its
        // children, so taps inside pages still work.
        return mScrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With paging off the pager consumes no touch itself, so a swipe does nothing.
        return mScrollable && super.onTouchEvent(ev);
    }
}
