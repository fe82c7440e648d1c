/*
 * Drives the recover segment of BeatingAnimationView's beat by writing control point coordinates
 * into the view on each frame. The view then redraws.
 */
package com.tencent.k12.module.gotoclass.widget;

import android.animation.ValueAnimator;

/**
 * 跳动动画中一段的更新监听，刷新控制点坐标
 */
class BeatingRecoverListener implements ValueAnimator.AnimatorUpdateListener
{
    final BeatingAnimationView animationView;

    BeatingRecoverListener(BeatingAnimationView animationView)
    {
        this.animationView = animationView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        // controlY moves from 0.8 of height to twice initialControlY. With height 300 and
        // initialControlY 100, it goes from 240 to 200. controlX moves back from spacingY to
        // spacingX.
        float faction = animation.getAnimatedFraction();
        //当前控制点纵坐标
        animationView.controlY = animationView.evaluator.evaluate(faction,
                4 * animationView.height / 5, 2 * animationView.initialControlY);
        //当前控制点横坐标与起点的横坐标差值
        animationView.controlX = animationView.evaluator.evaluate(faction, animationView.spacingY, animationView.spacingX);

        animationView.invalidate();
    }
}
