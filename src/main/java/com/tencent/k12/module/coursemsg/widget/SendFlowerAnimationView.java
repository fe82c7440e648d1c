/*
 * Plays the send-flower overlay. initView inflates the layout once, shows the first animated
 * flower with its count, and creates a Handler and a SubmitSendFlowerRunnable for the delayed
 * step. Each later showFlowerAnimation call, unless the finish animation is playing, raises
 * flowerNum, redraws the count through SendFlowerNumView and, after the first send, restarts a 1.5
 * s timer. submitSendFlower sets the playing flag and either fades the row out (counts 1 and 2) or
 * moves the flower sideways, passing end listeners to the animation helpers. Views, handler and
 * task are set only by initView, and onDestroy cancels a pending timer.
 */
package com.tencent.k12.module.coursemsg.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.widget.ViewFadeInOut;

public class SendFlowerAnimationView extends FrameLayout {
    /**
     * The count shown next to the flower. It starts at 0 and only grows in showFlowerAnimation;
     * nothing in this class resets it.
     */
    public int flowerNum;
    public int animationMode;
    String logTag = "SendFlowerAnimationView";

    public SendFlowerAnimationView(@NonNull Context context) {
        super(context);
    }

    public SendFlowerAnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SendFlowerAnimationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set true by submitSendFlower. While true, showFlowerAnimation ignores sends, and only
     * setIsFlowerPlaying clears it.
     */
    boolean playing = false;
    View rootView;
    ImageView flowerImageView;// 花朵图片
    IFlowerAnimationDoneCallback doneCallback;
    private ConstraintLayout flowerImageLayout; // 花朵和x布局
    private ImageView xImageView; // 乘号图标
    private SendFlowerNumView numView; // 数字
    private LinearLayout flowerLayout; // 花朵+x+数字的布局
    private ViewFadeInOut.NumberAnim numberAnim;
    private APNGDrawable apngDrawable;
    private boolean isFirstSend; // 是否是第一次送花

    /**
     * Types 8 and 11 switch the x icon and the digits to the blue images.
     */
    private int flowerType; // 礼花的类型

