/*
 * Toggles an eye-protection overlay that lives in the parent of the given root view, and keeps the
 * setting icon in step with it. The constructor finds the clickable row and icon inside the root.
 * The overlay container and hint image sit outside the root, so they are looked up lazily in its
 * parent on the first toggle or status call that finds a parent. The container's visibility is the
 * only record of whether the mode is on. Toggling either hides it with a toast, or shows it and
 * fades the hint over 3000 ms, and both branches then hide the setting view itself.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.eyeprotection;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.ToastUtils;

/**
 * @brief  护眼模式View
 */
public class EyeProtectionView {

    private static final String TAG = "EyeProtectionView";

    ImageView eyeProtectionIcon;

    LinearLayout eyeProtectionLayout;

    // 护眼模式根布局
    private View rootView;

    // 护眼模式提示图
    ImageView hintImage;

    private FrameLayout functionPanelContainer;

    public EyeProtectionView(View rootView) {
        this.rootView = rootView;
        eyeProtectionLayout = (LinearLayout) rootView.findViewById(R.id.ll_eye_protection);
        eyeProtectionIcon = (ImageView) rootView.findViewById(R.id.iv_eye_protection);
    }

    /**
     * Searches the parent, not the root, because the container and hint are siblings of it.
     * Returns early while the root is not attached, and retries while either view is still null,
     * so callers must re-check functionPanelContainer afterwards.
     */
    private void initParentViews() {
        View parentView = (View) rootView.getParent();
        if (parentView == null) {
            return;
        } else if (functionPanelContainer == null || hintImage == null){
            functionPanelContainer = (FrameLayout) parentView.findViewById(R.id.fl_video_function_panel_eye_protection_container);
            hintImage = (ImageView) parentView.findViewById(R.id.iv_video_setting_eye_protection_hint);
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        if (eyeProtectionLayout != null) {
            eyeProtectionLayout.setOnClickListener(onClickListener);
        }
    }

    public void showOrHideEyeProtection() {
        if (rootView == null) {
            return;
        }

        initParentViews();
        if (functionPanelContainer == null) {
            return;
        }

        // Visible means the mode is currently on, so this branch turns it off.
        if (functionPanelContainer.getVisibility() == View.VISIBLE) {
            functionPanelContainer.setVisibility(View.GONE);
            ToastUtils.showCenterToast("护眼模式已关闭");
        } else {
            functionPanelContainer.setVisibility(View.VISIBLE);
            hintImage.setVisibility(View.VISIBLE);
            hideViewWithAnimate(hintImage, 3000);
        }
        hide();
    }


    /**
     * 渐变消失
     * @param view 渐变的View
     * @param duration 动画时长
     */
    public void hideViewWithAnimate(final View view, int duration) {
        // Animates alpha to 0 over duration milliseconds. HideAnimatorListener is handed both this
        // object and the faded view.
        view.animate()
                .alpha(0f) // 透明度渐变到 0
                .setDuration(duration) // 动画时长
                .setListener(new HideAnimatorListener(this, view))
                .start();

    }

    public void hide() {
        if (rootView == null) {
            return;
        }
        rootView.setVisibility(View.GONE);
    }

    public void setEyeProtectionViewStatus() {
        if (rootView == null) {
            return;
        }

        initParentViews();
        if (functionPanelContainer == null) {
            return;
        }

        // Reads the same visibility that showOrHideEyeProtection flips, so calling this after a
        // toggle shows the new state.
        if (functionPanelContainer.getVisibility() == View.VISIBLE) {
            eyeProtectionIcon.setImageResource(R.drawable.ic_video_setting_eye_protection_on);
        } else {
            eyeProtectionIcon.setImageResource(R.drawable.ic_video_setting_eye_protection_off);
        }
    }
}
