/*
 * On tap, hides the setting red point, reports the click and opens the setting page.
 */
package com.tencent.k12.module.personalcenter;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.kernel.report.Report;

class SettingClickListener implements View.OnClickListener {
    final HomePageMyHomeLayoutView homeView;

    SettingClickListener(HomePageMyHomeLayoutView view) {
        homeView = view;
    }

    @Override
    public void onClick(View v) {
        homeView.hideSettingRedPoint();
        // Uses the same personal page and click action as the order and info listeners.
        Report.reportk12("personal_setting", "personal", Report.Action.CLICK, -1, "setting", null, null, 0L);
        LocalUri.openPage("setting");
    }
}
