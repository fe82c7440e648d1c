/*
 * Plays slide animations on one view to show and hide it, and remembers which one ran last so each
 * call takes effect only on a change. doZoomOut shows the view by playing styleOut, and doZoomIn
 * hides it by playing styleIn. Because of the starting state, doZoomIn does nothing until
 * doZoomOut has run once.
 */
package com.tencent.k12.module.wechatindex;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.k12.R;

public class SlideViewUtils {
    private int ZOOMSTATE_IN = 1;//放大状态
    private int ZOOMSTATE_OUT = 2;//缩小状态
    private int mZoomState =ZOOMSTATE_IN;
    View view;
    private Context context;
    private int styleOut,styleIn;
    public SlideViewUtils(View view,Context context){
        this.context = context;
        this.view = view;
        styleOut = R.anim.slide_from_bottom;
        styleIn = R.anim.slide_out_bottom;
    }
    //放大
    public void doZoomIn() {
        if (mZoomState==ZOOMSTATE_OUT){
            // Stops any animation still running so that only this one plays on the view.
            view.clearAnimation();
            Animation mScaleInAnimate = AnimationUtils.loadAnimation(context,styleIn);
            mScaleInAnimate.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hidden only when the slide finishes, so the view stays visible while it
                    // moves.
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(mScaleInAnimate);
            mZoomState=ZOOMSTATE_IN;
        }
    }

    //缩小
    public void doZoomOut() {
        if (mZoomState==ZOOMSTATE_IN){
            view.clearAnimation();
            Animation mScaleOutAnimate = AnimationUtils.loadAnimation(context,styleOut);
            mScaleOutAnimate.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Made visible at the start, since an earlier doZoomIn may have left it GONE.
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(mScaleOutAnimate);
            mZoomState=ZOOMSTATE_OUT;
        }
    }

    /**
     * Animations are loaded on each call, so new styles apply from the next doZoomIn or doZoomOut;
     * the parameter order is in, then out.
     */
    public void setStyle(int styleIn,int styleOut){
        this.styleIn = styleIn;
        this.styleOut = styleOut;
    }
}
