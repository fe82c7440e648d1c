/*
 * Builds the waiting dialog shown during login, with a spinning image and a transparent
 * background. The user cannot close it by touching outside or through the cancel path, and key
 * presses go to BackKeyListener.
 */
package com.tencent.k12.kernel.login.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.tencent.k12.R;
import com.tencent.k12.commonview.dialog.DialogUtil;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;

public class LoginLoading {

    public static EduCustomizedDialog createWaitingDialog(Activity activity) {
        EduCustomizedDialog dialog = DialogUtil.createFullyCustomizedDialog(activity,R.layout.layout_waiting_for_login);
        View loadingImg = dialog.findViewById(R.id.loading_img_view);
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.loading_rotate_anim);
        // The image spins only if the animation resource loads. The linear interpolator keeps the
        // rotation at a constant speed.
        if (anim != null) {
            anim.setInterpolator(new LinearInterpolator());
            loadingImg.setAnimation(anim);
            anim.start();
        }

        dialog.setCustomizedBackground(new ColorDrawable(android.R.color.transparent));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new BackKeyListener());
        return dialog;
    }
}
