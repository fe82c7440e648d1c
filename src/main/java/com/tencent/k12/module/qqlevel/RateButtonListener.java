/*
 * Handles a tap on the rating button: it opens the app rating flow with the activity that was
 * current when the reward check started, dismisses the dialog and reports a click event.
 */
package com.tencent.k12.module.qqlevel;

import android.view.View;

import com.tencent.k12.commonview.dialog.BaseDialog;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.personalcenter.rate.RateHelper;

class RateButtonListener implements View.OnClickListener {
    final RewardDialogListener owner;
    final BaseDialog dialog;

    RateButtonListener(RewardDialogListener owner, BaseDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        RateHelper.toRateApp(owner.activity);
        dialog.dismiss();
        Report.k12Builder()
                .setModuleName("appmarket")
                .setAction(Report.Action.CLICK)
                .setTarget("score")
                .submit("leadrate_levelup_click");
    }
}
