/*
 * Handles the agree answer to the over-14 question in the teen verification flow: the dialog
 * closes, the teen requirement is marked satisfied in the application and in shared preferences,
 * the choice is reported, and the child protection dialog follows. ParentAgreeListener writes the
 * same state.
 */
package com.tencent.k12.kernel.login.activity;

import android.content.DialogInterface;

import com.tencent.k12.common.storage.CommonSharedPreferences;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login.report.TeenagersProtectReport;

class TeenAgreeListener implements EduCustomizedDialog.OnDialogBtnClickListener {
    final SplashActivity activity;

    TeenAgreeListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, EduCustomizedDialog.DialogBtn dialogBtn) {
        dialog.dismiss();
        AppRunTime.getInstance().getK12Application().setSatisfyTeen(true);
        CommonSharedPreferences.getInstance().setBooleanValue("show_verify_dialog_5.8", true);
        TeenagersProtectReport.clickAbove14OrNotReport(true);
        this.activity.showChildProtectDialog();
    }
}
