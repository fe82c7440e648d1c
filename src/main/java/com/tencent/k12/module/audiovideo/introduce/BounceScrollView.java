/*
 * Extends ScrollView so that content can be pulled past its vertical edges by a capped distance,
 * and so that a nested fling the parent did not consume is run by this view. Both constructors
 * call init, which turns the 200 dp cap into pixels, hides the vertical scroll bar and forces
 * over-scroll on. overScrollBy then puts that pixel cap in place of the vertical limit, and
 * dispatchNestedFling flings by itself while that over-scroll mode is still set.
 */
package com.tencent.k12.module.audiovideo.introduce;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 *
 * ScrollView支持下拉弹跳效果
 *
 */

public class BounceScrollView extends ScrollView {
    private Context context;
    private int maxBounceDistancePx;
    private static final int maxBounceDistanceDp = 200; //弹性动画最大高度

    public BounceScrollView(Context context) {
        super(context);
        init(context);
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("NewApi")
    private void init(Context context) {
        // The pixel cap set next is the screen density times 200, truncated by the cast; for
        // example, density 3.0 gives 600 px and density 1.5 gives 300 px.
        this.context = context;
        // 将dp转化为px，用于控制不同分辨率上的移动距离,下拉最大高度
        maxBounceDistancePx = (int) (this.context.getResources().getDisplayMetrics().density * maxBounceDistanceDp);
        setVerticalScrollBarEnabled(false);
        // dispatchNestedFling tests for this exact mode, so changing it later also turns off its
        // own fling branch.
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    // 设置过度滑动的最大距离
    @SuppressLint("NewApi")
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only the vertical limit is replaced; the horizontal limit the caller passed is kept as
        // it is.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxBounceDistancePx,
                isTouchEvent);
    }


    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        // 嵌套滑动未被消费时由自身处理纵向惯性滑动
        if(getOverScrollMode()==OVER_SCROLL_ALWAYS&&!consumed){
            // Only the vertical velocity is used, and returning true reports the fling as handled,
            // so the superclass dispatch is skipped.
            fling((int) velocityY) ;
            return true;
        }
        return super.dispatchNestedFling(velocityX, velocityY, consumed);
    }
}
