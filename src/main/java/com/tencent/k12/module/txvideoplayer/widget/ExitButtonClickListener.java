/*
 * Click handler for a dialog's exit button. It calls the activity's hideSystemUI, dismisses the
 * dialog and then finishes the activity, so the dialog is not left showing over a closing window.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.view.View;

import com.tencent.k12.commonview.dialog.EduCustomizedDialog;

class ExitButtonClickListener implements View.OnClickListener {
    final EduCustomizedDialog dialog;

    final TXVideoPlayerLiveActivity activity;

    ExitButtonClickListener(TXVideoPlayerLiveActivity activity, EduCustomizedDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.hideSystemUI();
        dialog.dismiss();
        activity.finish();
    }
}
