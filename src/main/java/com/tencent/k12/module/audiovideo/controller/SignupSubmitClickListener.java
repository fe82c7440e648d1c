/*
 * Click handler for the signup submit button. It stores a new trace id under ClassOpt in the
 * monitor information and reports a sign_submit live-room event with the ClassOpt value of type 4.
 * It then calls onSignupClicked and records the click with clickShowSign(1).
 */
package com.tencent.k12.module.audiovideo.controller;

import android.view.View;

import com.tencent.k12.module.audiovideo.report.monitorinformation.BaseMonitorInformation;
import com.tencent.k12.module.log.fulllink.Util;
import com.tencent.k12.module.push.tinypush.TinyReport;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class SignupSubmitClickListener implements View.OnClickListener {
    final TeacherSignupController controller;

    SignupSubmitClickListener(TeacherSignupController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        BaseMonitorInformation.getInstance().typeFourValues.put("ClassOpt", Util.generateTraceId());
        TinyReport.reportLiveRoomMonitor(BaseMonitorInformation.getInstance().getValue("ClassOpt", 4), "sign_submit");
        this.controller.onSignupClicked();
        LiveVodViewReport.PlayerIndex.clickShowSign(1);
    }
}
