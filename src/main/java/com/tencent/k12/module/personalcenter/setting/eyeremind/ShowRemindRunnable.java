/*
 * Runs when the reminder delay ends: it builds an EyeRemindDialog on the current activity, stores
 * it in the controller for stopTimer, shows it and reports a pageview.
 */
package com.tencent.k12.module.personalcenter.setting.eyeremind;

import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.report.Report;

class ShowRemindRunnable implements Runnable {
    final EyesProtectController controller;

    ShowRemindRunnable(EyesProtectController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // A new dialog and listener are made on each run; the listener reposts this runnable on
        // OK, which keeps the reminder repeating.
        controller.remindDialog = new EyeRemindDialog(AppRunTime.getInstance().getCurrentActivity(), new RemindDialogClickListener(this));
        controller.remindDialog.show();
        Report.customDataBulider()
                .addParam("page", "eye_clock_remind")
                .addParam("event_code", "pageview")
                .addParam("ext", KernelUtil.getAccountId() + "_" + System.currentTimeMillis())
                .submit("pageview");
    }
}
