package com.tencent.k12.module.txvideoplayer.settingpanel.eyeprotection;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When the fade ends the view is hidden and its alpha restored, so the next show starts opaque.
 */
class HideAnimatorListener extends AnimatorListenerAdapter {
    final EyeProtectionView eyeProtectionView;
    final View view;

    HideAnimatorListener(EyeProtectionView eyeProtectionView, View view) {
        this.eyeProtectionView = eyeProtectionView;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
        view.setAlpha(1f);
    }
}
