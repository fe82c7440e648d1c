/*
 * Replays timed coupon events in a playback and shows a scratch-card coupon dialog. On each
 * progress tick and after each seek, updateCouponAt takes the latest couponMsgList record at or
 * before the current absolute timestamp and parses it as a CouponMsgBody. A begin command opens
 * the dialog, stores the begin payload in activeCoupon and schedules an automatic close scaled by
 * play speed; an end command clears activeCoupon and closes the dialog. activeCoupon keeps the
 * same begin record from reopening the dialog on every tick, and a seek clears it so the coupon
 * can appear again. dismissCoupon is the shared teardown used by the timer, the close button and
 * the dialog's dismiss listener.
 */
package com.tencent.k12.module.txvideoplayer.classlive;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieImageAsset;
import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.commonview.dialog.BaseDialog;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.audiovideo.coupon.ScratchView;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;
import com.tencent.k12.module.txvideoplayer.widget.TXPlayerControlPanelExtView;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbcoursecoupon.PbCourseCoupon;

public class CouponController extends BaseController
{
    private final static String TAG = "CouponController";
    private PlaybackInfoMgr.PlaybackBody playbackBody;
    private BaseDialog couponDialog;//视频播放中优惠券弹框
    private LottieAnimationView bkgAnimView;//优惠券背景动画
    private TXPlayerControlPanelExtView controlPanelExtView;
    private View couponView;
    /**
     * Used only as the id passed to the report calls.
     */
    private int courseId;
    /**
     * The begin payload now in effect, matched by transaction_id so later ticks over the same
     * record return early; null when no coupon is active.
     */
    PbCourseCoupon.SubCmd0x1CouponBegin activeCoupon = null;

    public void setPlaybackBody(PlaybackInfoMgr.PlaybackBody playbackBody)
    {
        this.playbackBody = playbackBody;
    }

    public void setPlayerControlPanelExtView(TXPlayerControlPanelExtView controlPanelExtView)
    {
        this.controlPanelExtView = controlPanelExtView;
    }

    public void setCourseId(int courseId)
    {
        this.courseId = courseId;
    }

    @Override
    protected void showLoading()
    {

    }

    @Override
    protected void showFinished()
    {

    }

    @Override
    protected void showPaused()
    {

    }

    @Override
    protected void showPlaying()
    {

    }

    @Override
    protected void onProgressChanged(int timeSec)
    {
        long timestamp = this.playbackBody.baseTimestamp + timeSec; // 单位：秒
        this.updateCouponAt(timestamp, false);

    }

    @Override
    protected void showSeekComplete()
    {
        this.updateCouponAt(this.player.getCurrentPosition()/1000 + this.playbackBody.baseTimestamp, true);
    }

