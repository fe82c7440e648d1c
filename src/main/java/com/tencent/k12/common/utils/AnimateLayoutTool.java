/*
 * Animates views on the UI thread in two ways: a 300 ms alpha fade that shows or hides a view, and
 * frame-by-frame stepping of a view's four FrameLayout margins toward target values. For margins,
 * one LayoutMarginAnimator per view is kept in the static animatingViews map. A repeat call for a
 * view already in the map only rewrites its targets and resets its speed. The runnable reposts
 * itself every 5 ms until a frame changes no margin, then removes itself from the map.
 */
package com.tencent.k12.common.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import com.tencent.k12.common.core.ThreadMgr;

import java.util.HashMap;
import java.util.Map;

public class AnimateLayoutTool {
    private static final String TAG = "AnimateLayoutTool";

    public static void showOrHideViewInAlphaAnimate(final View view, final boolean isShow){
        if (view == null)
        {
            return;
        }

        AlphaAnimation anim;

        if (isShow)
        {
            // A view that is already visible is left alone, so the fade-in is not replayed;
            // otherwise visibility is set first so the fade-in can be seen.
            if (view.getVisibility() == View.VISIBLE)
                return;
            else
                view.setVisibility(View.VISIBLE);
            anim = new AlphaAnimation(0.0F, 1.0F);
        }
        else
        {
            // Only GONE skips the fade-out; an INVISIBLE view still runs it.
            if (view.getVisibility() == View.GONE)
                return;
            anim = new AlphaAnimation(1.0F, 0.0F);
        }
        anim.setAnimationListener(new ViewHideAnimationListener(isShow, view));
        anim.setDuration(300);
        view.startAnimation(anim);
    }

    /**
     * 把 view 的四个 margin 逐帧移到目标值；view 正在移动时只更新目标，不另起一个动画
     */
    public static void AnimateChangeViewMargin(View view, int left, int top, int right, int bottom, int distance) {
        LayoutMarginAnimator animator = animatingViews.get(view);
        boolean running = animator != null;
        if (!running) {
            animator = new LayoutMarginAnimator();
            animator.view = view;
            animatingViews.put(view, animator);
        }
        animator.targetLeft = left;
        animator.targetTop = top;
        animator.targetRight = right;
        animator.targetBottom = bottom;
        animator.distance = distance;
        animator.speed = 1;
        // Only a newly created animator is posted; a running one reads the new targets on its next
        // frame, so one view never gets two loops.
        if (!running) {
            ThreadMgr.getInstance().getUIThreadHandler().post(animator);
        }
    }

    static class LayoutMarginAnimator implements Runnable{

        public View view;
        public int targetLeft;
        public int targetTop;
        public int targetRight;
        public int targetBottom;
        public int distance;
        public int	speed = 1;



        @Override
        public void run()
        {
            // Speed grows by distance / 5 each frame and each margin moves by speed + distance, so
            // movement accelerates; with distance 10 the steps are 13, 15, 17 pixels. A distance
            // below 5 adds nothing after integer division.
            speed += (distance / 5);
            // The cast throws ClassCastException unless the view carries FrameLayout.LayoutParams.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)view.getLayoutParams();
            int leftMargin = clampStep(layoutParams.leftMargin, targetLeft, speed + distance);
            int topMargin = clampStep(layoutParams.topMargin, targetTop, speed + distance);
            int rightMargin = clampStep(layoutParams.rightMargin, targetRight, speed + distance);
            int bottomMargin = clampStep(layoutParams.bottomMargin, targetBottom, speed + distance);
            // With a positive step, an unchanged frame means every margin already sits on its
            // target; setMargins below still runs once more.
            if ((layoutParams.leftMargin == leftMargin)
                    && (layoutParams.topMargin == topMargin)
                    && (layoutParams.rightMargin == rightMargin)
                    && (layoutParams.bottomMargin == bottomMargin)){
                animatingViews.remove(view);
            }
            else
                ThreadMgr.getInstance().getUIThreadHandler().postDelayed(this, 5L);

            layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
            this.view.setLayoutParams(layoutParams);
        }
    }

    // moves left toward right by step without passing it
    static int clampStep(int left, int right, int step){
        // For example, clampStep(40, 10, 13) gives 27, while clampStep(20, 10, 13) would reach 7
        // and is clamped to 10; equal inputs return right.
        if (left > right){
            left -= step;
            if (left < right)
                left = right;
        }else{
            left += step;
            if (left >  right)
                left = right;
        }
        return left;
    }

    static Map<View, LayoutMarginAnimator> animatingViews = new HashMap<>();
}
