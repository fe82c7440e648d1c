/*
 * Bottom tip banner. It inflates its layout hidden, slides in with one of two fixed messages on
 * show, and fades out on close. The tipsShown flag blocks repeated show calls until the view is
 * hidden again, either by hide() or by TipsAnimationListener when the fade ends.
 */
package com.tencent.k12.module.audiovideo.coding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.k12.R;

/**
 * 互动课堂编程任务提示View
 */

public class CodingTipsView extends FrameLayout {

    private static final String TAG = "CodingTipsView";

    private Context context;

    private String busyTip = "在这儿无法参与编程，请用PC客户端或iPad版体验更多编程乐趣";
    private String idleTip = "使用PC学生版或iPad版，体验更多编程乐趣";

    private TextView tipsTextView;
    private ImageView closeButton;

    /**
     * Package-visible so TipsAnimationListener can clear it when the fade-out ends.
     */
    boolean tipsShown = false;

    public CodingTipsView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {

        LayoutInflater.from(getContext()).inflate(R.layout.layout_programing_tips, this);
        // Starts GONE so nothing is visible until show() runs.
        setVisibility(GONE);
        tipsTextView = (TextView) findViewById(R.id.coding_tips);
        closeButton = (ImageView) findViewById(R.id.close_coding_tips);

        closeButton.setOnClickListener(new CloseTipsClickListener(this));
    }

    public void show(boolean busy) {

        if (context == null || tipsTextView == null){
            return;
        }

        // A show call while already shown is ignored, so a repeated start push neither restarts
        // the slide-in nor changes the text.
        if (tipsShown){
            return;
        }

        // True selects busyTip, false selects idleTip.
        String tip = busy ? busyTip : idleTip;

        Animation slideInAnim = AnimationUtils.loadAnimation(context, R.anim.tips_slide_in);
        tipsTextView.setText(tip);
        startAnimation(slideInAnim);
        setVisibility(VISIBLE);

        tipsShown = true;
    }

    public void close() {

        // Fades alpha from 1 to 0 over 500 ms. Visibility and tipsShown are reset only when the
        // animation ends, so show() keeps returning early until then.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(500);
        alphaAnimation.setAnimationListener(new TipsAnimationListener(this));

        startAnimation(alphaAnimation);
    }

    /**
     * Hides at once without the fade and clears the flag, so show() can display the banner again.
     */
    public void hide(){
        setVisibility(GONE);
        tipsShown = false;
    }
}
