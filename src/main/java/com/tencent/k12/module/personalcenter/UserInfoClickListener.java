/*
 * Reports a click on the personal info entry, then opens the user info web page; unlike the order
 * entry, it runs no login check first.
 */
package com.tencent.k12.module.personalcenter;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.kernel.report.Report;

class UserInfoClickListener implements View.OnClickListener {
    final HomePageMyHomeLayoutView homeView;

    UserInfoClickListener(HomePageMyHomeLayoutView view) {
        homeView = view;
    }

    @Override
    public void onClick(View v) {
        Report.reportk12("personal_info", "personal", Report.Action.CLICK, -1, "info", null, null, 0L);
        LocalUri.openPage("https://portal.example/user_info.html?_bid=2379");
    }
}
