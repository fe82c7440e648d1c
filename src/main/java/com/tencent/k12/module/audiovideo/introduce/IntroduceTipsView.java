/*
 * A bottom banner inflated from layout_introduce_tips that starts hidden, slides in on show and
 * fades out on close, with its invite and close buttons forwarded through click classes built with
 * this view. The shown flag keeps show from replaying the slide-in; show sets it and only hide
 * clears it, so a later show does nothing until hide runs. setIsSpecialChannelClass can hide the
 * invite button for special-channel classes.
 */
package com.tencent.k12.module.audiovideo.introduce;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.k12.R;

public class IntroduceTipsView extends FrameLayout {
    private final String TAG = "IntroduceTipsView";
    private TextView inviteButton;
    private ImageView closeButton;
    private Context context;
    boolean shown = false;
    onInviteListener listener;
    private boolean specialChannel = false;

    public IntroduceTipsView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_introduce_tips, this);
        setVisibility(GONE);
        closeButton = (ImageView) findViewById(R.id.close_coding_tips);
        inviteButton = (TextView) findViewById(R.id.btn_invite_tips);
        inviteButton.setOnClickListener(new TipsInviteClickListener(this));
        closeButton.setOnClickListener(new TipsCloseClickListener(this));
    }

    public void show() {
        if (this.context == null || shown) return;
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.tips_slide_in);
        startAnimation(animation);
        setVisibility(VISIBLE);
        shown = true;
    }

    public void close() {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        // The fade takes alpha from 1 to 0 over 500 ms; close itself changes neither the
        // visibility nor shown.
        animation.setDuration(500);
        animation.setAnimationListener(new TipsAnimationEndListener(this));
        startAnimation(animation);
    }

    public void setListener(onInviteListener listener) {
        this.listener = listener;
    }

    public void hide() {
        setVisibility(GONE);
        shown = false;
    }

    public void setIsSpecialChannelClass(boolean specialChannel) {
        this.specialChannel = specialChannel;
        // The button is only ever hidden here, so passing false later does not bring it back.
        if (this.specialChannel && inviteButton != null) {
            inviteButton.setVisibility(GONE);
        }
    }

    public interface onInviteListener {
        void onClose();

        void onInvite();
    }
}
