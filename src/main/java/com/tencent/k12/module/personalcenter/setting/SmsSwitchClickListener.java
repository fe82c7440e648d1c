/*
 * On click, commits the switch's current checked state, then reports the click with ext1 set to
 * "1" or "0" from the checked state, read again after the commit call.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

import com.tencent.k12.kernel.report.Report;

class SmsSwitchClickListener implements View.OnClickListener {
        final LessonNoticeSwitchView view;
        SmsSwitchClickListener(LessonNoticeSwitchView view) { this.view = view; }
            @Override
            public void onClick(View v) {
                view.commitSwitch(view.switchButton.isChecked());
                Report.k12Builder().setModuleName("setting").setAction(Report.Action.CLICK).setTarget("sms")
                        .setExt1(view.switchButton.isChecked() ? "1" : "0").submit("setting_sms");
            }
        }
