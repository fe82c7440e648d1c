/*
 * Shows the PK result decoration for the two heads: a title badge and, for a winner, a hat, on
 * either the left or the right side. initAnimationLocation must run first. It stores the anchor
 * size and margins, drops any earlier overlay views, and adds four hidden ImageViews to the root
 * FrameLayout, positioned from its bottom corners. showAnimation picks the left or right pair,
 * sets the title image and scales the views up from zero with an overshoot. removeAnimation hides
 * the four views and forgets them.
 */
package com.tencent.k12.subprocess.java.pk;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;

public class PkHeadAnimationMgr {
    private final String logTag = "PkHeadAnimationMgr";
    private FrameLayout rootView;
    private Context context;
    /**
     * Anchor size and margins in pixels, supplied by PkHeadViewDelegate from its head size and
     * margins. They are stored even when initAnimationLocation returns early.
     */
    private int anchorWidth;
    private int anchorHeight;
    private int anchorXMargin;
    private int anchorYMargin;
    private ImageView hatLeftView = null;
    private ImageView hatRightView = null;
    private ImageView titleLeftView = null;
    private ImageView titleRightView = null;

    public PkHeadAnimationMgr(FrameLayout rootView, Context context) {
        this.rootView = rootView;
        this.context = context;
    }

    public void initAnimationLocation(int width, int height, int xMargin, int yMargin) {
        LogUtils.d(logTag, "initAnimationLocation : mAnchorWidth = " + width
                + " mAnchorHeight = " + height + " mAnchorXmargin= " + xMargin + " mAnchorYmargin = " + yMargin);
        anchorWidth = width;
        anchorHeight = height;
        anchorXMargin = xMargin;
        anchorYMargin = yMargin;
        // Context and rootView come only from the constructor. If either is null, no views are
        // built, and showAnimation returns early as well.
        if (context == null || rootView == null) {
            LogUtils.d(logTag, "initAnimationLocation, mContext == null || mRootView == null");
            return;
        }

        // removeAnimation only hides the previous views and drops the references. Those views
        // remain children of rootView.
        removeAnimation();

        hatLeftView = new ImageView(context);
        hatLeftView.setImageResource(R.drawable.icon_pk_win_hat_left);
        rootView.addView(hatLeftView);
        // addView without params gives the child FrameLayout's default FrameLayout.LayoutParams,
        // so the cast holds. The hat is moved 12dp further toward the outer edge than the anchor
        // and raised 46dp. For example, with anchorXMargin 100px, anchorYMargin 40px and density
        // 2, leftMargin = 100 − 24 = 76px and bottomMargin = 40 + 92 = 132px, for a 104px square
        // hat.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) hatLeftView.getLayoutParams();
        params.gravity = Gravity.LEFT | Gravity.BOTTOM;
        params.leftMargin = anchorXMargin - Utils.dp2px(12.0f);
        params.bottomMargin = anchorYMargin + Utils.dp2px(46.0f);
        params.width = Utils.dp2px(52.0f);
        params.height = Utils.dp2px(52.0f);
        hatLeftView.setLayoutParams(params);
        hatLeftView.setVisibility(View.GONE);

        hatRightView = new ImageView(context);
        hatRightView.setImageResource(R.drawable.icon_pk_win_hat_right);
        rootView.addView(hatRightView);
        // Mirror of the left hat, measured from the right-bottom corner with the same offsets.
        FrameLayout.LayoutParams hatRightParams = (FrameLayout.LayoutParams) hatRightView.getLayoutParams();
        hatRightParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        hatRightParams.rightMargin = anchorXMargin - Utils.dp2px(12.0f);
        hatRightParams.bottomMargin = anchorYMargin + Utils.dp2px(46.0f);
        hatRightParams.width = Utils.dp2px(52.0f);
        hatRightParams.height = Utils.dp2px(52.0f);
        hatRightView.setLayoutParams(hatRightParams);
        hatRightView.setVisibility(View.GONE);

        // The title gets no image yet. showAnimation later chooses the win art or the draw art.
        titleLeftView = new ImageView(context);
        rootView.addView(titleLeftView);
        FrameLayout.LayoutParams titleLeftParams = (FrameLayout.LayoutParams) titleLeftView.getLayoutParams();
        titleLeftParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        titleLeftParams.leftMargin = anchorXMargin;
        // The title starts 22dp below the anchor's bottom margin. For example, anchorYMargin 100px
        // at density 2 gives 100 − 44 = 56px, with a 212×88px badge.
        titleLeftParams.bottomMargin = anchorYMargin - Utils.dp2px(22.0f);
        titleLeftParams.width = Utils.dp2px(106.0f);
        titleLeftParams.height = Utils.dp2px(44.0f);
        titleLeftView.setLayoutParams(titleLeftParams);
        titleLeftView.setVisibility(View.GONE);

        titleRightView = new ImageView(context);
        rootView.addView(titleRightView);
        FrameLayout.LayoutParams titleRightParams = (FrameLayout.LayoutParams) titleRightView.getLayoutParams();
        titleRightParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        titleRightParams.rightMargin = anchorXMargin;
        titleRightParams.bottomMargin = anchorYMargin - Utils.dp2px(22.0f);
        titleRightParams.width = Utils.dp2px(106.0f);
        titleRightParams.height = Utils.dp2px(44.0f);
        titleRightView.setLayoutParams(titleRightParams);
        titleRightView.setVisibility(View.GONE);
    }

