/*
 * Eye protection reminder toggle. It stores the new on or off state in EyesProtectController,
 * starts or stops the controller's timer to match, and sends a click report for the eye_clock
 * module on the setting page.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.widget.CompoundButton;

import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.personalcenter.setting.eyeremind.EyesProtectController;

/**
 * Desc :护眼提醒勾选
 */
class EyeProtectCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    EyeProtectCheckedListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is saved in both cases before the timer is started or stopped.
        EyesProtectController.setIsOpenEyeProtect(isChecked);
        // Both branches send the same report except for the position parameter, which is open when
        // checked and close when unchecked.
        if (isChecked) {
            EyesProtectController.getInstance().startTimer();
            //报表
            Report.customDataBulider().addParam("page", "setting")
                    .addParam("event_code", "click")
                    .addParam("module", "eye_clock")
                    .addParam("position", "open")
                    .submit("click");

        } else {
            EyesProtectController.getInstance().stopTimer();
            //报表
            Report.customDataBulider().addParam("page", "setting")
                    .addParam("event_code", "click")
                    .addParam("module", "eye_clock")
                    .addParam("position", "close")
                    .submit("click");

        }
    }
}
