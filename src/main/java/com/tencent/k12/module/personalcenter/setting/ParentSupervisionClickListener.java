/*
 * On click, first submits a click report for the parent_supervision module on the setting page,
 * then opens the supervision web page with the device manufacturer name as its brand query
 * parameter.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.kernel.report.Report;

class ParentSupervisionClickListener implements View.OnClickListener {
        final SettingActivity activity;
        ParentSupervisionClickListener(SettingActivity activity) { this.activity = activity; }
                @Override
                public void onClick(View v) {
                    Report.customDataBulider().addParam("page", "setting")
                            .addParam("event_code", "click")
                            .addParam("module", "parent_supervision")
                            .submit("click");

                    // For example, a manufacturer name "Acme" appends brand=Acme to the query.
                    LocalUri.openPage("https://app.example/supervision.html?brand="+activity.getManufacturerName());
                }
            }
