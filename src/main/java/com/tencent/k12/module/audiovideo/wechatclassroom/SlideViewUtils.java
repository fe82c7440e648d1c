/*
 * Two-state slide animator for the card. doZoomOut plays slide_out_right and moves to state 2, and
 * doZoomIn plays slide_in_right and moves back to state 1. Each call is ignored unless the view is
 * in the other state, so repeated calls do not restart an animation. The state changes when the
 * animation starts, not when it ends.
 */
package com.tencent.k12.module.audiovideo.wechatclassroom;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.k12.R;

public class SlideViewUtils {
    private Context context;
    View view;
    private int STATE_ZOOM_IN = 1;
    private int STATE_ZOOM_OUT = 2;
    private int zoomState = STATE_ZOOM_IN;

    public SlideViewUtils(View view, Context context) {
        this.context = context;
        this.view = view;
    }

    public int getmZoomState() {
        return zoomState;
    }

    public void doZoomIn() {
        if (zoomState == STATE_ZOOM_OUT) {
            // Stops any slide still running so two animations do not overlap.
            view.clearAnimation();
            Animation animationIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
            animationIn.setAnimationListener(new HideOnAnimationEndListener(this));
            view.startAnimation(animationIn);
            zoomState = STATE_ZOOM_IN;
        }
    }

    public void doZoomOut() {
        if (zoomState == STATE_ZOOM_IN) {
            view.clearAnimation();
            Animation animationOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_right);
            animationOut.setAnimationListener(new ShowOnAnimationStartListener(this));
            view.startAnimation(animationOut);
            zoomState = STATE_ZOOM_OUT;
        }
    }

}
