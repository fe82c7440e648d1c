/*
 * Shows a newly begun coupon in place of any current one, then schedules the controller's dismiss
 * task to run after 15 minutes of video time, scaled to the wall-clock duration at the player's
 * current speed.
 */
package com.tencent.k12.module.txvideoplayer.classlive.coupon;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.pbcoursecoupon.PbCourseCoupon;

class CouponBeginRunnable implements Runnable {
    final CouponMultiAnnexController controller;
    final PbCourseCoupon.SubCmd0x1CouponBegin begin;

    CouponBeginRunnable(CouponMultiAnnexController couponMultiAnnexController, PbCourseCoupon.SubCmd0x1CouponBegin couponBegin) {
        controller = couponMultiAnnexController;
        begin = couponBegin;
    }

    @Override
    public void run() {
        controller.dismissCoupon();
        controller.showCoupon(begin);
        float currentSpeed = 1.0f;
        // A missing panel or a speed of zero or less keeps the 1.0 default, so the division below
        // never uses zero.
        if (null != controller.controlPanel && controller.controlPanel.getPlaySpeed() > 0) {
            currentSpeed = controller.controlPanel.getPlaySpeed();
        }
        // Delay is 900000 ms divided by speed; at 2.0x that is 450000 ms, which is still 15
        // minutes of video.
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(controller.dismissTask, (long) (1000 * 60 * 15 / currentSpeed));
    }
}
