/*
 * Dismiss listener on the coupon dialog; every dismissal runs dismissCoupon so the background
 * animation is stopped and the view references are cleared.
 */
package com.tencent.k12.module.txvideoplayer.classlive.coupon;

import android.content.DialogInterface;

class CouponDismissListener implements DialogInterface.OnDismissListener {
    final CouponAnnexController controller;

    CouponDismissListener(CouponAnnexController c) {
        controller = c;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        controller.dismissCoupon();
    }
}
