/*
 * Delivers the outcome of one AcceptCoupon request from CouponCSMgr to the caller's
 * IAcceptCouponCallback, or sends the same request again. It keeps every request argument so that
 * a retry rebuilds an identical request. It counts attempts in the manager's retryCount, which
 * acceptCoupon resets to zero.
 */
package com.tencent.k12.module.audiovideo.coupon;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbcoursecoupon.PbCourseCoupon;

class AcceptCouponCallback implements Callback<PbCourseCoupon.AcceptCouponRsp> {
    final CouponCSMgr mgr;
    final CouponCSMgr.IAcceptCouponCallback callback;
    final int cid;
    final String transactionId;
    final int termId;
    final long lessonId;
    final int videoRoomId;
    final long couponId;

    AcceptCouponCallback(CouponCSMgr mgr, CouponCSMgr.IAcceptCouponCallback callback,
                         int cid, String transactionId, int termId, long lessonId, int videoRoomId, long couponId){
        this.mgr = mgr;
        this.callback = callback;

        this.cid = cid;
        this.transactionId = transactionId;
        this.termId = termId;
        this.lessonId = lessonId;
        this.videoRoomId = videoRoomId;
        this.couponId = couponId;
    }

    @Override
    public void onSucc(PbCourseCoupon.AcceptCouponRsp rspBody) {
        if (callback != null) {
            callback.onResult(rspBody.errcode.get(), "");
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        LogUtils.i("CouponCSMgr", "AcceptCoupon onReceived error, errorCode is %d, errorMsg = %s", errorCode, msg);

        // Counting runs across attempts: the first two failures leave retryCount at 1 and 2 and
        // resend, and the third makes it 3 and reports that error, so at most three requests go
        // out.
        mgr.retryCount++;
        if (mgr.retryCount < 3) { // 最多请求3次
            mgr.sendAcceptCouponRequest(cid, transactionId, termId, lessonId, videoRoomId, couponId, callback);
        } else if (callback != null) {
            callback.onResult(errorCode, msg);
        }
    }
}
