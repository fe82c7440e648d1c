/*
 * Handles the reminder dialog's OK button: it dismisses the dialog, reports a click on page
 * eye_clock_remind, then notifies the dialog's listener.
 */
package com.tencent.k12.module.personalcenter.setting.eyeremind;

import android.view.View;

import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.report.Report;

/**
 * 护眼提醒:确认.
 */
class OkClickListener implements View.OnClickListener {
    final EyeRemindDialog dialog;

    OkClickListener(EyeRemindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // ext is the account id and the current epoch milliseconds joined by an underscore.
        Report.customDataBulider()
                .addParam("page", "eye_clock_remind")
                .addParam("event_code", "click")
                .addParam("module", "ok")
                .addParam("ext", KernelUtil.getAccountId() + "_" + System.currentTimeMillis())
                .submit("click");
        // Called last; the dialog must be constructed with a non-null listener, or this line
        // throws after the report is sent.
        dialog.listener.onClicked();
    }
}
