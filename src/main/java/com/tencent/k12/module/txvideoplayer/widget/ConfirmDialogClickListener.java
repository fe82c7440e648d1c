/*
 * Confirm-button handler for a customized dialog: it asks the activity to reload the lesson, then
 * dismisses the dialog it was built with.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.view.View;

import com.tencent.k12.commonview.dialog.EduCustomizedDialog;

class ConfirmDialogClickListener implements View.OnClickListener {
    final TXVideoPlayerLiveActivity activity;
    final EduCustomizedDialog dialog;

    ConfirmDialogClickListener(TXVideoPlayerLiveActivity activity, EduCustomizedDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.refreshLesson();
        dialog.dismiss();
    }
}
