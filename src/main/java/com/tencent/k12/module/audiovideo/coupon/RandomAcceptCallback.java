/*
 * Reports a random coupon claim. A nonzero errcode, from the server or from the last failed retry,
 * shows a failure toast. Success is only logged, since the winning view was already shown when the
 * push arrived.
 */
package com.tencent.k12.module.audiovideo.coupon;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;

class RandomAcceptCallback implements CouponCSMgr.IAcceptCouponCallback {
    final ClassCouponController controller;

    RandomAcceptCallback(ClassCouponController controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(int errcode, String errmsg) {
        LogUtils.i("ClassCouponController", "coupon type : random , accept coupon result: code is %d, msg is %s", errcode, errmsg);
        if (errcode != 0) {
            MiscUtils.showToast("网络异常，优惠券领取失败，请联系老师");
        }
    }
}
