/*
 * Swallows every touch on the view it is attached to, so neither that view nor anything beneath it
 * reacts.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * 吃掉所有触摸事件的监听者
 */
class ConsumeTouchListener implements View.OnTouchListener {

    final AVHorizontalLayout layout;

    ConsumeTouchListener(AVHorizontalLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true; //refuse all touch events
    }
}
