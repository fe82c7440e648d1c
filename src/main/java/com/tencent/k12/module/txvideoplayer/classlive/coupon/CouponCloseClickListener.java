/*
 * Close-button handler on the coupon dialog; a click runs the controller's dismissCoupon, closing
 * the dialog and stopping its animation.
 */
package com.tencent.k12.module.txvideoplayer.classlive.coupon;

import android.view.View;

class CouponCloseClickListener implements View.OnClickListener {
    final CouponAnnexController controller;

    CouponCloseClickListener(CouponAnnexController c) {
        controller = c;
    }

    @Override
    public void onClick(View v) {
        controller.dismissCoupon();
    }
}