    // 初始化送花界面
    public void initView(boolean isFirstSend, IFlowerAnimationDoneCallback callback, int type) {
        this.isFirstSend = isFirstSend;
        this.flowerType = type;
        this.doneCallback = callback;
        // Inflating only once means a repeated initView does not add a second copy of the layout
        // to this FrameLayout.
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_flower_animation, this, true);
        }
        flowerImageLayout = (ConstraintLayout) rootView.findViewById(R.id.flower_img_layout);
        flowerImageView = (ImageView) rootView.findViewById(R.id.img_flower_iv);
        xImageView = (ImageView) rootView.findViewById(R.id.flower_x_tv);
        flowerLayout = (LinearLayout) rootView.findViewById(R.id.flower_ly);

        ViewFadeInOut.flowerViewMoveHorizon(flowerImageLayout, 500, 0, 0, null);
        numView = (SendFlowerNumView) rootView.findViewById(R.id.flower_num_view);
        numberAnim = new ViewFadeInOut.NumberAnim();
        // Must follow the lookups above, because it uses flowerImageView, flowerLayout and
        // numView; on a fresh view it displays flowerNum 0.
        showFirstFlowerAnim();   // 显示第一个花朵
        // The handler and task are created last, and until they exist, startSendFlowerTimer and
        // onDestroy return early.
        handler = new Handler();
        timerTask = new SubmitSendFlowerRunnable(this);
    }

    public void showFirstFlowerAnim() {
        // Each call decodes a new APNG drawable from assets and replaces the one shown before.
        apngDrawable = APNGDrawable.fromAsset(getContext(), "images/flower_apng/flower_1.png");
        flowerImageView.setImageDrawable(apngDrawable);

        ViewFadeInOut.viewFadeIn(flowerLayout, 1);
        flowerImageView.setVisibility(View.VISIBLE);
        flowerImageLayout.setVisibility(View.VISIBLE);
        flowerLayout.setVisibility(View.VISIBLE);
        showScaleAnim();
    }

    public void showFlowerAnimation() {
        LogUtils.i(logTag, "22222 mExpandViewmSentFlowerNum showFlowerAnimation");
        // While the finish animation plays, sends are dropped and flowerNum does not change.
        if (isPlaying()) {
            return;
        }
        // A first send does not start the timer here. Each repeated send restarts the countdown,
        // so the delayed task runs 1.5 s after the latest send.
        if (!isFirstSend) {
            // 再次送花时重新计时
            startSendFlowerTimer();   // 开始计时
        }
        flowerNum++;
        LogUtils.i(logTag, "1 mSentFlowerNum=%d" + flowerNum);
        showScaleAnim();
    }

    public void showScaleAnim() {
        // Returns early until initView has set numView.
        if (numView == null) {
            return;
        }
        // Re-running initView on every refresh also re-picks the digit images for flowerType.
        numView.initView(flowerType);
        numView.setTextXView(xImageView);
        numView.setFlowerViewNum(flowerNum);

        if (flowerType == 8 || flowerType == 11) {
            // 这两种类型使用蓝色的 x 图标
            xImageView.setImageResource(R.drawable.flower_num_blue_x);
        }
        xImageView.setVisibility(View.VISIBLE);
        numView.setVisibility(View.VISIBLE);
        if (null != numberAnim) {
            numberAnim.showAnimator(flowerLayout);
        }
        LogUtils.i(logTag, "2 mSentFlowerNum=%d" + flowerNum);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setIsFlowerPlaying(boolean isPlaying) {
        this.playing = isPlaying;
    }

    private Handler handler;                    //定时器的handler
    private Runnable timerTask;
    public void startSendFlowerTimer() {
        if (this.handler == null) {
            return;
        }
        // Removing first keeps a single pending task, and each send pushes the deadline back. For
        // example, sends at 0 ms and 1000 ms run the task once, at 2500 ms.
        handler.removeCallbacks(timerTask);
        handler.postDelayed(timerTask, 1500L);
    }
    // 提交送花，播放结束动画
    public void submitSendFlower() {
        // The flag is set before any animation starts, so sends arriving during the finish
        // animation are dropped.
        setIsFlowerPlaying(true);
        // Counts 1 and 2 fade the whole row out. A count of 0 or 3 and above instead hides the x
        // and digits and moves the flower.
        if (flowerNum > 0 && flowerNum < 3) {
            flowerViewOut();
        } else {
            // For example, a 300 px row and a 100 px flower give 150 - 50 = 100 px, which puts a
            // flower starting at the left edge with its centre at the row's centre.
            int imageWidth = flowerLayout.getWidth() / 2 - flowerImageView.getWidth() / 2;
            xImageView.setVisibility(View.GONE);
            numView.setVisibility(View.GONE);
            numView.dismissTextView();
            ViewFadeInOut.flowerViewMoveHorizon(flowerImageLayout, 300, 0, imageWidth, new FlowerAnimatorListener(this));
        }
    }

    public void flowerViewOut() {
        ViewFadeInOut.flowerViewInOut(flowerLayout, 800, 600, new FlowerOutEndListener(this));
        // Brings the digits back to 28x36 dp and the x to 26x36 dp, undoing the smaller sizes set
        // for three-digit counts.
        numView.changeTextNumSize(SendFlowerNumView.FlowerTextSize.FLOWER_TEXT_SIZE0);
        numView.changeTextXSize(SendFlowerNumView.XSize.SIZE_26x36);

        LogUtils.i(logTag, "2 mIsFlowerPlaying=%s" + playing);
    }

    public void onDestroy() {
        if (this.handler == null) {
            return;
        }
        // Cancels only a pending timer task; an animation that is already running keeps going.
        handler.removeCallbacks(timerTask);
    }

    /**
     * Supplied to initView and kept in doneCallback; no method of this class invokes it.
     */
    public interface IFlowerAnimationDoneCallback {
        void onFlowerAnimationDone();
    }
}
