/*
 * Rate-button handler for the dialog built by showGuide. It sends the user to rate the app from
 * the activity that is current at click time, dismisses the dialog and reports a click under
 * leadrate_twice_score.
 */
package com.tencent.k12.module.commentguide;

import android.view.View;

import com.tencent.k12.commonview.dialog.BaseDialog;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.personalcenter.rate.RateHelper;

final class RateClickListener implements View.OnClickListener {
    final BaseDialog dialog;

    RateClickListener(BaseDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        RateHelper.toRateApp(AppRunTime.getInstance().getCurrentActivity());
        this.dialog.dismiss();

        Report.k12Builder()
                .setModuleName("appmarket")
                .setAction(Report.Action.CLICK)
                .setTarget("score")
                .submit("leadrate_twice_score");
    }
}
