/*
 * Handles the parent's disagree button: the dialog is dismissed, the refusal is reported, and the
 * splash activity exits through onExit, with no teen flag or preference written.
 */
package com.tencent.k12.kernel.login.activity;

import android.content.DialogInterface;

import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.kernel.login.report.TeenagersProtectReport;

class ParentDisagreeListener implements EduCustomizedDialog.OnDialogBtnClickListener {
    final SplashActivity activity;

    ParentDisagreeListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, EduCustomizedDialog.DialogBtn dialogBtn) {
        dialog.dismiss();
        TeenagersProtectReport.clickParentAgreeOrNotReport(false);
        this.activity.onExit();
    }
}
