/*
 * Re-evaluates which coupon should be visible at the controller's current progress. A missing
 * provider or a seek clears the coupon, and leaving the current annex body only refreshes the UI.
 * Otherwise it scans the coupon records for the first one whose begin and end events bracket the
 * progress, and posts it to the UI. It reads and writes the controller's currentBegin, so repeated
 * checks do not re-post the coupon already showing.
 */
package com.tencent.k12.module.txvideoplayer.classlive.coupon;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.classlive.annex.MultiAnnexProvider;

class CouponCheckRunnable implements Runnable {
    final CouponMultiAnnexController multiController;

    CouponCheckRunnable(CouponMultiAnnexController couponMultiAnnexController) {
        multiController = couponMultiAnnexController;
    }

    @Override
    public void run() {
        if (null == multiController.provider || multiController.fromSeek) {
            multiController.dismissCoupon();
            return;
        }

        // Push events are checked against offset-adjusted time, but the annex and record lookups
        // below use raw progressMs.
        multiController.pushEventCheck.addCodingTipPushEvent(multiController.progressMs + multiController.timeOffset);
        if( !((MultiAnnexProvider)multiController.provider).inSameAnnexBody(multiController.progressMs) ){
            multiController.postUpdateToUi();
            return;
        }

        final long ms = multiController.progressMs;
        if ( null == multiController.couponRecords || multiController.couponRecords.isEmpty() ) {
            multiController.postUpdateToUi();
        }

        boolean findIt = false;
        for (String tid : multiController.couponRecords.keySet()) {
            CouponPushEventCheck.CouponRecord record = multiController.couponRecords.get(tid);
            // A record matches only with both events present and begin time <= ms <= end time,
            // inclusive at both ends.
            if (null == record || null == record.beginEvent || null == record.endEvent
                    || record.beginEvent.time > ms || record.endEvent.time < ms) {
                continue;
            }

            // The matching coupon is already showing, so return without touching currentBegin or
            // the UI.
            if ( null != multiController.currentBegin
                    && multiController.currentBegin.transaction_id.get().equals(record.transactionId)){
                return;
            }

            findIt = true;
            multiController.currentBegin = record.beginEvent.beginInfo;
            LogUtils.i("CouponController", "found coupon %s", record);
            multiController.postShowCouponToUi(multiController.currentBegin);
            break;
        }

        // No record covered the progress, so forget the current coupon so a later match is shown
        // again.
        if (!findIt) {
            multiController.currentBegin = null;
            multiController.postUpdateToUi();
        }

    }
}
