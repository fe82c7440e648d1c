/*
 * Click handler for a coupon's contact action that opens the given url in the in-app webview page
 * and reports the click with the controller's course id.
 */
package com.tencent.k12.module.txvideoplayer.classlive.coupon;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class CouponContactClickListener implements View.OnClickListener {
    final CouponAnnexController controller;
    final String url;

    CouponContactClickListener(CouponAnnexController couponAnnexController, String s) {
        controller = couponAnnexController;
        url = s;
    }

    @Override
    public void onClick(View v) {
        // The url fills the %s placeholder of the local page route.
        LocalUri.openPage("webview?url=%s", url);
        LiveVodViewReport.PlayerIndex.clickShowCouponAndContactTeacher(controller.courseId);
    }
}
