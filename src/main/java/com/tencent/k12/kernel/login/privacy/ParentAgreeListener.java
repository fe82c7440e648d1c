/*
 * Agree-button handler for the guardian-consent dialog opened by
 * PrivacyDialog.showParentVerifyDialog; it closes that dialog, not the PrivacyDialog.
 */
package com.tencent.k12.kernel.login.privacy;

import android.content.DialogInterface;

import com.tencent.k12.common.storage.CommonSharedPreferences;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login.report.TeenagersProtectReport;

class ParentAgreeListener implements EduCustomizedDialog.OnDialogBtnClickListener {

    final PrivacyDialog dialog;


    ParentAgreeListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog1, EduCustomizedDialog.DialogBtn dialogBtn) {
        dialog1.dismiss();
        TeenagersProtectReport.clickParentAgreeOrNotReport(true);
        // Reports the choice, marks the teen check as satisfied in the application and persists
        // the verify-dialog flag before calling onEnter. This is the same end state that
        // VerifySatisfiedListener reaches.
        AppRunTime.getInstance().getK12Application().setSatisfyTeen(true);
        CommonSharedPreferences.getInstance().setBooleanValue("show_verify_dialog_5.8", true);
        if (dialog.callback != null) {
            dialog.callback.onEnter();
        }
    }
}
