/*
 * Coupon controller for single-stream playback that works inline on each progress update: it takes
 * the latest push already due at the current position, shows the coupon for a begin message unless
 * that transaction is already current, and dismisses it for an end message. Each new show also
 * schedules the shared dismissTask on the UI thread after fifteen minutes scaled by the play
 * speed.
 */
package com.tencent.k12.module.txvideoplayer.classlive.coupon;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbcoursecoupon.PbCourseCoupon;

import java.util.List;

/**
 * <p>Title: 红包控制类</p>
 */
public class CouponSingleAnnexController extends CouponAnnexController {
    public CouponSingleAnnexController(AnnexProvider p) {
        super(p);
    }

    @Override
    protected void updateCouponProgress(long curPosition, boolean byUser) {
        if (provider == null) {
            return;
        }
        List<PlaybackInfoMgr.PlaybackInfo> infoList = provider.getCouponPushList(curPosition);
        if (infoList == null || infoList.isEmpty()) {
            return;
        }
        PlaybackInfoMgr.PlaybackInfo info = null;

        // 从后往前找到第一条已到播放时间的推送信息
        for (int i = infoList.size() - 1; i >= 0; --i) {
            PlaybackInfoMgr.PlaybackInfo candidate = infoList.get(i);
            // A push is due when its relativeTimestamp is at or before the position; scanning from
            // the end picks the last due entry in list order, so timestamps 1000, 5000, 9000 at
            // position 6000 pick 5000.
            if (candidate != null && (curPosition - candidate.relativeTimestamp) >= 0) {
                info = candidate;
                break;
            }
        }

        if (info == null) {
            return;
        }

        PbCourseCoupon.CouponMsgBody couponInfoBody = new PbCourseCoupon.CouponMsgBody();
        // Parse failures are only logged, and the tick passes with no change to the coupon.
        try {
            couponInfoBody.mergeFrom(info.couponData);
            switch (couponInfoBody.subcmd.get()) {
                case 1:
                    // 如果已经在显示了，不需要显示
                    if (currentBegin != null
                            && couponInfoBody.subcmd0x1_coupon_begin.transaction_id.get()
                            .equals(currentBegin.transaction_id.get())) {
                        return;
                    }
                    showCoupon(couponInfoBody.subcmd0x1_coupon_begin);
                    // currentBegin is set even when showCoupon returned early, so that transaction
                    // is not tried again on later ticks.
                    currentBegin = couponInfoBody.subcmd0x1_coupon_begin.get();

                    {
                        // The play speed scales the 900000 ms delay: at 2.0 it becomes 450000 ms;
                        // a missing panel or a speed of 0 or less uses 1.0.
                        float playSpeed = 1.0f;
                        if (controlPanel != null && controlPanel.getPlaySpeed() > 0) {
                            playSpeed = controlPanel.getPlaySpeed();
                        }
                        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(dismissTask, (long) (15 * 60 * 1000 / playSpeed));
                    }
                    break;
                case 2:
                    // Clearing currentBegin lets the same transaction show again if a later tick,
                    // after a seek back, lands on its begin.
                    currentBegin = null;
                    dismissCoupon();
                    break;
                default:
                    break;
            }
        } catch (InvalidProtocolBufferMicroException e) {
            LogUtils.e(TAG, e.getMessage());
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }
}
