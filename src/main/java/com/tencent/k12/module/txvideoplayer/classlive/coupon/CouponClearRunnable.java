/*
 * Hides the controller's coupon and clears its current begin event so a later check can show a
 * coupon again.
 */
package com.tencent.k12.module.txvideoplayer.classlive.coupon;

class CouponClearRunnable implements Runnable {
    final CouponAnnexController controller;

    CouponClearRunnable(CouponAnnexController couponAnnexController) {
        controller = couponAnnexController;
    }

    @Override
    public void run() {
        controller.dismissCoupon();
        controller.currentBegin = null;
    }
}
