/*
 * Shows the outcome of a seckill claim in the coupon dialog. errcode 0 shows the winning view with
 * the name and rule from the stored start push. Any other code, including a transport error left
 * after retries, shows the fail view. Both result views also hide the loading spinner.
 */
package com.tencent.k12.module.audiovideo.coupon;

import com.tencent.k12.common.utils.LogUtils;

class SeckillAcceptCallback implements CouponCSMgr.IAcceptCouponCallback{
    final SeckillScratchListener listener;

    SeckillAcceptCallback(SeckillScratchListener listener){
        this.listener = listener;
    }
    @Override
    public void onResult(int errcode, String errmsg) {
        if (listener.controller.mCouponView == null) {
            LogUtils.e("ClassCouponController", "mCouponView == null.");
            return;
        }

        LogUtils.i("ClassCouponController", "coupon type : seckilling , accept coupon result: code is %d, msg is %s", errcode, errmsg);
        if (errcode == 0) {
            // 秒杀优惠券领取到,展示中奖结果
            String couponName = listener.controller.mCouponBegin.coupon_name.get();
            String couponRule = listener.controller.mCouponBegin.coupon_rule.get();
            listener.controller.mCouponView.showWinningCoupon(couponName, couponRule);
        } else if (errcode != 0) {
            // 展示非中奖结果,领取不成功的情况一律处理为非中奖
            listener.controller.mCouponView.showFailCoupon();
        }
    }
}
