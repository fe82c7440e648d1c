/*
 * Decides what a touch on the animation view means from the view's state and where the finger
 * lands. Only ACTION_DOWN is examined. In states 0 or 1, a touch inside a screen-proportional box
 * triggers the grab callback; in states 2 or 3, a touch outside it hides the view. Returning false
 * leaves the event to the view's own handling.
 */
package com.tencent.k12.module.audiovideo.hongbao.widget;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.k12.common.utils.Utils;

class AnimTouchListener implements View.OnTouchListener {
    final RedPacketAnimView view;

    AnimTouchListener(RedPacketAnimView v) {
        super();
        view = v;
    }

    //检查点击的位置, 是否在出现点击动画的范围内
    private boolean isTouchInside(float x, float y) {
        // The box is centred horizontally with its centre 50dp below mid-screen, and both
        // half-sizes scale with screen height. Example: on a 1080x1920 screen where dp2px(50) is
        // 150, top is 1110, so y must lie in 643..1576 and x in 186..893.
        int h = view.getResources().getDisplayMetrics().heightPixels;
        int w = view.getResources().getDisplayMetrics().widthPixels;
        int top = h / 2 + Utils.dp2px(50);
        int cx = w / 2;

        double lh = 0.184 * h;
        double rh = 0.243 * h;

        int top_edge = (int) (top - rh);
        int bottom_edge = (int) (top + rh);
        int left_edge = (int) (cx - lh);
        int right_edge = (int) (cx + lh);

        // Edges are exclusive, so a touch exactly on an edge counts as outside.
        return !(left_edge >= x || right_edge <= x || top_edge >= y || bottom_edge <= y);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                final float x = event.getX();
                final float y = event.getY();
                if (view.state == 0 || view.state == 1) {
                    if (isTouchInside(x, y) && view.animListener != null) {
                        view.animListener.onRedPacketGrabing();
                    }
                } else if (view.state == 2 || view.state == 3) {
                    if (!isTouchInside(x, y) && view.animListener != null) {
                        view.animListener.onViewHide();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            default:
                break;
        }
        return false;
    }
}
