/*
 * Turns a raw coupon push into a listener call on CouponCSMgr. The "msg" field is Base64 text of a
 * CouponMsgBody, which is decoded and dispatched by subcmd to onCouponBegin or onCouponEnd. Pushes
 * without the field, with an unknown subcmd, or whose body fails to parse are dropped, and so are
 * all pushes while no listener is set.
 */
package com.tencent.k12.module.audiovideo.coupon;

import android.text.TextUtils;
import android.util.Base64;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbcoursecoupon.PbCourseCoupon;

class CouponPushObserver extends CSPush.CSPushObserver{
    final CouponCSMgr mgr;

    CouponPushObserver(CouponCSMgr mgr, EventObserverHost host){
        super(host);
        this.mgr = mgr;
    }
    @Override
    public void onPushCome(String appInfo, PushMsgData msgData) {
        LogUtils.i("CouponCSMgr", "coupon push coming...");
        if (msgData == null) {
            return;
        }

        String data = msgData.get("msg");
        if (!TextUtils.isEmpty(data)) {
            byte[] source = Base64.decode(data, Base64.DEFAULT);
            PbCourseCoupon.CouponMsgBody msgBody = new PbCourseCoupon.CouponMsgBody();
            try {
                // A bad body throws InvalidProtocolBufferMicroException, caught below, so no
                // listener is called for it.
                msgBody.mergeFrom(source);

                // Only the sub-message named by subcmd is passed on; for example, subcmd 2 hands
                // subcmd0x2_coupon_end to onCouponEnd.
                switch (msgBody.subcmd.get()) {
                    case CouponCSMgr.SUB_CMD_BEGIN:
                        if (mgr.pushListener != null) {
                            mgr.pushListener.onCouponBegin(msgBody.subcmd0x1_coupon_begin);
                        }
                        break;
                    case CouponCSMgr.SUB_CMD_END:
                        if (mgr.pushListener != null) {
                            mgr.pushListener.onCouponEnd(msgBody.subcmd0x2_coupon_end);
                        }
                        break;
                }

            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
            }
        }
    }

}
