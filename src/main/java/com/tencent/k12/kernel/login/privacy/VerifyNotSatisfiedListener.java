/*
 * Not-satisfied handler for the age-check dialog: it closes that dialog, reports the answer and
 * opens PrivacyDialog's guardian-consent dialog instead of calling the callback.
 */
package com.tencent.k12.kernel.login.privacy;

import android.content.DialogInterface;

import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.kernel.login.report.TeenagersProtectReport;

class VerifyNotSatisfiedListener implements EduCustomizedDialog.OnDialogBtnClickListener {

    final PrivacyDialog dialog;

    VerifyNotSatisfiedListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog2, EduCustomizedDialog.DialogBtn dialogBtn) {
        dialog2.dismiss();
        TeenagersProtectReport.clickAbove14OrNotReport(false);
        dialog.showParentVerifyDialog();
    }
}