    public void showAnimation(boolean isSelfCamera, boolean isWinner) {
        if (context == null || rootView == null) {
            LogUtils.d(logTag, "showAnimation, mContext == null || mRootView == null");
            return;
        }

        LogUtils.d(logTag, "showAnimation, isSelf = " + isSelfCamera + " isWin = " + isWinner);

        // Self uses the left title and hat, and the other side uses the right pair. If
        // initAnimationLocation has not run, or removeAnimation ran after it, these fields are
        // null and the calls below throw NullPointerException.
        ImageView targetHeadView = isSelfCamera ? titleLeftView : titleRightView;
        ImageView targetHatView = isSelfCamera ? hatLeftView : hatRightView;
        if (isWinner) {
            targetHeadView.setImageResource(R.drawable.icon_pk_win_title);
            targetHatView.setVisibility(View.VISIBLE);
        } else {
            targetHeadView.setImageResource(R.drawable.icon_pk_draw_title);
            targetHatView.setVisibility(View.GONE);
        }
        targetHeadView.setVisibility(View.VISIBLE);

        // All animators in the set start together and last 400 ms. Scale goes from 0 to 1, and
        // OvershootInterpolator briefly passes 1 before it settles. The hat animates only in the
        // winner case.
        AnimatorSet titleDevelopAnim = new AnimatorSet();
        ObjectAnimator titleXAnim = ObjectAnimator.ofFloat(targetHeadView, "scaleX", 0.0f, 1.0f);
        ObjectAnimator titleYAnim = ObjectAnimator.ofFloat(targetHeadView, "scaleY", 0.0f, 1.0f);
        if (isWinner) {
            ObjectAnimator hatXAnim = ObjectAnimator.ofFloat(targetHatView, "scaleX", 0.0f, 1.0f);
            ObjectAnimator hatYAnim = ObjectAnimator.ofFloat(targetHatView, "scaleY", 0.0f, 1.0f);
            titleDevelopAnim.play(titleXAnim).with(titleYAnim).with(hatXAnim).with(hatYAnim);
        } else {
            titleDevelopAnim.play(titleXAnim).with(titleYAnim);
        }
        titleDevelopAnim.setDuration(400L);
        titleDevelopAnim.setInterpolator(new OvershootInterpolator());
        titleDevelopAnim.start();
    }

    /**
     * Each field is null-checked, so this can run before initAnimationLocation. Afterwards
     * showAnimation needs a new initAnimationLocation call.
     */
    public void removeAnimation() {
        if (titleLeftView != null) {
            titleLeftView.setVisibility(View.GONE);
        }
        if (titleRightView != null) {
            titleRightView.setVisibility(View.GONE);
        }
        if (hatLeftView != null) {
            hatLeftView.setVisibility(View.GONE);
        }
        if (hatRightView != null) {
            hatRightView.setVisibility(View.GONE);
        }

        titleLeftView = null;
        titleRightView = null;
        hatLeftView = null;
        hatRightView = null;
    }

}
