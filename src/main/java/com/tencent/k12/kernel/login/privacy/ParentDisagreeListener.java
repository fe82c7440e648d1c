/*
 * Exit-button handler for the guardian-consent dialog: it closes that dialog, reports a refusal
 * and calls onExit on the PrivacyDialog callback if one is set. It sets no teen flag or
 * preference.
 */
package com.tencent.k12.kernel.login.privacy;

import android.content.DialogInterface;

import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.kernel.login.report.TeenagersProtectReport;

class ParentDisagreeListener implements EduCustomizedDialog.OnDialogBtnClickListener {
    final PrivacyDialog dialog;

    ParentDisagreeListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog1, EduCustomizedDialog.DialogBtn dialogBtn) {
        dialog1.dismiss();
        TeenagersProtectReport.clickParentAgreeOrNotReport(false);
        if (dialog.callback != null) {
            dialog.callback.onExit();
        }
    }
}
