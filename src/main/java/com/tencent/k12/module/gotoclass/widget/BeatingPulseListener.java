/*
 * Drives the pulse segment of BeatingAnimationView's beat by writing new control point coordinates
 * into the view on each frame. The view then redraws.
 */
package com.tencent.k12.module.gotoclass.widget;

import android.animation.ValueAnimator;

/**
 * 跳动动画中一段的更新监听，刷新控制点坐标
 */
class BeatingPulseListener implements ValueAnimator.AnimatorUpdateListener
{
    final BeatingAnimationView animationView;

    BeatingPulseListener(BeatingAnimationView animationView)
    {
        this.animationView = animationView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        // controlY moves from 1.5 times initialControlY to 0.8 of height. With initialControlY 100
        // and height 300, it goes from 150 to 240. controlX moves from spacingX to spacingY.
        float faction = animation.getAnimatedFraction();
        //当前控制点纵坐标
        animationView.controlY = animationView.evaluator.evaluate(faction,
                3 * animationView.initialControlY / 2, 4 * animationView.height / 5);
        //当前控制点横坐标与起点的横坐标差值
        animationView.controlX = animationView.evaluator.evaluate(faction, animationView.spacingX, animationView.spacingY);

        animationView.invalidate();
    }
}
