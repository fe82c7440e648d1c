/*
 * Handles the device check row. It logs the tap, opens the devicecheck page with the
 * isfromsetting=1 argument, and then sends a device check click report for the setting page.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.devicecheck.DeviceCheckReport;

class DeviceCheckClickListener implements View.OnClickListener {
    final SettingActivity activity;

    DeviceCheckClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LogUtils.d("SettingActivity", "device check");
        LocalUri.openPage("devicecheck?isfromsetting=1");

        // 设备检测报表
        DeviceCheckReport.report("setting", "click", "device_probing", "", "", "");
    }
}
