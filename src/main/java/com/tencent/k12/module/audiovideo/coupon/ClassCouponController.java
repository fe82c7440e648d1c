/*
 * Drives the in-class coupon popup. A coupon-start push is stored in mCouponBegin, opens the
 * CouponView dialog and arms a hide timer; an end push or the timer closes the dialog. The coupon
 * type, read from the transaction id, picks the flow: a random coupon shows its result at once and
 * is claimed when a win is fully scratched, while a seckill coupon is claimed as soon as
 * scratching starts. The listener classes read and change mCouponBegin, couponType and mCouponView
 * directly. onActivityDestroy closes the dialog and stops push delivery.
 */
package com.tencent.k12.module.audiovideo.coupon;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;
import com.tencent.pbcoursecoupon.PbCourseCoupon;

/**
 * 课堂互动优惠券管理类,包含课堂互动优惠券业务逻辑
 **/
public class ClassCouponController {
    private static final String LOG_TAG = "ClassCouponController";
    /**
     * Latest coupon-start push. It is kept after a hide, so duplicate and end pushes can still be
     * matched against its transaction id.
     */
    PbCourseCoupon.SubCmd0x1CouponBegin mCouponBegin;

    int mCid;
    CouponCSMgr mCsMgr;
    CouponView mCouponView;
    /**
     * Holds the push's win_prize after showCouponResult, where 1 means a win. It is reset to
     * TYPE_RANDOM (0) on hide, which CouponCompleteListener reads as no win.
     */
    int couponType = CouponView.CouponType.TYPE_RANDOM;

    // 优惠券弹出时间15分钟
    private static final long COUPON_TIMEOUT_MS = 15 * 60 * 1000;

    /**
     * The listener fields are declared below, but instance initializers run before the constructor
     * body, so mListener, mCompleteListener and mScratchListener are already set here. Creating
     * CouponCSMgr already subscribes to coupon pushes.
     */
    public ClassCouponController(int cid){
        mCid = cid;
        mCsMgr = new CouponCSMgr();
        mCsMgr.setCourseCouponPushListener(mListener);

        mCouponView = new CouponView();
        mCouponView.setOnCompleteListener(mCompleteListener);
        mCouponView.setOnScratchListener(mScratchListener);
    }

    /**
     * 显示优惠券对话框
     **/
    public void showCouponDialog() {
        LogUtils.i(LOG_TAG, "showCouponDialog");
        // The dialog is attached to whichever Activity is in the foreground now.
        Activity activity = AppRunTime.getInstance().getCurrentActivity();
        if(activity == null || activity.isFinishing()){ // activity不存在或正在结束时不弹出对话框
            return;
        }

        mCouponView.showCouponDialog(activity, getCouponType(mCouponBegin));
    }

    /**
     * 隐藏优惠券对话框
     **/
    final void hideCouponDialog() {
        LogUtils.i(LOG_TAG, "hideCouponDialog");
        if (mCouponView == null) {
            return;
        }
        mCouponView.hideCouponDialog();
        couponType = CouponView.CouponType.TYPE_RANDOM;// 优惠券弹窗隐藏之后,重置中奖状态
        // 取消倒计时Task
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(hideTask);
    }

    /**
     * 显示优惠券领取结果
     **/
    final void showCouponResult(PbCourseCoupon.SubCmd0x1CouponBegin pushData) {
        if (pushData == null) {
            return;
        }
        // Win or loss comes from win_prize, not from the coupon type; any value other than 1 shows
        // the fail view.
        couponType = pushData.win_prize.get();

        if (couponType == 1) {// 中奖
            String couponName = pushData.coupon_name.get();
            String couponRule = pushData.coupon_rule.get();
            mCouponView.showWinningCoupon(couponName, couponRule);
        } else {
            mCouponView.showFailCoupon();
        }
        LiveVodViewReport.PlayerIndex.exposeShowCoupon(1);
    }

    /**
     * 领取随机优惠券
     **/
    final void acceptRandomCoupon(int cid, String transaction_id, int term_id, long lesson_id, int video_room_id, long coupon_id) {
        LogUtils.i(LOG_TAG, "coupon type : random ，acceptCoupon");
        // acceptCoupon resets the retry counter, and the final result lands in
        // RandomAcceptCallback.
        mCsMgr.acceptCoupon(cid, transaction_id, term_id, lesson_id, video_room_id, coupon_id, new RandomAcceptCallback(this));
    }


    /**
     * One shared instance, so removeCallbacks in hideCouponDialog and in the push listener cancels
     * exactly the runnable that was posted.
     */
    Runnable hideTask = new HideDialogTask(this);
    private CouponCSMgr.ICourseCouponPushListener mListener = new ClassCouponPushListener(this);

    private CouponView.OnScratchListener mScratchListener = new SeckillScratchListener(this);

    private CouponView.OnCompleteListener mCompleteListener = new CouponCompleteListener(this);


    /**
     * 销毁时隐藏对话框并取消推送订阅
     **/
    public void onActivityDestroy() {
        // Hides first, then unregisters from pushes so no later push can reopen the dialog.
        hideCouponDialog();
        if (mCsMgr == null) {
            return;
        }
        mCsMgr.onDestroy();
    }

    public @CouponView.CouponType int getCouponType(PbCourseCoupon.SubCmd0x1CouponBegin pushData) {
        if (pushData == null || TextUtils.isEmpty(pushData.transaction_id.get())) {
            return CouponView.CouponType.TYPE_RANDOM;
        }

        // Example: "abc:1" gives TYPE_SECKILL; "abc:2", "abc" or an empty id gives TYPE_RANDOM.
        if (pushData.transaction_id.get().endsWith(":1")) {
            return CouponView.CouponType.TYPE_SECKILL;
        }
        return CouponView.CouponType.TYPE_RANDOM;
    }
}
