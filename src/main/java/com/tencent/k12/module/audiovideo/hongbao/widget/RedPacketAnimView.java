/*
 * Lottie view that loads one raw animation at 1.25× speed and plays separate frame ranges of it as
 * separate clips. Each do* method records a number in state, limits playback to its frame range,
 * sets looping and starts playing. The frame-update and touch listeners both receive this view, so
 * they can read state and call the IAnimListener set by the owner.
 */
package com.tencent.k12.module.audiovideo.hongbao.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.k12.R;

public class RedPacketAnimView extends LottieAnimationView {
    private static final int STATE_AMOUNT = 3;
    private static final int STATE_CLICK = 0;
    private static final int STATE_HAS_POINT = 2;
    private static final int STATE_LOADING = 4;
    private static final int STATE_NO_POINT = 1;
    IAnimListener animListener = null;
    /**
     * Values written by the methods below: 1 before the click, 3 for has-point, 2 for no-point, 4
     * while loading and 0 after stopAnimation.
     */
    int state = 0;

    public static interface IAnimListener {
        void onNoPointWording();

        void onRedPacketGrabing();

        void onShowAmount();

        void onViewHide();
    }

    public RedPacketAnimView(Context context) {
        super(context);
        initAnimation();
    }

    public RedPacketAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation();
    }

    public void setAnimListener(IAnimListener listener) {
        this.animListener = listener;
    }

    private void initAnimation() {
        try {
            setAnimation(R.raw.hongbao_animation);
            setRepeatCount(0);
            setSpeed(1.25f);
            addAnimatorUpdateListener(new AnimFrameUpdateListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so touches are still handled even if loading the animation
        // failed.
        setOnTouchListener(new AnimTouchListener(this));
    }

    public void doBeforeClickAnimation() {
        this.state = 1;
        // The range is set before playAnimation, so the call plays only frames 0–175, and a repeat
        // count of -1 loops them without end.
        setMinAndMaxFrame(0, 175);
        setRepeatCount(-1);
        playAnimation();
    }

    public void doHasPointAnimation() {
        this.state = 3;
        // Frames 180–265 play once and are not repeated.
        setMinAndMaxFrame(180, 265);
        setRepeatCount(0);
        playAnimation();
    }

    public void doNoPointAnimation() {
        this.state = 2;
        // Frames 450–528 play once.
        setMinAndMaxFrame(450, 528);
        setRepeatCount(0);
        playAnimation();
    }

    public void doLoadingAnimation() {
        this.state = 4;
        // Frames 602–630 loop without end until another method replaces the range.
        setMinAndMaxFrame(602, 630);
        setRepeatCount(-1);
        playAnimation();
    }

    public void stopAnimation() {
        this.state = 0;
        // A range of 0 to 0 followed by play leaves the view resting on frame 0.
        setMinAndMaxFrame(0, 0);
        setRepeatCount(0);
        playAnimation();
    }
}
