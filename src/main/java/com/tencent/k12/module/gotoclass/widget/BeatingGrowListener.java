/*
 * Drives the grow segment of BeatingAnimationView's beat by writing the curve's control point into
 * the view's shared fields on each frame. The view then redraws with the new values.
 */
package com.tencent.k12.module.gotoclass.widget;

import android.animation.ValueAnimator;

/**
 * 跳动动画中一段的更新监听，刷新控制点坐标
 */
class BeatingGrowListener implements ValueAnimator.AnimatorUpdateListener
{
    final BeatingAnimationView animationView;

    BeatingGrowListener(BeatingAnimationView animationView)
    {
        this.animationView = animationView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        // The fraction runs from start to end of this segment. controlY moves from initialControlY
        // up to height, and controlX moves from spacingX to spacingY.
        float faction = animation.getAnimatedFraction();
        //当前控制点纵坐标
        animationView.controlY = animationView.evaluator.evaluate(faction, animationView.initialControlY, animationView.height);
        //当前控制点横坐标与起点的横坐标差值
        animationView.controlX = animationView.evaluator.evaluate(faction, animationView.spacingX, animationView.spacingY);
        // Asks the view to redraw so onDraw picks up the new control point.
        animationView.invalidate();
    }
}
