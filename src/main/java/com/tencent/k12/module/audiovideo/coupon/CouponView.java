/*
 * Owns the coupon dialog and links its ScratchView to the controller's listeners. showCouponDialog
 * builds a fresh dialog each time and wires ScratchView events for the given type through
 * ViewScratchListener or ViewCompleteListener. It then starts the background Lottie animation.
 * showWinningCoupon, showFailCoupon and setLoadingViewVisibility change views in the current
 * content and do nothing once hideCouponDialog has cleared it. The bridges read scratchListener
 * and completeListener when each event fires, so those only need to be set before the first
 * scratch.
 */
package com.tencent.k12.module.audiovideo.coupon;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.k12.R;
import com.tencent.k12.commonview.dialog.BaseDialog;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 课堂互动优惠券展示类,包含dialog展示逻辑,分为秒杀和随机两类,均为刮一刮
 **/
public class CouponView {
    private View contentView;
    private BaseDialog dialog;
    private LottieAnimationView backgroundAnimView;

    private ScratchView scratchView;
    /**
     * Controller callbacks reached through ViewScratchListener and ViewCompleteListener;
     * package-visible so those bridges can read them.
     */
    OnScratchListener scratchListener;
    OnCompleteListener completeListener;

    public void setOnScratchListener(OnScratchListener scratchListener) {
        this.scratchListener = scratchListener;
    }

    public void setOnCompleteListener(OnCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    /**
     * 显示优惠券对话框,TYPE_SECKILL在开始刮时领取,TYPE_RANDOM在刮开完成时回调
     **/
    public void showCouponDialog(Activity activity, @CouponType int couponType) {
        // 显示Dialog
        if (dialog != null && dialog.isShowing()) {
            // A dialog still on screen is dismissed so only one is shown. Each call inflates new
            // content, so no earlier result view carries over.
            dialog.dismiss();
            dialog = null;
        }
        dialog = new BaseDialog(activity, R.style.course_coupon_dialog);
        contentView = View.inflate(activity, R.layout.dlg_course_coupon, null);
        // The reset below must run before the listener calls, because it clears both ScratchView
        // listeners.
        scratchView = (ScratchView) contentView.findViewById(R.id.view_layer);
        // 重置遮罩状态和监听器
        scratchView.reset();

        // 秒杀优惠券才需要访问接口
        if (couponType == CouponType.TYPE_SECKILL) {
            // Only a seckill coupon reacts to the first stroke, while the random branch below
            // waits for completion. For any other value neither listener is wired.
            scratchView.setOnScratchListener(new ViewScratchListener(this));
        }

        // 随机优惠券在刮开完成时回调
        if (couponType == CouponType.TYPE_RANDOM) {
            scratchView.setOnCompleteListener(new ViewCompleteListener(this));
        }

        // Completion threshold handed to ScratchView and stored in its completePercentage.
        scratchView.setCompletePercentage(25);

        //布局参数
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        dialog.setContentView(contentView, params);

        dialog.show();

        // The close button goes through hideCouponDialog, the same path used by the timer and the
        // end push.
        contentView.findViewById(R.id.btn_close).setOnClickListener(new CloseDialogClickListener(this));

        backgroundAnimView = (LottieAnimationView) contentView.findViewById(R.id.coupon_bkg_anim);
        backgroundAnimView.setVisibility(View.VISIBLE);
        // Supplies no bitmap for any image asset the animation requests.
        backgroundAnimView.setImageAssetDelegate(new NullImageAssetDelegate(this));
        // If playAnimation throws, the error is printed and the dialog stays open without the
        // animation.
        try {
            backgroundAnimView.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏优惠券对话框
     **/
    public void hideCouponDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        // contentView is cleared even when the dialog was not showing, so the result methods below
        // do nothing until the next showCouponDialog.
        contentView = null;

        if (backgroundAnimView != null) {
            backgroundAnimView.cancelAnimation();
            backgroundAnimView.removeAllAnimatorListeners();
            backgroundAnimView.setVisibility(View.INVISIBLE);
            backgroundAnimView = null;
        }
    }

    /**
     * 显示中奖券
     **/
    public void showWinningCoupon(String couponName, String couponRule) {
        if (dialog == null || contentView == null) {
            return;
        }
        // Hides the spinner that ViewScratchListener shows during a seckill claim. An empty or
        // null name or rule is shown as empty text.
        setLoadingViewVisibility(false);
        contentView.findViewById(R.id.ll_succ).setVisibility(View.VISIBLE);
        ((TextView) contentView.findViewById(R.id.coupon_content)).setText(TextUtils.isEmpty(couponName) ? "" : couponName);
        ((TextView) contentView.findViewById(R.id.coupon_rule)).setText(TextUtils.isEmpty(couponRule) ? "" : couponRule);

    }

    /**
     * 显示未中奖券
     **/
    public void showFailCoupon() {
        if (dialog == null || contentView == null) {
            return;
        }
        // Same guard and spinner handling as showWinningCoupon, but reveals the fail layout
        // instead.
        setLoadingViewVisibility(false);
        contentView.findViewById(R.id.ll_fail).setVisibility(View.VISIBLE);
    }


    /**
     * Source-only marker for ints that hold a coupon type; it adds no runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.METHOD, ElementType.LOCAL_VARIABLE, ElementType.FIELD, ElementType.PARAMETER})
    public @interface CouponType {
        int TYPE_RANDOM = 0;
        int TYPE_SECKILL = 1;//秒杀

    }


    public interface OnScratchListener {
        void onStart();
    }

    public interface OnCompleteListener {
        void complete();
    }

    /**
     * 停止优惠券Lottie动画
     **/
    public void cancelAnimation() {
        // Same cleanup as the animation part of hideCouponDialog, but leaves the dialog open;
        // CouponCompleteListener uses it when a random scratch ends without a win.
        if (backgroundAnimView != null) {
            backgroundAnimView.cancelAnimation();
            backgroundAnimView.removeAllAnimatorListeners();
            backgroundAnimView.setVisibility(View.INVISIBLE);
            backgroundAnimView = null;
        }
    }

    public void setLoadingViewVisibility(boolean isVisible) {
        if (contentView == null) {
            return;
        }

        // true shows the loading frame and spins loading_img_view at a constant rate; false sets
        // the frame GONE. If the animation fails to load, the frame is still shown, without
        // rotation.
        if (isVisible) {
            contentView.findViewById(R.id.fl_loading).setVisibility(View.VISIBLE);
            View imageView = contentView.findViewById(R.id.loading_img_view);
            Animation rotateAnim = AnimationUtils.loadAnimation(contentView.getContext(), R.anim.loading_rotate_anim);
            if (rotateAnim != null) {
                rotateAnim.setInterpolator(new LinearInterpolator());
                imageView.setAnimation(rotateAnim);
                rotateAnim.start();
            }
        } else {
            contentView.findViewById(R.id.fl_loading).setVisibility(View.GONE);
        }
    }

}
