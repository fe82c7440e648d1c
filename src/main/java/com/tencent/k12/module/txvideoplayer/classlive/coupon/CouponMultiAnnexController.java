/*
 * Coupon controller for multi-segment playback: each progress update stores the position and flag
 * in volatile fields and posts a CouponCheckRunnable through AnnexSubThreadMgr instead of checking
 * inline, while the two post methods hand refresh and show work to the UI thread. The record map
 * is shared with its CouponPushEventCheck.
 */
package com.tencent.k12.module.txvideoplayer.classlive.coupon;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexSubThreadMgr;
import com.tencent.pbcoursecoupon.PbCourseCoupon;

import java.util.HashMap;

/**
 * <p>Title: 红包控制类</p>
 */
public class CouponMultiAnnexController extends CouponAnnexController {
    /**
     * The same map instance is passed to pushEventCheck, so records it builds are visible here.
     */
    protected HashMap<String, CouponPushEventCheck.CouponRecord> couponRecords = new HashMap<String, CouponPushEventCheck.CouponRecord>();
    CouponPushEventCheck pushEventCheck;
    /**
     * volatile so the latest position and flag written on a progress update are visible to
     * whichever thread runs the posted check.
     */
    volatile long progressMs;
    volatile boolean fromSeek;

    public CouponMultiAnnexController(AnnexProvider p) {
        super(p);
        pushEventCheck = new CouponPushEventCheck(p, couponRecords, controlPanel);
    }

    @Override
    protected void updateCouponProgress(long curPosition, boolean byUser) {
        progressMs = curPosition;
        fromSeek = byUser;
        AnnexSubThreadMgr.post(new CouponCheckRunnable(this));
    }

    final void postUpdateToUi() {
        ThreadMgr.postToUIThread(new CouponRefreshRunnable(this));
    }

    /**
     * The begin message is passed as is to CouponBeginRunnable for the UI thread.
     */
    final void postShowCouponToUi(final PbCourseCoupon.SubCmd0x1CouponBegin begin) {
        ThreadMgr.postToUIThread(new CouponBeginRunnable(this, begin));
    }

}
