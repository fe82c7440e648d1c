/*
 * Button listener for a splash screen dialog: it dismisses the dialog first and then calls the
 * activity's onExit, so the dialog is closed before the exit path runs.
 */
package com.tencent.k12.kernel.login.activity;

import android.content.DialogInterface;

import com.tencent.k12.commonview.dialog.EduCustomizedDialog;

class ExitDialogClickListener implements EduCustomizedDialog.OnDialogBtnClickListener {
    final SplashActivity activity;

    ExitDialogClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, EduCustomizedDialog.DialogBtn dialogBtn) {
        dialog.dismiss();
        this.activity.onExit();
    }
}
