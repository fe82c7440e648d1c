/*
 * Builds, but does not show, a modal loading dialog with a message and a rotating image, so
 * callers must call show and later dismiss it themselves. It returns null unless the context is an
 * Activity.
 */
package com.tencent.k12.commonview.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.commonview.dialog.DialogUtil;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;

public class CommonLoadingDialog {

    public static EduCustomizedDialog createLoadingDialog(Context context, String msg) {
        if (context == null) {
            return null;
        }

        if (!(context instanceof Activity)) {
            return null;
        }

        EduCustomizedDialog dialog = DialogUtil.createFullyCustomizedDialog(context, R.layout.layout_common_loading_dialog);
        ((TextView) (dialog.findViewById(R.id.tv_wording))).setText(msg);
        View bgLoadingImg = dialog.findViewById(R.id.loading_img_view);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.loading_rotate_anim);
        // 使用LinearInterpolator时，动画变化速度是一样的
        if (anim != null) {
            anim.setInterpolator(new LinearInterpolator());
            bgLoadingImg.setAnimation(anim);
            anim.start();
        }
        dialog.setCustomizedBackground(R.color.transparent);
        // With both flags off, neither the back key nor a touch outside closes the dialog; only
        // code can dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

}
