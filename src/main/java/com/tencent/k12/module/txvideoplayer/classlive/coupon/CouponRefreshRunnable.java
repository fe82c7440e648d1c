/*
 * Task that only asks the multi-annex controller to dismiss its coupon.
 */
package com.tencent.k12.module.txvideoplayer.classlive.coupon;

class CouponRefreshRunnable implements Runnable {
    final CouponMultiAnnexController controller;

    CouponRefreshRunnable(CouponMultiAnnexController couponMultiAnnexController) {
        controller = couponMultiAnnexController;
    }

    @Override
    public void run() {
        controller.dismissCoupon();
    }
}
