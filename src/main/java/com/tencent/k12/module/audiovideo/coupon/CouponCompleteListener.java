/*
 * Runs when a random coupon's scratch area is complete. On a loss it only stops the background
 * animation. On a win it claims the coupon with the ids from the stored start push and reports the
 * click.
 */
package com.tencent.k12.module.audiovideo.coupon;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class CouponCompleteListener implements CouponView.OnCompleteListener{
    final ClassCouponController controller;

    CouponCompleteListener(ClassCouponController controller){
        this.controller = controller;
    }
    @Override
    public void complete() {
        LogUtils.i("ClassCouponController", "on complete listener");
        // couponType holds win_prize from showCouponResult, or 0 after a hide, so only a win that
        // was shown goes on to claim the coupon.
        if (controller.couponType != 1) {
            // 未中奖,停止动画
            controller.mCouponView.cancelAnimation();
            return;
        }

        if (controller.mCouponBegin != null) {
            // 中奖,走随机优惠券领取流程
            controller.acceptRandomCoupon(controller.mCid, controller.mCouponBegin.transaction_id.get(),
                    controller.mCouponBegin.term_id.get(), controller.mCouponBegin.lesson_id.get(),
                    controller.mCouponBegin.video_room_id.get(), controller.mCouponBegin.coupon_id.get());
            LiveVodViewReport.PlayerIndex.clickShowCoupon(2, String.valueOf(controller.mCouponBegin.coupon_id.get()));
        }
    }
}
