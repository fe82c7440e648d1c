/*
 * Overlays a finger hint on a chat view. The constructor inflates the guide layout into the parent
 * and prepares a slide-then-fade animation. showPickUpGuide then toggles the background and finger
 * and starts or clears that animation. If setup bails out, the views stay null and showPickUpGuide
 * does nothing.
 */
package com.tencent.k12.module.audiovideo.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;

public class ChatViewPickUpGuide {
    private ImageView fingerBgView;
    ImageView fingerView;
    private AnimationSet fingerAnimation;

    public ChatViewPickUpGuide(Context context, ViewGroup parentView){
        inflateGuide(context,parentView);
    }
    private void inflateGuide(Context context, ViewGroup parentView) {
        if (context == null || parentView == null) {
            LogUtils.d("ChatViewPickUpGuide","param is error.");
            return ;
        }
        // Only these two parent types are accepted before the full-size overlay is added.
        if (!(parentView instanceof RelativeLayout) && !(parentView instanceof FrameLayout)) {
            LogUtils.d("ChatViewPickUpGuide","parentView is not RelativeLayout nor FrameLayout.");
            return;
        }
        // Inflated without a root, so the overlay gets its size only from the MATCH_PARENT params
        // used when it is added.
        View view = LayoutInflater.from(context).inflate(R.layout.guide_chatview_pickup,null);
        fingerBgView = (ImageView) view.findViewById(R.id.iv_finger_bg);

        fingerView = (ImageView) view.findViewById(R.id.iv_finger);
        // The cast requires iv_finger's parent in guide_chatview_pickup to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fingerView.getLayoutParams();
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        // The finger starts halfway down the screen and 16dp from the left; on a 1920-pixel-high
        // display, topMargin is 960.
        layoutParams.topMargin = screenHeight /2;
        layoutParams.leftMargin = Utils.dp2px(16);
        fingerView.setLayoutParams(layoutParams);

        // Passing false lets each child keep its own interpolator. The finger moves right 80dp
        // over 0–1000 ms, then fades from opaque to clear over 1000–1500 ms.
        fingerAnimation = new AnimationSet(false);
        Animation fingerTranslateAnimation = new TranslateAnimation(0,Utils.dp2px(80),0,0);
        fingerTranslateAnimation.setDuration(1000);
        fingerTranslateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        fingerAnimation.addAnimation(fingerTranslateAnimation);

        Animation fingerAlphaAnimation = new AlphaAnimation(1, 0);
        fingerAlphaAnimation.setStartOffset(1000);
        fingerAlphaAnimation.setDuration(500);
        fingerAnimation.addAnimation(fingerAlphaAnimation);
        fingerAnimation.setAnimationListener(new PickUpGuideSlideListener(this));
        parentView.addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Hiding clears the finger animation; showing restarts it from the beginning on each call.
     */
    public void showPickUpGuide(boolean isShow) {
        if (fingerBgView == null || fingerView == null || fingerAnimation == null) {
            return;
        }
        fingerBgView.setVisibility(isShow?View.VISIBLE:View.GONE);
        if (!isShow){
            fingerView.clearAnimation();
        }else {
            fingerView.startAnimation(fingerAnimation);
        }
        fingerView.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

}
