/*
 * Drives the shrink segment of BeatingAnimationView's beat by writing control point coordinates
 * into the view on each frame. The view then redraws.
 */
package com.tencent.k12.module.gotoclass.widget;

import android.animation.ValueAnimator;

/**
 * 跳动动画中一段的更新监听，刷新控制点坐标
 */
class BeatingShrinkListener implements ValueAnimator.AnimatorUpdateListener
{
    final BeatingAnimationView animationView;

    BeatingShrinkListener(BeatingAnimationView animationView)
    {
        this.animationView = animationView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        // controlY falls from height to 1.5 times initialControlY. With height 300 and
        // initialControlY 100, it goes from 300 to 150. controlX moves back from spacingY to
        // spacingX.
        float faction = animation.getAnimatedFraction();
        //当前控制点纵坐标
        animationView.controlY = animationView.evaluator.evaluate(faction,
                animationView.height, 3 * animationView.initialControlY / 2);
        //当前控制点横坐标与起点的横坐标差值
        animationView.controlX = animationView.evaluator.evaluate(faction, animationView.spacingY, animationView.spacingX);

        animationView.invalidate();
    }
}
