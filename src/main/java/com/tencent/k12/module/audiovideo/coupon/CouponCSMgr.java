/*
 * Subscribes to coupon pushes on construction and forwards them through CouponPushObserver to one
 * ICourseCouponPushListener. It also sends AcceptCoupon requests, whose transport failures
 * AcceptCouponCallback retries. acceptCoupon is the entry point: it zeroes retryCount and sends
 * the first attempt, and the callback calls sendAcceptCouponRequest again to retry. onDestroy
 * undoes the registration made by the constructor.
 */
package com.tencent.k12.module.audiovideo.coupon;

import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbcoursecoupon.PbCourseCoupon;

/**
 * 优惠券逻辑管理类， 课堂内收到的优惠券消息处理
 **/
public class CouponCSMgr {
    private final static String TAG = "CouponCSMgr";

    /**
     * Only one listener is kept; a new one replaces the old, and pushes that arrive while it is
     * null are dropped by the observer.
     */
    ICourseCouponPushListener pushListener;

    private CSPush.CSPushObserver pushObserver = new CouponPushObserver(this, new EventObserverHost());

    /**
     * Values of CouponMsgBody.subcmd that CouponPushObserver dispatches; other values are ignored.
     */
    public static final int SUB_CMD_BEGIN = 1;
    public static final int SUB_CMD_END = 2;

    // 领取优惠券接口需要支持重试
    int retryCount = 0;


    public CouponCSMgr() {
        CSPush.register("24", pushObserver);
    }

    public void setCourseCouponPushListener(ICourseCouponPushListener pushListener) {
        this.pushListener = pushListener;
    }

    /**
     * 回调中返回结果
     */
    public void acceptCoupon(int cid, String transaction_id, int term_id, long lesson_id, int video_room_id, long coupon_id, IAcceptCouponCallback callback) {
        // retryCount belongs to the manager, not the request, so starting a new claim here also
        // resets the count of any claim still retrying.
        retryCount = 0;
        sendAcceptCouponRequest(cid, transaction_id, term_id, lesson_id, video_room_id, coupon_id, callback);
    }

    /**
     * 实际的接口协议调用方法,可能走内部重试，重试机制失败后，就会走callback.onResult方法，业务方只需要关注callback返回值就可以了
     **/
    final void sendAcceptCouponRequest(int cid, String transaction_id, int term_id, long lesson_id, int video_room_id, long coupon_id, IAcceptCouponCallback callback) {
        PbCourseCoupon.AcceptCouponReq req = new PbCourseCoupon.AcceptCouponReq();
        req.cid.set(cid);
        req.coupon_id.set(coupon_id);
        req.lesson_id.set(lesson_id);
        req.term_id.set(term_id);
        req.transaction_id.set(transaction_id);
        req.video_room_id.set(video_room_id);

        // Each attempt gets a new helper and a new AcceptCouponCallback carrying the same
        // arguments, which lets a retry resend them unchanged.
        WnsProxyPBMsgHelper msgHelper = new WnsProxyPBMsgHelper<>();
        msgHelper.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "AcceptCoupon", 0L, req,
                PbCourseCoupon.AcceptCouponRsp.class, new AcceptCouponCallback(this, callback, cid, transaction_id, term_id, lesson_id, video_room_id, coupon_id));
    }


    /**
     * 销毁CouponCSMgr时，取消优惠券相关推送消息订阅
     **/
    public void onDestroy() {
        CSPush.unregister("24", pushObserver);
    }

    /**
     * Receives decoded pushes from CouponPushObserver.onPushCome, each with the sub-message that
     * matches its subcmd.
     */
    public interface ICourseCouponPushListener {
        void onCouponBegin(PbCourseCoupon.SubCmd0x1CouponBegin begin);

        void onCouponEnd(PbCourseCoupon.SubCmd0x2CouponEnd end);

    }


    /**
     * Called once per claim: with the server errcode and an empty message when a response arrives,
     * or with the last transport error after the retries run out.
     */
    public interface IAcceptCouponCallback {
        void onResult(int errcode, String errmsg);
    }

}
