/*
 * Runs when the user finishes scratching a coupon's scratch area. It stops and hides the
 * controller's animation view, hides the scratch view, and reports the completed scratch with the
 * course id.
 */
package com.tencent.k12.module.txvideoplayer.classlive.coupon;

import android.view.View;

import com.tencent.k12.module.audiovideo.coupon.ScratchView;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class CouponScratchCompleteListener implements ScratchView.OnCompleteListener {
    final CouponAnnexController controller;
    final ScratchView scratchView;

    CouponScratchCompleteListener(CouponAnnexController couponAnnexController, ScratchView view) {
        controller = couponAnnexController;
        scratchView = view;
    }

    @Override
    public void complete() {
        // Clearing animView below makes the teardown run once; a second completion only repeats
        // the report.
        if (controller.animView != null) {
            controller.animView.cancelAnimation();
            // Listeners are removed after cancelling so none of them reacts to the cancellation.
            controller.animView.removeAllAnimatorListeners();
            controller.animView.setVisibility(View.INVISIBLE);
            controller.animView = null;
            scratchView.setVisibility(View.GONE);
        }
        // Sent on every completion, including when the teardown block was skipped.
        LiveVodViewReport.PlayerIndex.clickShowCoupon(2, String.valueOf(controller.courseId));
    }
}