    private void updateCouponAt(long currentTimestamp, boolean isSeek)
    {
        if (this.playbackBody != null && this.playbackBody.couponMsgList != null && !this.playbackBody.couponMsgList.isEmpty())
        {
            int i = 0;
            for (; i < this.playbackBody.couponMsgList.size(); ++i)
            {
                PlaybackInfoMgr.PlaybackInfo info = this.playbackBody.couponMsgList.get(i);
                // Null records are passed over by the scan rather than ending it.
                if (info != null && (info.relativeTimestamp > currentTimestamp))
                {
                    break;
                }
            }
            // i == 0 means even the first record lies after the current time, so no coupon event
            // has happened yet. activeCoupon is reset, and any open dialog is left as it is.
            if (i == 0)
            {
                this.activeCoupon = null;
                return;
            }
            // After a seek the duplicate check is cleared, so a begin record reached by seeking
            // can show its dialog again even if it was handled before.
            if (isSeek)
            {
                this.activeCoupon = null;
            }
            // Example with records at 100 and 200: at 150 the loop breaks at i=1 and the 100
            // record is used; at 250 the loop ends with i=2 and the 200 record is used.
            PlaybackInfoMgr.PlaybackInfo info = this.playbackBody.couponMsgList.get(i-1); // i 是刚大于 currentTime 的一条数据
            PbCourseCoupon.CouponMsgBody msgBody = new PbCourseCoupon.CouponMsgBody();
            try
            {
                msgBody.mergeFrom(info.couponData);
                switch (msgBody.subcmd.get())
                {
                    case 0x01://开始下发优惠券
                        // A matching transaction id means this begin record was already handled,
                        // so neither the dialog nor another close timer is started.
                        if(activeCoupon != null && msgBody.subcmd0x1_coupon_begin.transaction_id.get().equals(activeCoupon.transaction_id.get()))
                        {
                            return;
                        }
                        showCouponDialog(msgBody.subcmd0x1_coupon_begin);
                        // activeCoupon is set even when showCouponDialog returned early, for
                        // example because no activity was available or a dialog was already
                        // showing.
                        activeCoupon = msgBody.subcmd0x1_coupon_begin.get();

                        float playSpeed = 1.0f;//防止播放为负数时播放器显示的倍数为负数或极大的正数
                        // Example: at 2.0x the delay is 900000 / 2 = 450000 ms; a speed of 0 or
                        // below keeps 1.0 and the full 900000 ms.
                        if(controlPanelExtView != null && controlPanelExtView.getPlaySpeed() > 0.0f)
                        {
                            playSpeed = controlPanelExtView.getPlaySpeed();
                        }
                        //按当前播放倍数换算，播放15分钟后自动关闭优惠券
                        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(this.dismissRunnable, (long)(900000.0f/playSpeed));
                        break;
                    case 0x02://停止下发优惠券
                        // The duplicate check is cleared before teardown, so a later begin record
                        // is not taken as the one already shown.
                        activeCoupon = null;
                        dismissCoupon();
                        break;
                    default:
                        break;
                }
            } catch (InvalidProtocolBufferMicroException e) {
                // A payload that fails to parse is printed and ignored; nothing is shown or closed
                // for it.
                e.printStackTrace();
            }
            catch (Exception e2)
            {
                e2.printStackTrace();
            }
        }
    }
    /**
     * Posted on the UI thread handler by the begin case. It closes the dialog and clears
     * activeCoupon so a later begin record can show again.
     */
    private Runnable dismissRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            dismissCoupon();
            activeCoupon = null;
        }
    };

    /**
     * 展现优惠券弹框
     */
    private void showCouponDialog(PbCourseCoupon.SubCmd0x1CouponBegin subCmd0x1Coupon)
    {
        // Showing needs a live current Activity. The call is skipped when none is available, when
        // the payload is null, or when a coupon dialog is already showing, so at most one dialog
        // is up at a time.
        Activity activity = AppRunTime.getInstance().getCurrentActivity();
        if(activity == null || activity.isFinishing() || subCmd0x1Coupon == null || (couponDialog != null && couponDialog.isShowing()))
        {
            return;
        }
        couponDialog = new BaseDialog(activity, R.style.course_coupon_dialog);
        couponView = View.inflate(activity, R.layout.dlg_course_coupon,null);
        View flView = couponView.findViewById(R.id.ll_over);
        flView.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        couponDialog.setContentView(couponView,layoutParams);
        couponDialog.show();

        bkgAnimView = couponView.findViewById(R.id.coupon_bkg_anim);
        bkgAnimView.setVisibility(View.VISIBLE);
        bkgAnimView.setImageAssetDelegate(new ImageAssetDelegate()
        {
            @Override
            public Bitmap fetchBitmap(LottieImageAsset asset)
            {
                return null;
            }
        });
        bkgAnimView.playAnimation();


        // Any route that dismisses the dialog calls dismissCoupon. A repeated call is harmless
        // because it then finds couponDialog null or not showing, and bkgAnimView null.
        couponDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialogInterface)
            {
                dismissCoupon();
            }
        });

        couponView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissCoupon();
            }
        });

        final ScratchView scratchView = (ScratchView) couponView.findViewById(R.id.view_layer);
        // Once 25 percent of the scratch layer is cleared, complete() runs.
        scratchView.setCompletePercentage(25);
        scratchView.setOnCompleteListener(new ScratchView.OnCompleteListener() {
            @Override
            public void complete() {
                // Guarded on bkgAnimView, so this teardown runs at most once per dialog; the
                // report call below still runs each time complete fires.
                if (bkgAnimView != null)
                {
                    bkgAnimView.cancelAnimation();
                    bkgAnimView.removeAllAnimatorListeners();
                    bkgAnimView.setVisibility(View.INVISIBLE);
                    bkgAnimView = null;
                    scratchView.setVisibility(View.GONE);
                }
                LiveVodViewReport.PlayerIndex.clickShowCoupon(2, String.valueOf(courseId));
            }
        });

        TextView tipsText = couponView.findViewById(R.id.tips);
        final TextView teacherButton = couponView.findViewById(R.id.teacher_btn);
        final String jumpUrl = subCmd0x1Coupon.replay_coupon_receive_url.get();

        // Without a receive URL, the teacher button is made INVISIBLE, keeping its space, and the
        // tips text is centered in its RelativeLayout. With a URL, the button shows and an
        // exposure is reported.
        if (TextUtils.isEmpty(jumpUrl))
        {
            teacherButton.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams tmpLP = (RelativeLayout.LayoutParams) tipsText.getLayoutParams();
            tmpLP.addRule(RelativeLayout.CENTER_IN_PARENT);
            tipsText.setLayoutParams(tmpLP);
        }
        else
        {
            teacherButton.setVisibility(View.VISIBLE);
            LiveVodViewReport.PlayerIndex.exposeTeacherUrl(this.courseId);
        }

        // The listener is attached in both cases; an INVISIBLE button receives no touches.
        teacherButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // jumpUrl fills the %s of the webview page uri.
                LocalUri.openPage("webview?url=%s", jumpUrl);
                LiveVodViewReport.PlayerIndex.clickShowCouponAndContactTeacher(CouponController.this.courseId);

            }
        });
        LiveVodViewReport.PlayerIndex.exposeShowCoupon(2);
    }

    /**
     * 优惠券关闭
     */
    private void dismissCoupon()
    {
        // Clearing the references lets the next begin record build a fresh dialog and animation
        // instead of reusing the old ones.
        if(couponDialog != null && couponDialog.isShowing())
        {
            couponDialog.dismiss();
            couponDialog = null;
        }
        couponView = null;
        if (bkgAnimView != null)
        {
            bkgAnimView.cancelAnimation();
            bkgAnimView.removeAllAnimatorListeners();
            bkgAnimView.setVisibility(View.GONE);
            bkgAnimView = null;
        }
    }
}
