/*
 * Handles a tap on the setting screen's big card. It calls SettingUtil.showBigCardRed, hides the
 * card view given at construction, opens a titled web page and sends a click report.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.kernel.report.Report;

class BigCardClickListener implements View.OnClickListener {
    final SettingActivity activity;
    final View view;

    BigCardClickListener(SettingActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SettingUtil.showBigCardRed();
        // The view hidden here is the one passed to the constructor, not the clicked view v.
        view.setVisibility(View.GONE);
        String url = "webview?title=免流量服务&url=https://carrier.example/queen/partner/king-tab.html?channel=42";
        LocalUri.openPage(url);
        Report.reportk12("setting_bigcard", "setting", Report.Action.CLICK, -1, "bigcard", null,null,0);
    }
}
