/*
 * Touch listener whose handler returns true for every event, so the view it is set on reports each
 * touch as handled.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * 消费所有触摸事件
 */
class LayoutTouchConsumer implements View.OnTouchListener {
    private final AVHorizontalLayout layout;

    LayoutTouchConsumer(AVHorizontalLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
