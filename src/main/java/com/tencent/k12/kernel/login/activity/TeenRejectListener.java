/*
 * Handles a refusal of the over-14 question: the dialog closes and the refusal is reported. The
 * parent verification dialog is then shown instead, without the teen flag being written.
 */
package com.tencent.k12.kernel.login.activity;

import android.content.DialogInterface;

import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.kernel.login.report.TeenagersProtectReport;

class TeenRejectListener implements EduCustomizedDialog.OnDialogBtnClickListener {
    final SplashActivity activity;

    TeenRejectListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, EduCustomizedDialog.DialogBtn dialogBtn) {
        dialog.dismiss();
        TeenagersProtectReport.clickAbove14OrNotReport(false);
        this.activity.showParentVerifyDialog();
    }
}
