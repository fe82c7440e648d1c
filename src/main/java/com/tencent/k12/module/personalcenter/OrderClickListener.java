/*
 * Reports an order click, then opens the order page through a flutter route unless the login check
 * intervenes.
 */
package com.tencent.k12.module.personalcenter;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.kernel.report.Report;

class OrderClickListener implements View.OnClickListener {
    final HomePageMyHomeLayoutView homeView;

    OrderClickListener(HomePageMyHomeLayoutView view) {
        homeView = view;
    }

    @Override
    public void onClick(View v) {
        Report.reportk12("personal_order", "personal", Report.Action.CLICK, -1, "order", null, null, 0L);
        // When checkLoginAndRedirect returns true the order page is not opened, even though the
        // click has already been reported.
        if (homeView.checkLoginAndRedirect()) {
            return;
        }
        LocalUri.openPage("flutter?route=%s", "mineorder");
    }
}
