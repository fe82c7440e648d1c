/*
 * Base for coupon controllers driven by video progress: updatePlayVideoProgress forwards to the
 * subclass's updateCouponProgress, which decides when to call showCoupon and dismissCoupon.
 * showCoupon builds a new dialog with a Lottie background, a scratch layer and an optional
 * contact-teacher button, and wires close, dismiss, scratch and contact listeners back to this
 * controller. dismissCoupon closes the dialog and tears down the animation. The Builder picks the
 * single or multi subclass from the provider's type.
 */
package com.tencent.k12.module.txvideoplayer.classlive.coupon;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.k12.R;
import com.tencent.k12.commonview.dialog.BaseDialog;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.audiovideo.coupon.ScratchView;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.IAnnexController;
import com.tencent.k12.module.txvideoplayer.classlive.annex.MultiAnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.SingleAnnexProvider;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;
import com.tencent.k12.module.txvideoplayer.widget.TXPlayerControlPanelExtView;
import com.tencent.pbcoursecoupon.PbCourseCoupon;

/**
 * <p>Title: 红包控制类</p>
 */
public abstract class CouponAnnexController implements IAnnexController {
    protected static final String TAG = "CouponController";
    /**
     * Begin message of the coupon currently shown; the single-stream subclass compares its
     * transaction id to skip repeat shows and clears it on an end message.
     */
    protected PbCourseCoupon.SubCmd0x1CouponBegin currentBegin = null;
    /**
     * Read once from the provider in the constructor; later provider changes are not picked up.
     */
    protected int timeOffset;
    protected AnnexProvider provider;
    protected TXPlayerControlPanelExtView controlPanel;
    protected LottieAnimationView animView;
    protected BaseDialog dialog;
    protected View dialogView;
    protected int courseId;
    /**
     * A single runnable instance shared by every delayed dismiss the single-stream subclass posts.
     */
    protected Runnable dismissTask = new CouponClearRunnable(this);

    protected CouponAnnexController(AnnexProvider p) {
        provider = p;
        timeOffset = provider.getTimeOffset();
    }

    public void setPlayerControlPanelExtView(TXPlayerControlPanelExtView ctrlPanel) {
        controlPanel = ctrlPanel;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    @Override
    public void updatePlayVideoProgress(int millisecond, boolean playing) {
        // The playing flag is passed on as the second argument, which subclasses receive as
        // byUser.
        updateCouponProgress(millisecond, playing);
    }

    protected abstract void updateCouponProgress(long curPosition, boolean byUser);

    protected void showCoupon(PbCourseCoupon.SubCmd0x1CouponBegin begin) {
        AppRunTime appRunTime = AppRunTime.getInstance();
        Activity activity = appRunTime.getCurrentActivity();
        // With no current activity, or one that is finishing, there is nothing to host the dialog,
        // so nothing is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (begin == null) {
            return;
        }

        if (dialog != null && dialog.isShowing()) { // 弹窗正在显示时，不改变本次状态
            return;
        }

        // A fresh dialog and view are built for every show, so no view state carries over from the
        // previous coupon.
        dialog = new BaseDialog(activity, R.style.course_coupon_dialog);
        dialogView = View.inflate(activity, R.layout.dlg_course_coupon, null);
        dialogView.findViewById(R.id.ll_over).setVisibility(View.VISIBLE);

        FrameLayout.LayoutParams paramsRoot = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsRoot.gravity = Gravity.CENTER;
        // The content is sized to wrap and centred rather than filling the dialog window.
        dialog.setContentView(dialogView, paramsRoot);
        dialog.show();

        // 红包背景动画
        animView = (LottieAnimationView) dialogView.findViewById(R.id.coupon_bkg_anim);
        animView.setVisibility(View.VISIBLE);
        // 自定义Assets Image资源路径
        animView.setImageAssetDelegate(new CouponImageAssetDelegate(this));
        animView.playAnimation();

        // Any dismissal of the dialog runs dismissCoupon, which also stops the background
        // animation.
        dialog.setOnDismissListener(new CouponDismissListener(this));

        dialogView.findViewById(R.id.btn_close).setOnClickListener(new CouponCloseClickListener(this));

        ScratchView scratchView = (ScratchView) dialogView.findViewById(R.id.view_layer);
        scratchView.setCompletePercentage(25); //设置刮开完成的比例
        scratchView.setOnCompleteListener(new CouponScratchCompleteListener(this, scratchView));

        TextView tipsView = (TextView) dialogView.findViewById(R.id.tips);
        TextView teacherButton = (TextView) dialogView.findViewById(R.id.teacher_btn);

        String teacherUrl = begin.replay_coupon_receive_url.get();
        // TextUtils.isEmpty also covers null; INVISIBLE keeps the button's space in the layout,
        // which is why the tips text is re-anchored to the centre.
        if (TextUtils.isEmpty(teacherUrl)) {
            teacherButton.setVisibility(View.INVISIBLE);
            // 没有联系老师按钮，底部字需要居中显示
            RelativeLayout.LayoutParams paramsTxt = (RelativeLayout.LayoutParams) tipsView.getLayoutParams();
            paramsTxt.addRule(RelativeLayout.CENTER_IN_PARENT);  //参数是相对于父视图的位置
            tipsView.setLayoutParams(paramsTxt);
        } else {
            teacherButton.setVisibility(View.VISIBLE);
            // The teacher-link exposure is reported only when the button is actually shown.
            LiveVodViewReport.PlayerIndex.exposeTeacherUrl(courseId);
        }

        // 联系老师
        teacherButton.setOnClickListener(new CouponContactClickListener(this, teacherUrl));

        // 埋点上报
        LiveVodViewReport.PlayerIndex.exposeShowCoupon(2);
    }

    /**
     * Can run more than once, for example from the close button and then from the dismiss
     * listener, since each step first checks for null or a showing dialog.
     */
    protected void dismissCoupon() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // The dialog reference is cleared only when it was showing; a dialog already dismissed
            // keeps its reference until the next showCoupon replaces it.
            dialog = null;
        }
        dialogView = null;
        if (animView != null) {
            animView.cancelAnimation();
            animView.removeAllAnimatorListeners();
            animView.setVisibility(View.GONE);
            animView = null;
        }
    }

    public static class Builder {
        /**
         * Chooses the subclass by provider type; any other provider gives null, so callers must
         * check the result.
         */
        public static CouponAnnexController build(AnnexProvider provider) {
            if(provider instanceof SingleAnnexProvider){
                return new CouponSingleAnnexController(provider);
            }else if(provider instanceof MultiAnnexProvider){
                return new CouponMultiAnnexController(provider);
            }
            return null;
        }
    }

}
