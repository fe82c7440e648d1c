/*
 * Hosts a ViewPager with clipping turned off, so neighbouring pages drawn outside the pager's
 * bounds stay visible, and turns single taps anywhere in the container into item clicks. Every
 * touch event passes through a GestureDetector first and is then dispatched normally, so swiping
 * is unaffected. On a tap, the touched page is found by hit-testing the pager's children, and its
 * position is inferred from its distance to the current item.
 */
package com.tencent.k12.commonview.coverflow.core;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * CoverFlow的容器：持有一个ViewPager（布局里没有时自己创建），两侧相邻页不裁剪、可见，
 * 点击某一页时回调 PageItemClickListener
 */
public class PagerContainer extends FrameLayout {
    private ViewPager mPager;
    private PageItemClickListener mPageItemClickListener;
    private final GestureDetector mGestureDetector;

    public PagerContainer(Context context) {
        this(context, null);
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                dispatchItemClick(e);
                // Returning false leaves the event unconsumed, and the detector's result is
                // ignored in any case.
                return false;
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getViewPager();
    }

    public ViewPager getViewPager() {
        if (mPager == null) {
            // The loop does not stop at a match, so when there are several ViewPager children the
            // last one is used.
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof ViewPager) {
                    mPager = (ViewPager) getChildAt(i);
                }
            }
            if (mPager == null) {
                mPager = new ViewPager(getContext());
                addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            mPager.setClipChildren(false);
        }
        return mPager;
    }

    public void setPageItemClickListener(PageItemClickListener listener) {
        mPageItemClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 找出点中的页；它的位置按离当前页的整页数推算
     */
    private void dispatchItemClick(MotionEvent e) {
        // A zero width means the pager has not been laid out yet, and it would also divide by zero
        // below.
        if (mPageItemClickListener == null || mPager == null || mPager.getWidth() == 0) {
            return;
        }
        // Converts the tap into the pager's scrolled content coordinates, where child hit rects
        // live. For example, pager left 100, scrollX 1200 and a tap at x 850 give x 1950.
        int x = (int) e.getX() - mPager.getLeft() + mPager.getScrollX();
        int y = (int) e.getY() - mPager.getTop();
        Rect rect = new Rect();
        for (int i = 0; i < mPager.getChildCount(); i++) {
            View page = mPager.getChildAt(i);
            page.getHitRect(rect);
            if (rect.contains(x, y)) {
                int pageCenter = rect.centerX() - mPager.getScrollX();
                // Rounds the page centre's distance from the pager centre to whole page widths.
                // With width 600 and scrollX 1200, a page spanning 1800 to 2400 has its centre at
                // 900 on screen, and (900 - 300) / 600 = 1, so it is the current item + 1.
                int offset = Math.round((pageCenter - mPager.getWidth() / 2f) / mPager.getWidth());
                mPageItemClickListener.onItemClick(page, mPager.getCurrentItem() + offset);
                return;
            }
        }
    }
}
