/*
 * Satisfied-button handler for the age-check dialog; it closes that dialog rather than the
 * PrivacyDialog.
 */
package com.tencent.k12.kernel.login.privacy;

import android.content.DialogInterface;

import com.tencent.k12.common.storage.CommonSharedPreferences;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login.report.TeenagersProtectReport;

class VerifySatisfiedListener implements EduCustomizedDialog.OnDialogBtnClickListener {
    final PrivacyDialog dialog;

    VerifySatisfiedListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog2, EduCustomizedDialog.DialogBtn dialogBtn) {
        dialog2.dismiss();
        // Marks the teen check as satisfied in the running application and under the verify-dialog
        // key in CommonSharedPreferences, so it persists. Then it reports the answer and calls
        // onEnter if a callback is set.
        AppRunTime.getInstance().getK12Application().setSatisfyTeen(true);
        CommonSharedPreferences.getInstance().setBooleanValue("show_verify_dialog_5.8", true);
        TeenagersProtectReport.clickAbove14OrNotReport(true);
        if (dialog.callback != null) {
            dialog.callback.onEnter();
        }
    }
}
