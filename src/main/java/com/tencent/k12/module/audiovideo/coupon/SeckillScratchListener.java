/*
 * Claims a seckill coupon when the user starts scratching, using the ids from the controller's
 * stored start push, and sends the result to SeckillAcceptCallback. With no stored push it does
 * nothing. ScratchView's started flag limits this to one claim per dialog.
 */
package com.tencent.k12.module.audiovideo.coupon;

import com.tencent.k12.common.utils.LogUtils;

class SeckillScratchListener implements CouponView.OnScratchListener{
    final ClassCouponController controller;

    SeckillScratchListener(ClassCouponController controller){
        this.controller = controller;
    }
    

    // 开始刮时领取秒杀优惠券
    @Override
    public void onStart() {
        if (controller.mCouponBegin == null) {
            return;
        }
        LogUtils.i("ClassCouponController", "coupon type : seckilling ，acceptCoupon");
        controller.mCsMgr.acceptCoupon(controller.mCid, controller.mCouponBegin.transaction_id.get(),
                controller.mCouponBegin.term_id.get(),  controller.mCouponBegin.lesson_id.get(),
                controller.mCouponBegin.video_room_id.get(), controller.mCouponBegin.coupon_id.get(),
                new SeckillAcceptCallback(this));
    }

}
