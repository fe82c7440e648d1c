/*
 * Reacts to coupon start and end pushes by changing the ClassCouponController's stored push and
 * its dialog. A new start push opens the dialog, shows a random coupon's result at once, and
 * re-arms the controller's single hideTask. An end push closes the dialog only when its
 * transaction id matches the stored start push.
 */
package com.tencent.k12.module.audiovideo.coupon;

import android.text.TextUtils;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbcoursecoupon.PbCourseCoupon;

class ClassCouponPushListener implements CouponCSMgr.ICourseCouponPushListener{
    final ClassCouponController controller;

    ClassCouponPushListener(ClassCouponController controller){
        this.controller = controller;
    }

    @Override
    public void onCouponBegin(PbCourseCoupon.SubCmd0x1CouponBegin pushData) {
        LogUtils.i("ClassCouponController", "onCouponBegin push");
        // 重复收到transaction_id一致的推送，丢弃
        if (controller.mCouponBegin != null && (pushData.transaction_id.get() != null &&
                pushData.transaction_id.get().equals(controller.mCouponBegin.transaction_id.get()))) {
            LogUtils.i("ClassCouponController", "ignore double same push");
            return;
        }
        // Stored before the dialog opens, even when showCouponDialog finds no Activity, so a
        // repeat of this push is dropped either way.
        controller.mCouponBegin = pushData;
        controller.showCouponDialog();

        // 随机优惠券,直接展示中奖结果
        if (controller.getCouponType(pushData) == CouponView.CouponType.TYPE_RANDOM) {
            controller.showCouponResult(pushData);
        }

        // Cancels any earlier timer first, so one start push leaves exactly one pending hide;
        // 900000 ms is 15 minutes.
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(controller.hideTask);
        // 定时隐藏对话框
        ThreadMgr.postToUIThread(controller.hideTask, 900000L);
    }


    @Override
    public void onCouponEnd(PbCourseCoupon.SubCmd0x2CouponEnd pushData) {
        LogUtils.i("ClassCouponController", "onCouponEnd push");
        // 需要校验pushData和mCouponBegin的transaction_id是不是对应
        if (pushData == null || controller.mCouponBegin == null) {
            return;
        }
        String transactionId = pushData.transaction_id.get();
        // An empty or different id belongs to another coupon. mCouponBegin is left in place in
        // every case.
        if (TextUtils.isEmpty(transactionId) || !transactionId.equals(controller.mCouponBegin.transaction_id.get())) {
            return;
        }

        // 隐藏优惠券Dialog
        controller.hideCouponDialog();

    }
}
