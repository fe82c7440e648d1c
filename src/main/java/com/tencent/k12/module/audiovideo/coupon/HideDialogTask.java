/*
 * Runnable posted by the push listener that closes the coupon dialog when the timer fires; kept as
 * one instance so it can be cancelled.
 */
package com.tencent.k12.module.audiovideo.coupon;

class HideDialogTask implements Runnable{
    final ClassCouponController controller;

    HideDialogTask(ClassCouponController controller){
        this.controller = controller;
    }
    @Override
    public void run() {
        controller.hideCouponDialog();
    }
}
